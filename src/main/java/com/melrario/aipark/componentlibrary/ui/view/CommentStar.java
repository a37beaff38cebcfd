/*
 * Draws five star outlines in a row and fills each from its left edge in proportion to mMark, so
 * 3.5 shows three full stars and half of the fourth. setMark clamps the score to 0..5 and redraws.
 * When mStarClickable is set, every touch event recomputes a whole-star score from the x position,
 * and only ACTION_UP reports it to the listener, and only if mStarScoreAble is also set. Star size
 * follows the content height and falls back to 16dp before layout.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分，分值 0~5，可显示半星；可点击时按下/滑动改分，抬起时回调
 */
public class CommentStar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mDefaultSize;
    private final float mSpacing;
    /**
     * Score in stars, clamped to 0..5 by setMark; fractions are drawn as partial fills.
     */
    private float mMark;
    private boolean mStarClickable;
    private boolean mStarScoreAble;
    private OnStarChangeListener mListener;

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    public CommentStar(Context context) {
        this(context, null);
    }

    public CommentStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDefaultSize = 16 * density;
        mSpacing = 4 * density;
    }

    public float getMark() {
        return mMark;
    }

    public void setMark(float mark) {
        mMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setStarClickable(boolean clickable) {
        mStarClickable = clickable;
    }

    public void setStarScoreAble(boolean scoreAble) {
        mStarScoreAble = scoreAble;
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Before layout the height is 0, so the 16dp default is used.
     */
    private float starSize() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h : mDefaultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to one 16dp star plus padding, and the width follows from the star size
        // actually granted. Example at density 2 with no padding: size 32, so the width is 5*32 +
        // 4*8 = 192px.
        int h = resolveSize((int) mDefaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = h - getPaddingTop() - getPaddingBottom();
        int w = (int) (size * STAR_COUNT + mSpacing * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + mSpacing);
            buildStar(left, getPaddingTop(), size);
            mPaint.setColor(0xffe0e0e0);
            canvas.drawPath(mStarPath, mPaint);
            // Fraction of star i to fill: with mMark 3.5, stars 0 to 2 get 1, star 3 gets 0.5 and
            // star 4 gets 0.
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the cell paints only that fraction of the star in
                // the highlight color.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                mPaint.setColor(0xffffb400);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2, cy = top + size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees, alternate
            // between the outer radius and the inner one (40% of outer), giving a five-pointed
            // star centered in its cell.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle)), y = (float) (cy + r * Math.sin(angle));
            if (i == 0) mStarPath.moveTo(x, y);
            else mStarPath.lineTo(x, y);
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mStarClickable) {
            return super.onTouchEvent(event);
        }
        float size = starSize();
        // Taking the ceiling over the cell width (star plus spacing) picks the touched star: x at
        // 1.5 cells gives 2. A touch before the first cell gives 0 or less and one past the last
        // gives more than 5; setMark clamps both.
        setMark((float) Math.ceil((event.getX() - getPaddingLeft()) / (size + mSpacing)));
        if (event.getAction() == MotionEvent.ACTION_UP && mStarScoreAble && mListener != null) {
            mListener.onStarChange(mMark);
        }
        // Returning true consumes the gesture so that MOVE and UP events keep arriving.
        return true;
    }
}
