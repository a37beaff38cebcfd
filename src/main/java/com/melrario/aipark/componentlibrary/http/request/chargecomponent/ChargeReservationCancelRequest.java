/*
 * Field holder for a reservation cancellation. listPath stays null until the caller assigns a
 * list.
 */
package com.melrario.aipark.componentlibrary.http.request.chargecomponent;

import java.util.List;

public class ChargeReservationCancelRequest {
    public long appointmentOrderId;
    public int cancelType;
    public List<String> listPath; // 上传图片的本地路径
}
