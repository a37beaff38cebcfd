/*
 * Adds dividers between the items of a vertical RecyclerView. getItemOffsets reserves the
 * drawable's intrinsic height below each item except the last, and onDraw paints the drawable into
 * that gap across the padded width. Nothing is reserved or drawn until setDrawable has been
 * called.
 */
package com.melrario.aipark.componentlibrary.ui.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表分割线，最后一项下面不画
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public CustomDividerItemDecoration(Context context) {
    }

    public void setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with NO_POSITION (-1) counts as not last unless the item count is zero.
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, mDivider == null || last ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This matches the rule in getItemOffsets, so no divider is painted where no gap was
            // reserved.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // Adding translationY makes the divider follow its item while item animations move it.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
