/*
 * Lazily builds one Retrofit stack and exposes the API service facades through mHttpHelper. Each
 * request goes through an interceptor that adds the current session id. Responses are parsed by
 * Gson, and callbacks are posted to the main thread.
 */
package com.melrario.aipark.componentlibrary.http.base;

import android.os.Handler;
import android.os.Looper;

import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.http.RetrofitHelper;
import com.melrario.aipark.componentlibrary.http.service.AppApiService;
import com.melrario.aipark.componentlibrary.http.service.ChargeApiService;
import com.melrario.aipark.componentlibrary.http.service.ImageApiService;
import com.melrario.aipark.componentlibrary.http.service.ParkApiService;
import com.melrario.aipark.componentlibrary.http.service.UserApiService;
import com.melrario.aipark.componentlibrary.manager.UserManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton. AppConfig.HTTP_BASE_URL is read only once, on the first getInstance call, so later
 * changes to it are not picked up.
 */
public class RetrofitHttpRequestManager {
    private static RetrofitHttpRequestManager instance;

    /**
     * Holds the helper built from the five API service proxies and is the access point callers use
     * after getInstance.
     */
    public HttpHelper mHttpHelper;

    private RetrofitHttpRequestManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // 登录后每个请求都带上会话 id
                    String sessionId = UserManager.getSessionId();
                    Request.Builder builder = chain.request().newBuilder();
                    // The session id is read again on every request, so logging in or out takes
                    // effect without rebuilding the client. With no session, no header is added.
                    if (sessionId != null) {
                        builder.header("sessionId", sessionId);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Retrofit rejects a base URL that does not end in a slash, so construction fails if the
        // configured URL lacks one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.HTTP_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程执行
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // Every service proxy comes from the same Retrofit instance, so all of them share the
        // interceptor, converter and main-thread callbacks.
        mHttpHelper = RetrofitHelper.getRetrofitHelper(retrofit.create(AppApiService.class), retrofit.create(UserApiService.class),
                retrofit.create(ParkApiService.class), retrofit.create(ImageApiService.class), retrofit.create(ChargeApiService.class));
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized RetrofitHttpRequestManager getInstance() {
        if (instance == null) {
            instance = new RetrofitHttpRequestManager();
        }
        return instance;
    }
}
