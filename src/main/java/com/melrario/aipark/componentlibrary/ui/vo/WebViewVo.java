/*
 * Serializable holder of an ad entry, where type decides which of the two entity fields applies.
 */
package com.melrario.aipark.componentlibrary.ui.vo;

import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;

import java.io.Serializable;

public class WebViewVo implements Serializable {
    public int type; // 2：自有广告 3：第三方广告
    public AdDataEntity.ThirdBean thirdEntity;
    public AdDataEntity.AiparkBean advertEntity;
}
