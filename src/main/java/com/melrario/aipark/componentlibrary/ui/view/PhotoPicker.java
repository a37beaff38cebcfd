/*
 * Manages a row of picked photos inside a host layout. Tapping the add view opens a bottom sheet,
 * and the chosen item starts the camera or album flow through PermissionUtils; the hosting
 * activity must forward onActivityResult here. Several pickers on one page can receive the same
 * forwarded result, so a static sequence number marks the picker that started the latest pick, and
 * only that picker, with its pending flag set, accepts it. Accepted images are kept as files in
 * mFiles and shown as 64dp thumbnails before the add view, which hides once max photos are picked.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrario.aipark.cameralib.CameraAlbumManager;
import com.melrario.aipark.cameralib.CameraType;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.dialog.BottomSheetListDialog;
import com.melrario.aipark.componentlibrary.utils.PermissionUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评价、纠错和意见反馈的图片(布局 common_layout_photos): 点“添加图片”选拍照或相册, 经 PermissionUtils 打开系统页面,
 * 页面在 onActivityResult 中把结果转来; 缩略图排在“添加图片”前, 最多 max 张
 */
public class PhotoPicker {
    private final Activity mActivity;
    private final LinearLayout mPhotos;
    private final View mAdd;
    private final int mMax;
    private final List<File> mFiles = new ArrayList<>();
    /**
     * 相机或相册由本选择器打开, 结果未到(同一页面的几个弹框都会收到转来的结果)
     */
    private boolean mPicking;
    /**
     * 最近一次打开相机或相册的序号; 本选择器的序号不是最新时, 转来的结果不属于它
     */
    private static int sPickSeq;
    private int mPickSeq;

    public PhotoPicker(Activity activity, View root, int max) {
        mActivity = activity;
        mPhotos = root.findViewById(R.id.ll_photos);
        mAdd = root.findViewById(R.id.tv_add_photo);
        mMax = max;
        mAdd.setOnClickListener(v -> BottomSheetListDialog.showDialog(activity, Arrays.asList("拍照", "从相册选择"),
                (dialog, item, position) -> {
                    dialog.dismiss();
                    mPicking = true;
                    // Claims the newest number, so a picker that opened earlier and has no result
                    // yet ignores the next result.
                    mPickSeq = ++sPickSeq;
                    if (position == 0) {
                        PermissionUtils.checkCameraPermission(activity, CameraType.SYSTEM_CAMERA.requestCode, CameraType.SYSTEM_CAMERA);
                    } else {
                        PermissionUtils.checkAlbumsPermission(activity, CameraType.SYSTEM_ALBUM.requestCode, CameraType.SYSTEM_ALBUM);
                    }
                }));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores the result when this picker has no pick pending, when another picker started a
        // later pick, or when the request code is neither camera nor album.
        if (!mPicking || mPickSeq != sPickSeq || (requestCode != CameraType.SYSTEM_CAMERA.requestCode && requestCode != CameraType.SYSTEM_ALBUM.requestCode)) {
            return;
        }
        // Cleared before the result code is checked, so a cancelled pick also ends the pending
        // state.
        mPicking = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 拍照的图片已在相机写入的文件里; 相册的图片复制到缓存目录
        File file = CameraAlbumManager.getInstance().getCameraFile();
        if (requestCode == CameraType.SYSTEM_ALBUM.requestCode) {
            // Current time plus list size keeps two copies made in the same millisecond apart.
            file = new File(mActivity.getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + mFiles.size());
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // On a failed copy nothing is added and the thumbnail row stays as it was.
                ToastUtils.showShortToast(mActivity, "图片读取失败");
                return;
            }
        }
        mFiles.add(file);
        ImageView thumb = new ImageView(mActivity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The whole file is decoded for the thumbnail, and center crop fills the square.
        thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        int size = ScreenUtil.dp2px(mActivity, 64);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = ScreenUtil.dp2px(mActivity, 8);
        // Inserting at the add view's current index keeps thumbnails in pick order with the add
        // view last: with two thumbnails before it, the third goes to index 2 and pushes the add
        // view to 3.
        mPhotos.addView(thumb, mPhotos.indexOfChild(mAdd), lp);
        mAdd.setVisibility(mFiles.size() < mMax ? View.VISIBLE : View.GONE);
    }

    /**
     * 已选的图片, 按添加顺序
     */
    public List<File> getFiles() {
        // Returns the live list rather than a copy, so a list obtained earlier also shows later
        // picks.
        return mFiles;
    }
}
