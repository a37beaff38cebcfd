/*
 * Builds a 44dp title bar in code. It has a back arrow at the start, a bold title centered in the
 * bar, and at the end a text button and an icon taken from android:hint and android:src. The title
 * comes from android:text. Each end view is visible only when its attribute supplied content. The
 * default back click walks the ContextWrapper chain to the hosting Activity and finishes it.
 * Setters let callers replace text, colors, icons, visibility and click handlers after inflation.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左返回、居中标题（android:text）、右侧文字（android:hint）或图标（android:src）。
 * 左返回默认关闭所在 Activity。
 */
public class CommonTitleBar extends RelativeLayout {
    private final ImageView mIvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int height = (int) (44 * density);
        int padding = (int) (12 * density);
        // A background given in XML is kept; white is applied only when none was supplied.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mIvLeft = new ImageView(context);
        mIvLeft.setPadding(padding, padding, padding, padding);
        mIvLeft.setImageDrawable(new BackArrowDrawable(density));
        mIvLeft.setOnClickListener(v -> {
            Context c = getContext();
            // Views inflated with a wrapped context may not hold the Activity directly, so base
            // contexts are unwrapped until one is found; if none is found the click does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
        // A square as tall as the bar; 12dp padding on each side leaves 20dp for the arrow, which
        // matches its intrinsic size.
        LayoutParams leftLp = new LayoutParams(height, height);
        leftLp.addRule(ALIGN_PARENT_START);
        leftLp.addRule(CENTER_VERTICAL);
        addView(mIvLeft, leftLp);

        // Indices follow this array: 0 is the title, 1 the right text, 2 the right icon.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint, android.R.attr.src});
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(17);
        mTvTitle.setTextColor(0xff333333);
        mTvTitle.setTypeface(null, Typeface.BOLD);
        mTvTitle.setSingleLine();
        mTvTitle.setText(a.getText(0));
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // Margins equal to the bar height keep a long centered title clear of the start and end
        // buttons.
        titleLp.leftMargin = titleLp.rightMargin = height;
        addView(mTvTitle, titleLp);

        mTvRight = new TextView(context);
        mTvRight.setTextSize(14);
        mTvRight.setTextColor(0xff333333);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
        mTvRight.setText(a.getText(1));
        // Hidden when no hint was given; TextView turns null text into an empty string, so the
        // length check covers both cases.
        mTvRight.setVisibility(mTvRight.getText().length() > 0 ? VISIBLE : GONE);
        LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        rightLp.rightMargin = padding;
        addView(mTvRight, rightLp);

        mIvRight = new ImageView(context);
        mIvRight.setPadding(padding, padding, padding, padding);
        mIvRight.setImageDrawable(a.getDrawable(2));
        mIvRight.setVisibility(mIvRight.getDrawable() != null ? VISIBLE : GONE);
        // Recycled only after the last attribute read; the array must not be used after this.
        a.recycle();
        LayoutParams iconLp = new LayoutParams(height, height);
        iconLp.addRule(ALIGN_PARENT_END);
        iconLp.addRule(CENTER_VERTICAL);
        addView(mIvRight, iconLp);
    }

    public TextView getTitleTextView() {
        return mTvTitle;
    }

    public TextView getRightTextView() {
        return mTvRight;
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setTitleTextViewColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftIcon(int resId) {
        mIvLeft.setImageResource(resId);
    }

    public void setIvLeftVisable(boolean visible) {
        mIvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Replaces the default finish-on-click behaviour.
     */
    public void setLeftIconOnClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    /**
     * Unlike setRightTextViewVisible, setting text always shows the right text view.
     */
    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
    }

    public void setRightTextViewVisible(boolean visible) {
        mTvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextViewColor(int color) {
        mTvRight.setTextColor(color);
    }

    public void setRightTextViewBackgroundResources(int resId) {
        mTvRight.setBackgroundResource(resId);
    }

    public void setRightTextViewClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setRightTextViewClickable(boolean clickable) {
        mTvRight.setClickable(clickable);
    }

    public void setRightIconOnCLickListener(OnClickListener listener) {
        mIvRight.setOnClickListener(listener);
    }

    /**
     * 默认返回箭头
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrowDrawable(float density) {
            mSize = (int) (20 * density);
            mPaint.setColor(0xff333333);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * density);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width(), h = getBounds().height();
            float left = getBounds().left, top = getBounds().top;
            // From the upper right (65%, 20%) to the tip at the middle left (35%, 50%), then back
            // out to the lower right (65%, 80%).
            canvas.drawLine(left + w * 0.65f, top + h * 0.2f, left + w * 0.35f, top + h * 0.5f, mPaint);
            canvas.drawLine(left + w * 0.35f, top + h * 0.5f, left + w * 0.65f, top + h * 0.8f, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the strokes are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
