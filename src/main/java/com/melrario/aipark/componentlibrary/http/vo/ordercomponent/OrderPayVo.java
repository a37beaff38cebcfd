/*
 * Serializable order payment input with a record id, an orderStatus code and an integer from
 * value.
 */
package com.melrario.aipark.componentlibrary.http.vo.ordercomponent;

import java.io.Serializable;

public class OrderPayVo implements Serializable {
    public String parkRecordId;
    public int orderStatus; // 1：已出场 2：在场
    public int from;
}
