/*
 * Empty class with no fields or methods. SplashBannerRequest next to it does not extend it.
 */
package com.melrario.aipark.componentlibrary.http.request.common;

public class BaseRequest {
}
