/*
 * Base activity whose onCreate runs a fixed sequence: set the layout and bind views when a layout
 * id is supplied, style the status bar, register on the event bus when the subclass is annotated,
 * push onto the activity stack, and finally call initData. onDestroy undoes the registrations and
 * releases the loading dialog and the view bindings. Subclasses change this behaviour by
 * overriding setLayoutId, initData, isImmersionBarEnabled and initImmersionBar. The loading-dialog
 * helpers all share the single mLoadingDialog field.
 */
package com.melrario.aipark.componentlibrary.base.mvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonTipDialog;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：设置布局、绑定控件、沉浸式状态栏、按 @AIparkEventBus 注册事件、入栈，然后 initData
 */
public class MVCBaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    private Unbinder mUnbinder;
    /**
     * Only one loading dialog is tracked at a time. showLoadingDialog hides the previous one
     * before it replaces this reference.
     */
    private CommonTipDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // setLayoutId is called twice, so an override must return the same value both times. With
        // 0, no content view is set and nothing is bound, so mUnbinder stays null.
        if (setLayoutId() != 0) {
            setContentView(setLayoutId());
            mUnbinder = ButterKnife.bind(this);
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The check runs on the runtime class, so it is the concrete subclass that decides whether
        // registration happens.
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().register(this);
        }
        // The activity is pushed before initData, so it is already on the stack while initData
        // runs.
        ActivityStackManager.getInstance().push(this);
        // initData runs last, after views are bound and registration is done, so it can use the
        // bound fields and receive events.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister is called whether or not the class was registered in onCreate.
        AIparkEventBusManager.getInstance().unregister(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // The null check covers activities whose setLayoutId returned 0 and so were never bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityStackManager.getInstance().pop(this);
    }

    /**
     * 布局 id，0 表示不设置布局
     */
    protected int setLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 默认白色状态栏、深色图标
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_color_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarColor(R.color.common_color_white)
                .navigationBarDarkIcon(true)
                .init();
    }

    protected void showShortToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    protected void showLongToast(String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    protected void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    protected void showLoadingDialog(String msg) {
        // The previous dialog is hidden before mLoadingDialog is overwritten. Otherwise the old
        // dialog would lose its only reference while still showing.
        hideDialog();
        mLoadingDialog = CommonDialog.showProgress(this, msg);
        mLoadingDialog.show();
    }

    protected void hideDialog() {
        CommonDialog.hideDialog(this, mLoadingDialog);
    }

    /**
     * 提示成功，1.5 秒后关闭本页
     */
    protected void showSuccessDialogLong(String msg) {
        CommonDialog.showLong(CommonDialog.showSuccess(this, msg), this);
    }

    protected void hideSoftKeyBoard() {
        AppUtils.hideIME(this);
    }
}
