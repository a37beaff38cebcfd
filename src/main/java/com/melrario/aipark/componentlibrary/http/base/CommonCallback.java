/*
 * Retrofit callback that sends each outcome to one of three paths: onSuccess, onExtra followed by
 * onFail, or onFail alone. It always calls onComplete afterwards.
 */
package com.melrario.aipark.componentlibrary.http.base;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 统一回调：state 非成功、HTTP 错误和网络异常都走 onFail，网络异常的 errorCode 为 -1
 */
public abstract class CommonCallback<T extends CommonResponse> implements Callback<T> {
    // 业务成功的 state 值，其余 state 均为失败
    public static final int SUCCESS_STATE = 0;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body covers HTTP error codes and empty responses. The HTTP code and reason phrase
        // then become errorCode and errorMsg, for example 404 with its reason text.
        if (body == null) {
            onFail(call, response.code(), response.message());
        } else if (body.state == SUCCESS_STATE) {
            onSuccess(call, body);
        } else {
            onExtra(body);
            onFail(call, body.state, body.desc);
        }
        // onComplete runs after every branch, including business failures, which makes it the
        // place to stop a loading indicator.
        onComplete();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks transport failures, as distinct from any server state or HTTP status code.
        onFail(call, -1, "网络连接失败，请检查网络");
        onComplete();
    }

    public abstract void onSuccess(Call<T> call, T response);

    public void onFail(Call<T> call, int errorCode, String errorMsg) {
        // The default failure action shows errorMsg as a toast on the application context.
        // Overrides that call super keep this toast.
        ToastUtils.showShortToast(BaseApp.getApplication(), errorMsg);
    }

    /**
     * 业务失败时先于 onFail 收到完整返回体
     */
    public void onExtra(T response) {
    }

    /**
     * 成功或失败之后都会调用
     */
    public void onComplete() {
    }
}
