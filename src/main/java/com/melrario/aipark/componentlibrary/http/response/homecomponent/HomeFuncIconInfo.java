/*
 * Serializable holder of one function icon entry: a numeric id and three strings.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import java.io.Serializable;

public class HomeFuncIconInfo implements Serializable {

    public long id;
    public String button;
    public String client;
    public String application;

}
