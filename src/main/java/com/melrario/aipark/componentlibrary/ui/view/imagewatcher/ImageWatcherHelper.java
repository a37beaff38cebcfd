/*
 * Shows a list of image URIs full screen in a Dialog. A ViewPager creates one ImageView per page
 * and hands it to the supplied Loader, and a counter at the top center reads position/total.
 * Tapping any image dismisses the dialog. Instances hold only the activity and loader, so each
 * show builds a fresh dialog and pager.
 */
package com.melrario.aipark.componentlibrary.ui.view.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 全屏看大图：左右滑动切换，点击图片关闭
 */
public class ImageWatcherHelper {
    private final Activity mActivity;
    private final Loader mLoader;

    public interface Loader {
        void load(ImageView target, Uri uri);
    }

    private ImageWatcherHelper(Activity activity, Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public void show(List<Uri> urls, int position) {
        Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        ViewPager pager = new ViewPager(mActivity);
        TextView index = new TextView(mActivity);
        index.setTextColor(0xffffffff);
        index.setTextSize(16);
        // Pages are created only as the pager needs them, and destroyItem removes those it drops,
        // so only nearby images stay in memory.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // enough here.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(mActivity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page closes the whole dialog on tap.
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The Loader fills the image after it is added; the page count and URIs come from
                // the list captured by this show call.
                mLoader.load(image, urls.get(position));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: page index 2 in a list of 5 reads "3/5".
                index.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(position);
        // The counter is also set directly, so it is correct before any page change is reported;
        // starting at position 0 of 5 it reads "1/5".
        index.setText((position + 1) + "/" + urls.size());
        root.addView(pager);
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // The counter is placed 40dp below the top edge, converted to pixels with the screen
        // density.
        indexLp.topMargin = (int) (40 * mActivity.getResources().getDisplayMetrics().density);
        root.addView(index, indexLp);
        dialog.setContentView(root);
        dialog.show();
    }
}
