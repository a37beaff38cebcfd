/*
 * Payment option with an integer type, display name, icon URL and a selected flag.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

public class PayTypeResponse {
    public int payType;
    public String displayName;
    public String iconUrl;
    public boolean selected;
}
