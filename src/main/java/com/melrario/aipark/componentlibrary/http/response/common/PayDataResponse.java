/*
 * Serializable wrapper holding one string of payment data and nothing else.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

public class PayDataResponse implements Serializable {

    public String response; //支付数据
}
