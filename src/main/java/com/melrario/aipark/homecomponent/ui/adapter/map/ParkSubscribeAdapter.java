/*
 * Lists parks the user can pick for a subscription. Each row is drawn with
 * HomeParksAdapter.convertPark, then the navigation button is hidden so the row only serves as a
 * choice.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;

/**
 * 添加订阅时可选的停车场（附近或按名称搜索），点击条目选择
 */
public class ParkSubscribeAdapter extends BaseQuickAdapter<ParkListEntity, BaseViewHolder> {

    private final Activity mActivity;

    public ParkSubscribeAdapter(Activity activity) {
        super(R.layout.home_item_park);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkListEntity item) {
        // Distance always comes from the coordinates, and empty tip rows show no text.
        HomeParksAdapter.convertPark(mActivity, helper, item, true, "");
        helper.setGone(R.id.ll_navigation, false);
    }
}
