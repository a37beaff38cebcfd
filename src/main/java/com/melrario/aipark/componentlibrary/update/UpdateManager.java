/*
 * Checks the installed version code against the one in the cached app config and sends two delayed
 * home events about the result. When a live Activity is available, it also shows a two-button
 * dialog. checkUpdate posts the work to the main looper. doCheckUpdate computes the flags, sends
 * the first event, shows the dialog or the toast, then sends the second event. The dialog's right
 * button starts DownApkService with the download URL. The singleton keeps no state between checks.
 */
package com.melrario.aipark.componentlibrary.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.AdDataEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.service.DownApkService;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * 版本更新：比较已安装版本与 App 配置公布的版本，发出 updateTips（是否有新版本）和
 * updateDialogShow（是否弹出了更新框）两个粘性事件，有新版本时弹框，确认后由 DownApkService 下载
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Strictly greater, so equal codes mean no update: server 13 against installed 12 gives true,
     * 12 against 12 gives false. The int is widened to long before the comparison.
     */
    public static boolean isNewVersion(int serverVersionCode, long installedVersionCode) {
        return serverVersionCode > installedVersionCode;
    }

    /**
     * 在主线程稍后执行，调用它的页面先完成创建
     *
     * @param isManual 用户手动检查时，已是最新版本会提示
     */
    public void checkUpdate(final boolean isManual) {
        new Handler(Looper.getMainLooper()).post(() -> doCheckUpdate(isManual));
    }

    private void doCheckUpdate(boolean isManual) {
        AppConfigEntity.AppVersionBean version = AppManager.getInstance().getAppConfig().appVersion;
        // A missing version block or an empty download URL counts as no update even when the
        // server code is higher, so the dialog is never offered without a URL to pass on.
        boolean hasNew = version != null && !TextUtils.isEmpty(version.downloadUrl)
                && isNewVersion(version.versionCode, AppUtils.getVersionCode(BaseApp.getApplication()));
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        // The dialog needs an Activity that is on the stack and not finishing, so hasNew can be
        // true while dialogShow is false.
        boolean dialogShow = hasNew && activity != null && !activity.isFinishing();
        AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction(HomeActivityAction.ACTION_VERSION_UPDATE, hasNew));
        if (dialogShow) {
            showUpdateDialog(activity, version);
        } else if (isManual) {
            ToastUtils.showShortToast(BaseApp.getApplication(), "已是最新版本");
        }
        // Sent after the dialog or toast, and carries both whether the dialog appeared and whether
        // the check was manual.
        AIparkEventBusManager.getInstance().sendDelayMessage(new HomeActivityAction(HomeActivityAction.ACTION_UPDATE_DIALOG_SHOW, new UpdateEventVo(dialogShow, isManual)));
    }

    private void showUpdateDialog(final Activity activity, final AppConfigEntity.AppVersionBean version) {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                dialog.cancelDialog();
            }

            @Override
            public void rightCallBack() {
                dialog.cancelDialog();
                // The URL travels as the landing field of a ThirdBean under the "entity" extra,
                // the form in which DownApkService is started here.
                AdDataEntity.ThirdBean apk = new AdDataEntity.ThirdBean();
                apk.landing = version.downloadUrl;
                Intent intent = new Intent(activity, DownApkService.class);
                intent.putExtra("entity", apk);
                activity.startService(intent);
            }
        });
        // A null versionName drops the " V" suffix and leaves only the bare title.
        dialog.showTwoButtonDialog("发现新版本" + (version.versionName == null ? "" : " V" + version.versionName),
                "新版本已发布，是否立即更新？", "以后再说", "立即更新");
    }
}
