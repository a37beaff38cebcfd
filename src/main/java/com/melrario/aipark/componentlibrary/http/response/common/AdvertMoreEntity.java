/*
 * Wraps one ad of either kind, and advertType decides which of the two bean fields is meant to be
 * read.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

public class AdvertMoreEntity {
    public int advertType; // 1：第三方广告 2：自有广告
    public AdDataEntity.ThirdBean thirdEntity;
    public AdDataEntity.AiparkBean advertEntity;
}
