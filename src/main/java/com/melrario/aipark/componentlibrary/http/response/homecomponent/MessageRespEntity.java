/*
 * Serializable message with title, content and creation time, all kept as strings.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class MessageRespEntity implements Serializable {
    public String title;
    public String content;
    public String createdTime;
}
