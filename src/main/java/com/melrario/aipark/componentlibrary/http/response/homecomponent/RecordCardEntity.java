/*
 * Record list card with fields for a park record, an appointment order and a debt order;
 * getItemType returns itemType so a multi-type adapter picks the card layout.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class RecordCardEntity implements MultiItemEntity, Serializable {
    public ParkRecordRespEntity parkRecord;
    public ParkingAppointmentOrderEntity appointment;
    public ParkRecordRespEntity debtOrderVO;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
