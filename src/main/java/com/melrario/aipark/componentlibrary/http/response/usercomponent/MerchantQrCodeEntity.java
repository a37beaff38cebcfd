/*
 * Holds one QR code record with an id, a url and an integer status; url alone has no default.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import com.melrario.aipark_core.ui.vo.AIparkBaseVo;

public class MerchantQrCodeEntity extends AIparkBaseVo {

    public String codeId = "";
    public String url;
    public int status;
}
