/*
 * Holds per-store integer settings, with a store id that defaults to empty.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class MerchantConfigEntity {
    public String storeId = "";
    public int behalfEnableTime ;
    public int behalfMax;
    public int behalfCodePeriod;
}
