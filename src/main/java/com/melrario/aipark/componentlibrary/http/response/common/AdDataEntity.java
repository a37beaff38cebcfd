/*
 * Ad response split into two lists: third-party ads carrying landing and deeplink targets plus
 * report URL lists, and in-house ads carrying a jump type and target. Only the two nested beans
 * implement Serializable; the outer class does not.
 */
package com.melrario.aipark.componentlibrary.http.response.common;

import java.io.Serializable;
import java.util.List;

public class AdDataEntity {
    public List<ThirdBean> third; // 第三方广告
    public List<AiparkBean> aipark; // 自有广告

    public static class ThirdBean implements Serializable {
        public int actionType; // 1：下载应用（landing 为 apk 地址） 2：打开落地页
        public String landing; // 落地页地址
        public String deeplink;
        public String imgUrl;
        public List<String> exposureUrls; // 曝光上报地址
        public List<String> clickUrls; // 点击上报地址
    }

    public static class AiparkBean implements Serializable {
        public int jumpUrlType; // 1：网页 2：应用内页面编码
        public String jumpUrl;
        public String imgUrl;
    }
}
