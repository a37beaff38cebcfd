/*
 * Credit change record with an integer type and value, plus a creation time string.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class UserCreditLevelRecordEntity {
    public int creditType;
    public int creditValue;
    public String createdTime;
}
