/*
 * Registers itself as a global layout listener on the root view when constructed. On each layout
 * pass, it compares the visible window frame with the root view's height. Listeners are called
 * only when the open or closed state flips, not on every layout.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据根布局可见高度的变化判断软键盘的打开与关闭
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }

    private final View mRootView;
    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private boolean mOpened;

    public KeyboardWatcher(View rootView) {
        mRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = mRootView.getRootView().getHeight() - r.height();
        // The keyboard counts as open when more than a quarter of the height is covered: with a
        // 2000 px root, a 600 px difference means open and 400 px does not.
        boolean opened = heightDiff > mRootView.getRootView().getHeight() / 4;
        if (opened != mOpened) {
            mOpened = opened;
            for (SoftKeyboardStateListener listener : mListeners) {
                if (opened) listener.onSoftKeyboardOpened(heightDiff);
                else listener.onSoftKeyboardClosed();
            }
        }
    }
}
