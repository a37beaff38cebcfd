package com.melrario.aipark.componentlibrary.http.base;

/**
 * 接口统一返回体：state 为 CommonCallback.SUCCESS_STATE 时成功，desc 为提示信息，value 为数据
 */
public class CommonResponse<T> {
    public int state;
    public T value;
    public String desc;
}
