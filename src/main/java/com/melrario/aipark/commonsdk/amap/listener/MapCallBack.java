/*
 * Generic one-method callback that the map listeners use to deliver a single result.
 */
package com.melrario.aipark.commonsdk.amap.listener;

/**
 * 地图事件结果回调
 */
public interface MapCallBack<T> {
    void callBack(T data);
}
