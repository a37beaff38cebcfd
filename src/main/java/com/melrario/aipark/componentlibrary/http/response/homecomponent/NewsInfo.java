/*
 * News list row whose getItemType returns itemType, so a multi-type adapter can pick the
 * single-image layout or the other one; image URLs are in converUrlList.
 */
package com.melrario.aipark.componentlibrary.http.response.homecomponent;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class NewsInfo implements MultiItemEntity, Serializable {
    public String title;
    public String publishTime;
    public List<String> converUrlList;
    public int itemType; // 0：单图 1：三图或无图

    @Override
    public int getItemType() {
        return itemType;
    }
}
