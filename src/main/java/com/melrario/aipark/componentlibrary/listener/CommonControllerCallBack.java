/*
 * Generic one-method callback that AppManager and UserManager use to deliver results.
 */
package com.melrario.aipark.componentlibrary.listener;

/**
 * 控制器把请求结果交回页面
 */
public interface CommonControllerCallBack<T> {
    void callBack(T data);
}
