/*
 * Shared singleton that starts the system camera or photo picker for a result. The camera path
 * creates a new file and content URI and keeps both in the instance. getCameraUri and
 * getCameraFile therefore describe the most recent camera request, and they stay null until the
 * first one.
 */
package com.melrario.aipark.cameralib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 打开系统相机或相册，结果由调用页面在 onActivityResult 中以 CameraType.requestCode 接收；
 * 拍照的图片写入 getCameraUri()，相册选图在返回 intent 的 data 中
 */
public class CameraAlbumManager {
    private static final CameraAlbumManager INSTANCE = new CameraAlbumManager();
    private Uri mCameraUri;
    private File mCameraFile;

    public static CameraAlbumManager getInstance() {
        return INSTANCE;
    }

    /**
     * 拍照，图片经 FileProvider(authority) 写到应用缓存目录
     */
    public void startCamera(Activity activity, String authority, CameraType cameraType) {
        // Falls back to the internal cache when external cache is unavailable. The millisecond
        // timestamp in the name gives shots taken at different milliseconds separate files.
        File photo = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        mCameraFile = photo;
        // The authority must match a FileProvider configured for this directory, or getUriForFile
        // throws IllegalArgumentException.
        mCameraUri = FileProvider.getUriForFile(activity, authority, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, cameraType.requestCode);
    }

    /**
     * 从系统相册选图
     */
    public void startCamera(Activity activity, CameraType cameraType) {
        // The picker leaves the stored camera URI and file untouched, so after an album pick they
        // still refer to the last photo taken.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, cameraType.requestCode);
    }

    public Uri getCameraUri() {
        return mCameraUri;
    }

    /**
     * 拍照图片的文件(getCameraUri() 指向它)
     */
    public File getCameraFile() {
        return mCameraFile;
    }
}
