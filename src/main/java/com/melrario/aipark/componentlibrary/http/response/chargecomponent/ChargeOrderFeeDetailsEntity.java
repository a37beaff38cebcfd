/*
 * Serializable fee-detail response with one integer amount field, elecMoney.
 */
package com.melrario.aipark.componentlibrary.http.response.chargecomponent;

import java.io.Serializable;

public class ChargeOrderFeeDetailsEntity implements Serializable {
    public int elecMoney; // 分
}
