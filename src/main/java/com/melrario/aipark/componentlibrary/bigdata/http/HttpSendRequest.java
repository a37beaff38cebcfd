/*
 * Serializes a BigDataBean with Gson and posts it asynchronously through OkHttp. Failures are
 * ignored, and each response is discarded after closing.
 */
package com.melrario.aipark.componentlibrary.bigdata.http;

import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.bigdata.bean.BigDataBean;
import com.melrario.aipark.componentlibrary.config.AppConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 在后台把事件以 JSON POST 到 AppConfig.HTTP_STATISTICS_URL，结果不影响页面
 */
public class HttpSendRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * A single static client is shared by every instance, so connection pools and threads are
     * reused across reports.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Gson mGson = new Gson();

    public void sendRequest(BigDataBean bean) {
        // With a null URL the event is dropped without building any request.
        if (AppConfig.HTTP_STATISTICS_URL == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(AppConfig.HTTP_STATISTICS_URL)
                .post(RequestBody.create(mGson.toJson(bean), JSON))
                .build();
        // enqueue returns at once and runs the call on OkHttp's own threads, so sendRequest never
        // blocks its caller.
        CLIENT.newCall(request).enqueue(new Callback() {
            // Network errors are swallowed and the event is not retried.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection back to the pool. The body is never
                // read.
                response.close();
            }
        });
    }
}
