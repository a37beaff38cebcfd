/*
 * ImageWatcherHelper loader that lets Glide fetch the URI into the target ImageView, with the
 * request tied to that view's lifecycle.
 */
package com.melrario.aipark.componentlibrary.ui.view.imagewatcher;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageWatcherLoader implements ImageWatcherHelper.Loader {

    @Override
    public void load(ImageView target, Uri uri) {
        Glide.with(target).load(uri).into(target);
    }
}
