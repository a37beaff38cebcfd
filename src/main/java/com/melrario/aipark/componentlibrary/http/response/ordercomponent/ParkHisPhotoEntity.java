/*
 * Response holding two image URL strings, one for entry and one for exit.
 */
package com.melrario.aipark.componentlibrary.http.response.ordercomponent;

public class ParkHisPhotoEntity {
    public String enterFeatureUrl;
    public String exitFeatureUrl;
}
