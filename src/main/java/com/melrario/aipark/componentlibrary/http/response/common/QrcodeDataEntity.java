/*
 * Serializable holder of five fields: parking record id, plate number and colour, PDA manager id
 * and QR type.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;

/**
 * 二维码参数 二维码转为string的临时参数
 */
public class QrcodeDataEntity implements Serializable {

    public String parkRecordId;
    public String plateNumber;
    public int plateColor;
    public String pdaManagerId;
    public String qrType;

}
