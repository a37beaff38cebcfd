/*
 * Wraps one private preferences file named aipark_share, storing primitives directly and objects
 * or lists as Gson JSON strings. getInstance keeps one wrapper per Application context. Every
 * write uses apply, so it is queued rather than written synchronously.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 封装，对象以 JSON 保存
 */
public class AppShare {
    private static AppShare instance;
    private final Context mContext;
    private final SharedPreferences mShare;
    private final Gson mGson = new Gson();

    private AppShare(Context appContext) {
        mContext = appContext;
        mShare = appContext.getSharedPreferences("aipark_share", Context.MODE_PRIVATE);
    }

    /**
     * 跟随当前的 Application 实例
     */
    public static synchronized AppShare getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Contexts are compared by identity, so passing a context whose application context is a
        // different object replaces the cached wrapper.
        if (instance == null || instance.mContext != appContext) {
            instance = new AppShare(appContext);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mShare.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        mShare.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mShare.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mShare.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mShare.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mShare.edit().putInt(key, value).apply();
    }

    public void putObject(String key, Object value) {
        mShare.edit().putString(key, mGson.toJson(value)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        // A missing key yields null rather than a default object. A stored string that is not
        // valid JSON for clazz makes Gson throw.
        String json = mShare.getString(key, null);
        return json == null ? null : mGson.fromJson(json, clazz);
    }

    /**
     * 没有保存过时返回空列表
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        String json = mShare.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // TypeToken.getParameterized builds the List-of-clazz type at runtime so that Gson creates
        // elements of clazz instead of generic maps.
        return mGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public void remove(String key) {
        mShare.edit().remove(key).apply();
    }
}
