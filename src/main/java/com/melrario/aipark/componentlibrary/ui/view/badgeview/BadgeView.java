/*
 * Draws a red badge, either a pill with text or a plain dot, over another view. bindTarget swaps
 * the target for a new FrameLayout holding the target and this view, so the badge is laid out at
 * exactly the target's size and paints on top of it. The setters change the shared paint, padding,
 * gravity and offset, then invalidate. setBadgeText and hide switch visibility, and onDraw sizes
 * and places a rounded rectangle from that state on every pass.
 */
package com.melrario.aipark.componentlibrary.ui.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标：bindTarget 后盖在目标 View 上绘制；文字为空时画一个圆点
 */
public class BadgeView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Screen density, used to turn dp arguments into pixels in the setters that take an isDpValue
     * flag.
     */
    private final float mDensity;
    private String mText;
    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;

    public BadgeView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        // Default padding is 5dp, and text is 10sp through scaledDensity, so the badge grows with
        // the user's font scale.
        mPadding = 5 * mDensity;
        mBgPaint.setColor(0xffe84e40);
        mBgPaint.setShadowLayer(mDensity, 0, mDensity, 0x33000000);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        // The badge starts hidden and only appears once setBadgeText receives a non-null string.
        setVisibility(GONE);
    }

    /**
     * 用一个 FrameLayout 替换目标在父布局中的位置，目标和角标放进去
     */
    public BadgeView bindTarget(View target) {
        // The target must already be in a ViewGroup parent; a null parent makes the next line
        // throw.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // The index and layout params are read before the removal so the container can take the
        // target's exact slot and sizing.
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // The container reuses the target's id.
        container.setId(target.getId());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public BadgeView setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? padding * mDensity : padding;
        invalidate();
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidate();
        return this;
    }

    public BadgeView setShowShadow(boolean showShadow) {
        if (showShadow) {
            mBgPaint.setShadowLayer(mDensity, 0, mDensity, 0x33000000);
        } else {
            mBgPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    public BadgeView setBadgeBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeText(String text) {
        mText = text;
        // A null text hides the badge. An empty string keeps it visible and onDraw paints a dot.
        setVisibility(text == null ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    public void hide(boolean animate) {
        // Clearing the text makes onDraw return early even if the view is later made visible
        // again.
        mText = null;
        setVisibility(GONE);
    }

    /**
     * 角标画在目标上，不撑大容器：只取容器给定的确切尺寸（容器按目标的大小再量一次）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY gives 0, so the badge never asks the wrapping FrameLayout
        // for space of its own.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            return;
        }
        float textWidth = mTextPaint.measureText(mText);
        // Empty text gives a dot of height 2×padding; at density 2 the padding is 10px, so height
        // 20 and width max(20, 0+20) = 20, a circle. Text gives its ascent-to-descent height plus
        // one padding.
        float height = mText.isEmpty() ? mPadding * 2 : -mTextPaint.ascent() + mTextPaint.descent() + mPadding;
        // The width is never below the height, so short text such as "1" still gets a round shape.
        float width = Math.max(height, textWidth + mPadding * 2);
        int absGravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
        // START and END are first resolved against the layout direction. Only LEFT measures from
        // the left edge; otherwise the badge sits at the right: with view width 100, offset 0 and
        // badge width 30, left = 70.
        float left = (absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? mOffsetX : getWidth() - mOffsetX - width;
        float top = (absGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? mOffsetY : getHeight() - mOffsetY - height;
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBgPaint);
        if (!mText.isEmpty()) {
            // Because ascent is negative, subtracting half of (ascent + descent) from centerY puts
            // the baseline where the glyphs sit centered vertically in the pill.
            canvas.drawText(mText, mRect.centerX() - textWidth / 2,
                    mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        }
    }
}
