/*
 * Fills the home page banner row. Each time the row is bound, HomeController.getBanner receives
 * the activity and the row's banner view and does the loading, so banner content is requested
 * again on every bind and is not cached here.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;

/**
 * 首页 Banner，每次绑定都重新请求广告
 */
public class HomeBannerAdapter extends BaseDelegateAdapter {

    private final Activity mActivity;

    public HomeBannerAdapter(Activity activity, LayoutHelper layoutHelper, int layoutId) {
        super(activity, layoutHelper, layoutId, 1, 3);
        mActivity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        HomeController.getInstance().getBanner(mActivity, holder.getView(R.id.banner));
    }
}
