/*
 * Balance trade row with integer money, a balanceBusiType code and a creation time string.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class TradeRespEntity {
    public int money;
    public int balanceBusiType;
    public String createdTime;
}
