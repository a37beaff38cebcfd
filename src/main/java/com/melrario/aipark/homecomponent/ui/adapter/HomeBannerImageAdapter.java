/*
 * Supplies images to the banner view. For each AdvertMoreEntity it picks one image URL and passes
 * it to GlideUtils together with the activity, so image loading is tied to that activity.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertMoreEntity;
import com.melrario.aipark.componentlibrary.utils.GlideUtils;

import java.util.List;

/**
 * Banner 图片：自有广告（advertType 2）取 advertEntity 的图，第三方广告取 thirdEntity 的图
 */
public class HomeBannerImageAdapter extends BannerImageAdapter<AdvertMoreEntity> {

    private final Activity mActivity;

    public HomeBannerImageAdapter(Activity activity, List<AdvertMoreEntity> list) {
        super(list);
        mActivity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, AdvertMoreEntity data, int position, int size) {
        // Only advertType 2 reads advertEntity. Every other value, including 0, reads thirdEntity,
        // so that entity must be present for those types.
        String imgUrl = data.advertType == 2 ? data.advertEntity.imgUrl : data.thirdEntity.imgUrl;
        GlideUtils.loadImage(mActivity, imgUrl, holder.imageView);
    }
}
