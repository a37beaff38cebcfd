/*
 * Downloads the APK at the landing URL of the intent's "entity" extra on the IntentService worker
 * thread, then launches the package installer on it through a FileProvider URI. While it
 * downloads, a dialog on the current activity shows the percent done. Every dialog change is
 * posted to the main-thread handler, so mProgressDialog is only read and written on the main
 * thread, while the worker thread only streams bytes. A failed request or an unparsable URL
 * dismisses the dialog and shows a toast instead of installing.
 */
package com.melrario.aipark.componentlibrary.ui.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.ui.dialog.HorizontalProgressDialog;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载 intent 中 "entity"（AdDataEntity.ThirdBean）的 landing 地址的 apk 到应用的外部文件目录（不可用时为缓存目录），
 * 在当前页面显示进度，完成后打开安装
 */
public class DownApkService extends IntentService {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by showProgress and cleared by dismissProgress; both run only inside posted
     * runnables.
     */
    private HorizontalProgressDialog mProgressDialog;

    public DownApkService() {
        super("DownApkService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, a missing extra or an empty landing URL ends the call without showing any
        // UI.
        AdDataEntity.ThirdBean entity = intent == null ? null : (AdDataEntity.ThirdBean) intent.getSerializableExtra("entity");
        if (entity == null || TextUtils.isEmpty(entity.landing)) {
            return;
        }
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir();
        // The name depends only on the URL hash, so downloading the same URL again overwrites the
        // earlier file.
        File apk = new File(dir, "download_" + Math.abs(entity.landing.hashCode()) + ".apk");
        // Posted before the request so the dialog appears at 0% while the connection is still
        // opening.
        showProgress(0);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(entity.landing).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status becomes an IOException so it takes the same toast path as network
            // errors.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                int lastPercent = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // OkHttp reports an unknown length as -1, which keeps the percent at 0, so no
                    // update follows the first 0%. Example: total 2,000,000 and done 30,000 gives
                    // 1; a post is made only when the integer percent changes, so one download
                    // causes about 100 posts at most.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        showProgress(percent);
                    }
                }
            }
            // Posted only after both streams are closed, so the installer reads a fully written
            // file.
            mHandler.post(() -> {
                dismissProgress();
                install(apk);
            });
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException covers a landing string that OkHttp cannot parse as a URL.
            mHandler.post(() -> {
                dismissProgress();
                ToastUtils.showShortToast(getApplicationContext(), "下载失败，请稍后重试");
            });
        }
    }

    private void showProgress(int percent) {
        mHandler.post(() -> {
            // The dialog binds to whichever activity is on top when the first update runs; if
            // there is none yet, later updates try again.
            Activity activity = ActivityStackManager.getInstance().currentActivity();
            if (mProgressDialog == null && activity != null) {
                mProgressDialog = new HorizontalProgressDialog(activity);
            }
            if (mProgressDialog != null) {
                mProgressDialog.showDialog("正在下载", percent + "%");
            }
        });
    }

    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancelWaiteDialog();
            mProgressDialog = null;
        }
    }

    private void install(File apk) {
        // The authority is the package name plus ".provider" and has to match a FileProvider
        // declared for the app whose paths include the download directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
        // NEW_TASK is needed because the activity is started from a Service context; the read
        // grant lets the installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
