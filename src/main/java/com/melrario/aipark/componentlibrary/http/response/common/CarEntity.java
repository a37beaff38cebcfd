/*
 * Car plate item used both as server data and as a list row: getItemType returns itemType, which
 * lets a multi-type list adapter choose between the plate layout and the add-button layout.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CarEntity implements MultiItemEntity, Serializable {
    public String carId;
    public String plateNumber;
    public int plateColor;
    public int carType;
    public int authStatus; // 1：已认证
    public String originalPlateNumber;
    public int originalPlateColor;
    public boolean isSelect;
    public boolean isBind;
    /**
     * Starts true for a new instance, while every other boolean flag here starts false.
     */
    public boolean isClickAble = true;
    public boolean isUnEnable;
    public int itemType; // 0：车牌 1：添加按钮

    @Override
    public int getItemType() {
        return itemType;
    }
}
