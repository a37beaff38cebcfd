/*
 * Checks runtime permissions through EasyPermissions, then requests the missing ones, shows a
 * one-time explanation dialog, or opens the camera or album through CameraAlbumManager. The
 * boolean check methods collect the ungranted permissions, request only those with a rationale
 * text and return false, and the user's answer arrives later through the activity's permission
 * result. The camera and album paths go through showPermissionDialog instead. That dialog is gated
 * by a stored AppShare flag per key and, on confirm, requests the permissions unless the caller
 * gave its own callback. The camera and album permission arrays switch at API 33 (TIRAMISU).
 */
package com.melrario.aipark.componentlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.melrario.aipark.cameralib.CameraAlbumManager;
import com.melrario.aipark.cameralib.CameraType;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限utils
 */
public class PermissionUtils {
    /**
     * 检测权限
     *
     * @param activity
     * @param permissions
     * @return true：有权限。false: 检测权限
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        // Each permission is checked alone to build the subset still ungranted, so the system
        // prompt asks only for what is missing; e.g. if two of three are granted, tempPermissions
        // holds just the third.
        List<String> deniedREALPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!EasyPermissions.hasPermissions(activity, permissions[i])) {
                deniedREALPermissions.add(permissions[i]);
            }
        }

        String[] tempPermissions = new String[deniedREALPermissions.size()];
        tempPermissions = deniedREALPermissions.toArray(tempPermissions);

        // The return value comes from one check on the whole array. When that check fails, at
        // least one permission is missing, so tempPermissions has at least one entry at the
        // request.
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            // This uses the fixed request code 0, so a caller handling the result must expect 0
            // rather than a code of its own.
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.common_permission_text), 0, tempPermissions);
            // False means a request was just launched, not that the user refused; the grant or
            // denial arrives asynchronously.
            return false;
        }
        return true;
    }

    /**
     * 检测定位权限
     *
     * @param activity
     * @param requestCode
     * @return true：有权限。false: 检测权限
     */
    public static boolean checkLocationPermission(Activity activity, int requestCode) {
        // Coarse and fine location are asked for together, and the result reaches the activity
        // under the caller's requestCode.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> deniedREALPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!EasyPermissions.hasPermissions(activity, permissions[i])) {
                deniedREALPermissions.add(permissions[i]);
            }
        }

        String[] tempPermissions = new String[deniedREALPermissions.size()];
        tempPermissions = deniedREALPermissions.toArray(tempPermissions);

        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.common_permission_location), requestCode, tempPermissions);
            return false;
        }
        return true;
    }

    /**
     * 检测文件存储权限
     *
     * @param activity
     * @param requestCode
     * @return true：有权限。false: 检测权限
     */
    public static boolean checkFilePermission(Activity activity, int requestCode) {
        // The storage pair is the same on every API level, unlike the album path below, which
        // switches arrays at API 33.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        List<String> deniedREALPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!EasyPermissions.hasPermissions(activity, permissions[i])) {
                deniedREALPermissions.add(permissions[i]);
            }
        }

        String[] tempPermissions = new String[deniedREALPermissions.size()];
        tempPermissions = deniedREALPermissions.toArray(tempPermissions);

        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.common_permission_file), requestCode, tempPermissions);
            return false;
        }
        return true;
    }

    /**
     * 是否具有调用相机的权限
     *
     * @param activity
     * @return
     */
    public static boolean hasCameraPermission(Activity activity) {
        // True only when every entry of the API-level-dependent camera list is granted; nothing is
        // requested here.
        return EasyPermissions.hasPermissions(activity, getCameraPermissions());
    }

    public static String[] getCameraPermissions(){

        // From API 33 (TIRAMISU) the PERMISSION_CAMERA_33 array is used, and below it
        // PERMISSION_CAMERA; both come from AppConstant.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? AppConstant.PERMISSION_CAMERA_33 : AppConstant.PERMISSION_CAMERA;
        return permissions;
    }

    /**
     * 相机权限检测,camera
     *
     * @param activity
     * @param requestCode
     */
    public static void checkCameraPermission(Activity activity, int requestCode, CameraType cameraType) {
        String[] permissions = getCameraPermissions();
        if (EasyPermissions.hasPermissions(activity, permissions)) {

            // With permission held, a call that AppUtils reports as a fast repeated click does
            // nothing, so a quick second tap opens nothing.
            if (!AppUtils.isFastDoubleClick()) {
                // The two system-camera types also get an authority string made of the app package
                // name plus ".provider"; for package a.b that is a.b.provider. Other types use the
                // overload without it.
                if (cameraType == CameraType.SYSTEM_CAMERA || cameraType == CameraType.SYSTEM_CAMERA_CROP) {
                    CameraAlbumManager.getInstance().startCamera(activity,AppUtils.getAppPackageName(activity)+".provider",cameraType);
                } else {
                    CameraAlbumManager.getInstance().startCamera(activity, cameraType);
                }
            }
        } else {
            // Without permission the camera is not opened and the dialog is shown instead; this
            // method does not open the camera after a later grant.
            showPermissionDialog(activity, permissions, requestCode, activity.getString(R.string.common_permission_for_camera),
                    activity.getString(R.string.common_permission_camera), "is_permission_camera_dialog_show", null);
        }
    }

    public static void checkAlbumsPermission(Activity activity, int requestCode, CameraType cameraType) {

        // Delegates with the default albums rationale text.
        checkAlbumsPermission(activity, requestCode, cameraType, activity.getString(R.string.common_permission_albums));
    }

    public static void checkAlbumsPermission(Activity activity, int requestCode, CameraType cameraType, String rationaleMsg) {

        // Albums use PERMISSION_STORAGE_33 from API 33 (TIRAMISU) on, and PERMISSION_STORAGE below
        // it.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? AppConstant.PERMISSION_STORAGE_33 : AppConstant.PERMISSION_STORAGE;
        if (EasyPermissions.hasPermissions(activity, permissions)) {

            // The album is opened through startCamera too; cameraType chooses what opens.
            CameraAlbumManager.getInstance().startCamera(activity, cameraType);
        } else {
            showPermissionDialog(activity, permissions, requestCode, activity.getString(R.string.common_permission_for_albums),
                    rationaleMsg, "is_permission_albums_dialog_show", null);
        }
    }

    /**
     * 检测麦克风权限
     *
     * @param activity
     * @param requestCode
     * @return true：有权限。false: 检测权限
     */
    public static boolean checkAudioPermission(Activity activity, int requestCode) {
        String[] permissions = AppConstant.PERMISSION_VOICE;

        List<String> deniedREALPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!EasyPermissions.hasPermissions(activity, permissions[i])) {
                deniedREALPermissions.add(permissions[i]);
            }
        }

        String[] tempPermissions = new String[deniedREALPermissions.size()];
        tempPermissions = deniedREALPermissions.toArray(tempPermissions);

        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.common_permission_audio), requestCode, tempPermissions);
            return false;
        }
        return true;
    }

    public static void showLocationPermissionDialog(Activity activity) {
        // Request code 1 and no callback, so confirming requests the location permissions
        // directly.
        showPermissionDialog(activity, AppConstant.PERMISSION_LOCATION, 1,
                activity.getString(R.string.common_permission_for_location), activity.getString(R.string.common_permission_location),
                "is_permission_location_dialog_show", null);
    }

    public static void showPermissionDialog(Activity context, String[] permissions,
                                             final int requestCode, String message,
                                             final String rationaleMsg, final String shareDataKey, CommonDialog.DialogCallBack dialogCallBack) {
        // Once the flag for shareDataKey is true the method returns without showing anything, so
        // each key's dialog appears only until one of its buttons is pressed.
        if (AppShare.getInstance(context).getBoolean(shareDataKey, false)) {
            return;
        }
        CommonDialog dialog = new CommonDialog(context);
        CommonDialog.DialogCallBack dialogCallBacks = dialogCallBack;
        dialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                // The left button closes the dialog and sets the flag but requests nothing, so
                // later calls with this key stay silent.
                dialog.cancelDialog();
                AppShare.getInstance(context).putBooleanValue(shareDataKey, true);
                if (dialogCallBacks != null) {
                    dialogCallBacks.leftCallBack();
                }
            }

            @Override
            public void rightCallBack() {
                dialog.cancelDialog();
                // The right button also sets the flag first. A caller's callback then replaces the
                // built-in request entirely; without one, the permissions are requested with
                // rationaleMsg and requestCode.
                AppShare.getInstance(context).putBooleanValue(shareDataKey, true);
                if (dialogCallBacks != null) {
                    dialogCallBacks.rightCallBack();
                } else {
                    EasyPermissions.requestPermissions(context, rationaleMsg, requestCode, permissions);
                }
            }
        });
        // The arguments are the title, the message, then the cancel and confirm labels.
        dialog.showTwoButtonDialog(context.getString(R.string.common_request_permission), message,
                context.getString(R.string.cancel), context.getString(R.string.confirm));

    }
}
