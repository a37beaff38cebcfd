package com.melrario.aipark.componentlibrary.http.response.usercomponent;

/**
 * 问题类型: type 为提交时的类型值, name 为显示的名称
 */
public class FeedTypeEntity {
    public int type;
    public String name;
}
