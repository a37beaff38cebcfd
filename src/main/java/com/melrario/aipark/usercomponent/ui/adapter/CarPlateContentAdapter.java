/*
 * Lists car plates as read-only items in the shared park-card car cell. The add and selected icons
 * are hidden, the background is always the unselected shape, and only the plate number is shown,
 * in the fixed 001a42 color.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.usercomponent.R;

import java.util.List;

public class CarPlateContentAdapter extends BaseQuickAdapter<CarEntity, BaseViewHolder> {
    public CarPlateContentAdapter(List<CarEntity> data) {
        super(R.layout.user_item_parkcard_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarEntity item) {
        // setGone with false sets these icons to GONE.
        helper.setGone(R.id.iv_add, false);
        helper.setGone(R.id.iv_selected, false);
        //更新item状态
        helper.setBackgroundRes(R.id.cl_park_card_car_num, R.drawable.common_shape_car_bg_false);
        helper.setText(R.id.tv_park_card_car_plate, item.plateNumber);
        helper.setTextColor(R.id.tv_park_card_car_plate, helper.itemView.getResources().getColor(R.color.common_color_001a42));
    }
}
