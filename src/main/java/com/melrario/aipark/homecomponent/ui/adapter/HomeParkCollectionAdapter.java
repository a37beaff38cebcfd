/*
 * Lists the user's saved parks in the delegate layout. setData replaces a private copy of the list
 * and refreshes it. Each row is drawn by HomeParksAdapter.convertPark, so saved parks share the
 * park row layout and its tip rows.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的停车场列表，距离按当前位置计算
 */
public class HomeParkCollectionAdapter extends BaseDelegateAdapter {

    private final Activity mActivity;
    private List<ParkListEntity> mDataList = new ArrayList<>();

    /**
     * @param isHome 首页为 true，地图页为 false
     */
    public HomeParkCollectionAdapter(Activity activity, LayoutHelper layoutHelper, int layoutId, boolean isHome) {
        super(activity, layoutHelper, layoutId, 0, 11);
        mActivity = activity;
    }

    public void setData(int type, List<ParkListEntity> data) {
        mDataList = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Distance is always computed from the item's start and end coordinates. An entry with
        // showStatus 1, or any other nonzero value except 2 and 3, shows the no-saved-parks text.
        HomeParksAdapter.convertPark(mActivity, holder, mDataList.get(position), true, "暂无收藏车场");
    }
}
