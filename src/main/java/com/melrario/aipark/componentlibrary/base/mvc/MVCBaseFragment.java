/*
 * Base fragment that inflates its layout and binds views in onCreateView. onViewCreated then
 * styles the status bar, registers annotated subclasses on the event bus and calls initData.
 * onDestroyView undoes the registration and releases the dialog and bindings. The host context
 * saved in onAttach backs the toast and dialog helpers, so those helpers need the fragment to be
 * attached.
 */
package com.melrario.aipark.componentlibrary.base.mvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 片段基类：加载布局、绑定控件、按 @AIparkEventBus 注册事件，视图创建后 initData
 */
public class MVCBaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnbinder;
    private CommonTipDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast requires the host context to be an Activity. Any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the activity base class, there is no check for 0. A subclass must override
        // setLayoutId, because inflating resource id 0 throws Resources.NotFoundException.
        View view = inflater.inflate(setLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        // Registration follows the view lifecycle, so a fragment whose view is recreated registers
        // again here after each onDestroyView.
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().register(this);
        }
        // initData runs after binding and registration, so bound views and event delivery are
        // ready when it runs.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, instead of in onDestroy, matches the registration in onViewCreated,
        // so each view lifetime registers once and unregisters once.
        AIparkEventBusManager.getInstance().unregister(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected int setLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    /**
     * 默认沿用宿主页面的状态栏
     */
    public void initImmersionBar() {
    }

    protected void showShortToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    protected void showLongToast(String msg) {
        ToastUtils.showLongToast(mContext, msg);
    }

    protected void showLoadingDialog(String msg) {
        hideDialog();
        // mActivity must already be set by onAttach. Before attachment the dialog is built with a
        // null context.
        mLoadingDialog = CommonDialog.showProgress(mActivity, msg);
        mLoadingDialog.show();
    }

    protected void hideDialog() {
        // Before onAttach mActivity is null, and no dialog is hidden.
        if (mActivity != null) {
            CommonDialog.hideDialog(mActivity, mLoadingDialog);
        }
    }
}
