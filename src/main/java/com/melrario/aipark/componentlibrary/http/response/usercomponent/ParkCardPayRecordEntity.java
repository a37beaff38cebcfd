/*
 * Holds one park card payment with its refund details. Amounts and the refund channel are ints,
 * while payType is a string next to its description.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

public class ParkCardPayRecordEntity extends AIparkBaseVo{

    public String parkCardPaymentId;
    public String parkCardTitle;
    public String payType;

    public String payTime;
    public int actualAmount;
    public String payTypeDesc;
    public int refundChannelType;
    public String refundChannelTypeDesc;
    public int refundMoney;
    public String refundTime;

}
