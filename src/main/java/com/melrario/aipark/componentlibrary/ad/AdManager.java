/*
 * Handles the app's ads: it shows ad dialogs, caches the splash ad, starts APK downloads for ads
 * and sends ad exposure and click reports. getSplashAdDetails fetches the splash ad and always
 * writes a result into AppShare under KEY_APP_AD, and getAdData reads it back. downloadApk hands a
 * download to DownApkService, but only when the app config allows it and storage permission is
 * held. exposureOrClick fires one asynchronous GET per monitor URL, sending the default WebView
 * user agent. URLs that have received a response are kept in urlStrs so they are not reported
 * again.
 */
package com.melrario.aipark.componentlibrary.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.common.SplashBannerRequest;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.dialog.AdvertDialog;
import com.melrario.aipark.componentlibrary.ui.service.DownApkService;
import com.melrario.aipark.componentlibrary.utils.AppShare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;

public class AdManager {

    /**
     * Single AppShare key shared by saveAdData, getAdData and removeAdvert, so a new save replaces
     * the earlier splash ad.
     */
    private static final String KEY_APP_AD = "appAd";


    /**
     * Created lazily inside getInstance while holding the class lock.
     */
    private static AdManager adManager;
    /**
     * Holds the monitor URLs that have received a response. OkHttp callback threads add to it
     * while exposureOrClick reads it, which is why the list is synchronized.
     */
    private List<String> urlStrs = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds the landing URLs whose download service has been started. Nothing in this class
     * removes entries, so each landing URL starts the service at most once per instance.
     */
    private List<String> urlDownloadStrs = new ArrayList<>();

    private AdManager() {
    }

    /**
     * Takes the class lock on every call, not only the first, and returns the same instance each
     * time.
     */
    public static AdManager getInstance() {
        synchronized (AdManager.class) {
            if (adManager == null) {
                adManager = new AdManager();
            }
            return adManager;
        }
    }

    /**
     * Builds a new AdvertDialog on every call, so two calls put up two dialogs.
     */
    public void showAdDialog(Activity activity, AdDataEntity entity, boolean isSplash) {
        new AdvertDialog(activity).showDialog(activity, entity, isSplash);
    }

    public void showAdDialog(Activity activity, AdDataEntity entity, boolean isSplash, DialogInterface.OnCancelListener onCancelListener) {
        new AdvertDialog(activity).showDialog(activity, entity, isSplash, onCancelListener);
    }

    /**
     * Deletes the entry that saveAdData wrote.
     */
    private void removeAdvert() {
        AppShare.getInstance(BaseApp.getApplication()).remove(KEY_APP_AD);
    }

    public void saveAdData(AdDataEntity entity) {
        AppShare.getInstance(BaseApp.getApplication()).putObject(KEY_APP_AD, entity);
    }

    public AdDataEntity getAdData() {
        return AppShare.getInstance(BaseApp.getApplication()).getObject(KEY_APP_AD, AdDataEntity.class);
    }

    /**
     * Returns early for a landing URL that already started a download. It does nothing unless the
     * config's adDownloadType is 0. Without storage permission it only asks for it (request code
     * 1), so the caller has to call again once permission is granted.
     */
    public void downloadApk(Activity mActivity, final AdDataEntity.ThirdBean entity) {
        if (urlDownloadStrs.contains(entity.landing)) {
            return;
        }
        //按照app配置信息来，如果配置当前版本支持，则走这个
        if (AppManager.getInstance().getAppConfig().adDownloadType == 0) {
            //判断权限
            if (EasyPermissions.hasPermissions(mActivity, AppConstant.PERMISSION_STORAGE)) {
                Intent mIntent = new Intent(mActivity, DownApkService.class);
                mIntent.putExtra("entity", entity);
                // An empty landing URL starts no service and is not recorded, so a later call with
                // a filled-in URL can still download.
                if (!TextUtils.isEmpty(entity.landing)) {
                    mActivity.startService(mIntent);
                    urlDownloadStrs.add(entity.landing);
                }
            } else {
                EasyPermissions.requestPermissions(mActivity, mActivity.getString(R.string.common_permission_file),
                        1, AppConstant.PERMISSION_STORAGE);
            }
        }
    }

    /**
     * Sends type 2 with the current city's areaId when there is one; for example "42" becomes 42L.
     * A non-numeric areaId makes Long.parseLong throw NumberFormatException before any request is
     * sent.
     */
    public void getSplashAdDetails() {

        SplashBannerRequest request = new SplashBannerRequest();
        if (!TextUtils.isEmpty(UserManager.getCurrentCity().areaId)) {
            request.areaId = Long.parseLong(UserManager.getCurrentCity().areaId);
        }
        request.type = 2;

        Call<CommonResponse<AdDataEntity>> call = RetrofitHttpRequestManager.getInstance().mHttpHelper.getSplashOrBannerAdvert(request);
        call.enqueue(new CommonCallback<CommonResponse<AdDataEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<AdDataEntity>> call, CommonResponse<AdDataEntity> response) {
                // Saves response.value exactly as received, even if it is null.
                saveAdData(response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<AdDataEntity>> call, int responseCode, String errorMessage) {
                // On failure an empty entity replaces any earlier cached ad, so a stale splash ad
                // is not shown.
                saveAdData(new AdDataEntity());
            }
        });
    }


    /**
     * 用于广告的曝光和点击上报，此方法可以传null的广告数据
     */
    public void exposureOrClick(List<String> monitorLinks) {
        // A null or empty list sends nothing.
        if (monitorLinks != null && !monitorLinks.isEmpty()) {
            for (final String url : monitorLinks) {
                // A URL goes into urlStrs only when its response arrives, so a request that is
                // still pending does not block a second send.
                if (urlStrs.contains(url)) {
                    continue;
                }
                asynchronousGetRequests(url);
            }
        }
    }

    /**
     * Builds a new OkHttpClient for each report. A WebView is created only to read its default
     * user agent and is destroyed straight away.
     */
    private void asynchronousGetRequests(final String url) {
        OkHttpClient mClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        WebView webView = new WebView(BaseApp.getApplication());
        WebSettings webSettings = webView.getSettings();
        String userAgentString = webSettings.getUserAgentString();
        webView.destroy();
        Request mRequest = builder.url(url).addHeader("User-Agent", userAgentString).get().build();
        okhttp3.Call call = mClient.newCall(mRequest);
        call.enqueue(new Callback() {
            // A failed URL is not recorded, so the next exposureOrClick with that URL tries it
            // again.
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                //记录上报成功的url，避免重复上报
                urlStrs.add(url);
                // Every HTTP status, including error codes, counts as reported. Closing the
                // response frees its body and connection.
                response.close();
            }
        });
    }

}
