/*
 * Serializable holder of car identity fields and four image Strings. Being Serializable, it can be
 * stored in a Bundle or an Intent extra.
 */
package com.melrario.aipark.componentlibrary.http.request.usercomponent;

import java.io.Serializable;

public class AppealAuthCarRequest implements Serializable {
    public String carId;
    public String plateNumber;
    public int plateColor;
    public String carOwnerName;
    public String frameNo;
    public String engineNo;
    public String idCardImg1;
    public String idCardImg2;
    public String driveLicenseImg1;
    public String driveLicenseImg2;
}
