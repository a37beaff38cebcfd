/*
 * Response type that declares no fields of its own.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class UserCreditLevelExplainEntity {
}
