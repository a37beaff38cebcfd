/*
 * Money bounds response with floor and ceiling amounts kept as strings.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class LimitMoneyEntity {
    public String floorMoney;
    public String ceilMoney;
}
