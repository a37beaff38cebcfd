/*
 * Splits a URL into the text before the first ? and a map of its query parameters; either field
 * stays null when there is nothing to fill it.
 */
package com.melrario.aipark.componentlibrary.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析URL ?后为参数
 */
public class UrlUtil {

    public static class UrlEntity{
        public String baseUrl;

        public Map<String, String> params;
    }
    public static UrlEntity parse(String url){
        UrlEntity entity = new UrlEntity();

        if (url == null) return entity;

        url = url.trim();
        if (url.equals(""))return entity;

        // Limit 2 splits only at the first ?, so a later ? stays in the query, e.g. "p?a=1?x" maps
        // a to "1?x". A repeated key keeps its last value.
        String[] array = url.split("\\?", 2);
        entity.baseUrl = array[0];
        if (array.length == 1 || array[1].isEmpty())return entity;

        array = array[1].split("&");
        entity.params = new HashMap<>();
        for (String s : array){
            String[] array1 = s.split("=", 2);
            // 无值的参数（如 "a" 或 "a="）记为空字符串
            entity.params.put(array1[0], array1.length > 1 ? array1[1] : "");
        }
        return entity;
    }
}
