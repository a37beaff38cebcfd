/*
 * Response carrying one string field, outTradeNo.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

public class AliRespEntity {
    public String outTradeNo;
}
