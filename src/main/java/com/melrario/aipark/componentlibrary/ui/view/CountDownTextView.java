/*
 * TextView that counts down whole seconds with an Android CountDownTimer. While running it shows
 * prefix + remaining time + suffix, and it shows mNormalText once the timer ends or is reset. A
 * non-null mTimer marks a running countdown; setNormalText checks it to avoid overwriting the
 * countdown text. The chainable setters return this. Prefix, suffix and format are read on every
 * tick, so changes to them appear within a second.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时文字：计时中显示 前缀+剩余时间+后缀，结束后恢复普通文字
 */
public class CountDownTextView extends AppCompatTextView {
    private CharSequence mNormalText = "";
    private String mPrefix = "";
    private String mSuffix = "";
    /**
     * When true, detaching from the window leaves the countdown running.
     */
    private boolean mCloseKeepCountDown;
    /**
     * Clickable state applied while counting; the view becomes clickable again when the countdown
     * ends.
     */
    private boolean mCountDownClickable;
    private boolean mShowFormatTime;
    private OnCountDownStartListener mStartListener;
    private OnCountDownFinishListener mFinishListener;
    private CountDownTimer mTimer;

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(CharSequence normalText) {
        mNormalText = normalText;
        if (mTimer == null) {
            setText(normalText);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        mPrefix = prefix;
        mSuffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        mCloseKeepCountDown = keep;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean clickable) {
        mCountDownClickable = clickable;
        return this;
    }

    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        mShowFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        mStartListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mFinishListener = listener;
        return this;
    }

    /**
     * @param seconds 倒计时秒数
     */
    public void startCountDown(long seconds) {
        // Starting again restarts from the new value instead of running two timers at once.
        cancelTimer();
        setClickable(mCountDownClickable);
        // Shows the full value immediately instead of waiting for the first onTick.
        showRemaining(seconds);
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display never shows a second too few: 59,001 ms left shows 60,
                // and 58,400 ms shows 59.
                showRemaining((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Cleared first so that a setNormalText call from the finish listener changes the
                // text directly.
                mTimer = null;
                setClickable(true);
                setText(mNormalText);
                if (mFinishListener != null) {
                    mFinishListener.onFinish();
                }
            }
        }.start();
        if (mStartListener != null) {
            mStartListener.onStart();
        }
    }

    private void showRemaining(long seconds) {
        // mm:ss when formatting is on, so 125 seconds shows 02:05; minutes are not split into
        // hours, so 3,725 shows 62:05.
        String time = mShowFormatTime
                ? String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
                : String.valueOf(seconds);
        setText(mPrefix + time + mSuffix);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running countdown is reset on detach; the finish listener is not called in this
        // case.
        if (!mCloseKeepCountDown && mTimer != null) {
            cancelTimer();
            setClickable(true);
            setText(mNormalText);
        }
    }
}
