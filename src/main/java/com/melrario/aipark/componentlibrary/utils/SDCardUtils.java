/*
 * Fixes the path once, when the class loads, from BaseApp.getApplication() at that moment; mkdirs
 * creates the directory if it is absent.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;

import com.melrario.aipark.componentlibrary.BaseApp;

import java.io.File;

/**
 * 应用私有的外部文件目录（不可用时为缓存目录），以 '/' 结尾
 */
public class SDCardUtils {
    public static final String SDCARD_PATH = getAppDir();

    private static String getAppDir() {
        Context context = BaseApp.getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
