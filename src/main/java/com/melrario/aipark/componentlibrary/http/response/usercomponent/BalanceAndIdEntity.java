/*
 * Pairs an operation id with a balance, both kept as strings.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class BalanceAndIdEntity {
    public String operationId;
    public String balance;
}
