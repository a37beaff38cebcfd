/*
 * Lists nearby parks on a park's detail page with BaseQuickAdapter and draws every row through
 * HomeParksAdapter.convertPark on the shared park row layout. setCurrentLocation decides the
 * distance source for rows bound after it is called.
 */
package com.melrario.aipark.homecomponent.ui.adapter.map;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;

/**
 * 车场详情里的附近车场
 */
public class ParkDetailNearByAdapter extends BaseQuickAdapter<ParkListEntity, BaseViewHolder> {

    private final Activity mActivity;
    private boolean isCurrentLocation;

    public ParkDetailNearByAdapter(Activity activity) {
        super(R.layout.home_item_park);
        mActivity = activity;
    }

    public void setCurrentLocation(boolean currentLocation) {
        isCurrentLocation = currentLocation;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParkListEntity item) {
        // showStatus 1 entries show the no-other-nearby-parks text.
        HomeParksAdapter.convertPark(mActivity, helper, item, isCurrentLocation, "附近暂无其他停车场");
    }
}
