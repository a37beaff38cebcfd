/*
 * Draws a circular progress ring: a faint full circle as the track, plus an opaque arc from twelve
 * o'clock clockwise whose sweep is the percent passed to setmPress, clamped to 0..100.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 充电进度环，setmPress 传 0~100
 */
public class ProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setmPress(int press) {
        mPress = Math.max(0, Math.min(100, press));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the 8dp stroke so the ring stays inside the largest centered square.
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setColor(0x330f6eff);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xff0f6eff);
        // Starts at -90 degrees, the top; 25 gives a 90-degree sweep and 100 a full circle.
        canvas.drawArc(mRect, -90, 360f * mPress / 100, false, mPaint);
    }
}
