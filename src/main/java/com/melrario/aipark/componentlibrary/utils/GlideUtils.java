/*
 * Starts Glide image loads tied to the given context's lifecycle, either unchanged or
 * center-cropped into a circle.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 静图、动图都按原样加载
     */
    public static void loadAllImage(Context context, String url, ImageView imageView) {
        // Same request as loadImage; Glide decides from the loaded data whether the image is still
        // or animated.
        Glide.with(context).load(url).into(imageView);
    }
}
