/*
 * Binds plate entries to list rows built from one item layout, showing each plate number beside a
 * checkbox that mirrors the entry's selected flag.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ManagePlateEntity;
import com.melrario.aipark.usercomponent.R;

/**
 * 描述: 管理车牌adapter
 */
public class ManagePlateAdapter extends BaseQuickAdapter<ManagePlateEntity,BaseViewHolder> {

    public ManagePlateAdapter() {
        super(R.layout.user_item_manage_plate);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ManagePlateEntity plateEntity) {
        CheckBox cbPlate = baseViewHolder.getView(R.id.cb_plate);
        baseViewHolder.setText(R.id.tv_plate,plateEntity.plateNumber);
        // Set on every bind, so a recycled row never keeps the previous entry's check state.
        cbPlate.setChecked(plateEntity.isSelected);
    }
}
