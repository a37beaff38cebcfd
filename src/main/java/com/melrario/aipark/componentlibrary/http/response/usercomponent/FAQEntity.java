/*
 * Serializable title and url pair, both defaulting to empty strings.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

import java.io.Serializable;

public class FAQEntity implements Serializable {
    public String title = "";
    public String url = "";
}
