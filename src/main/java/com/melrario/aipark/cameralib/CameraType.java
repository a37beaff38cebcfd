/*
 * Three image sources, each with its own request code from 1001 to 1003, so their results can be
 * told apart.
 */
package com.melrario.aipark.cameralib;

/**
 * 取图方式：系统相机拍照、拍照（由调用页面裁剪）、系统相册
 */
public enum CameraType {
    SYSTEM_CAMERA(1001),
    SYSTEM_CAMERA_CROP(1002),
    SYSTEM_ALBUM(1003);

    /**
     * 打开系统页面时的 requestCode，结果回到调用页面的 onActivityResult
     */
    public final int requestCode;

    CameraType(int requestCode) {
        this.requestCode = requestCode;
    }
}
