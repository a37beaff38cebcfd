/*
 * Receives WeChat login, share and mini-program results through hooks called by
 * BaseWXEntryActivity, and every hook ends by finishing the activity. A successful login posts
 * LoginActivityAction("bindPhone", code) on the event bus. Login cancel, share success and share
 * cancel show a toast. Failures finish with no message.
 */
package com.melrario.aipark.ts.wxapi

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.melrario.aipark.aipark_pay.BaseWXEntryActivity
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction
import com.melrario.aipark.componentlibrary.router.ARouterManager
import com.melrario.aipark.componentlibrary.utils.ToastUtils
import com.melrario.aipark.ts.R
import com.melrario.aipark_core.event.manager.AIparkEventBusManager

class WXEntryActivity : BaseWXEntryActivity() {

    override fun setWXAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    /**
     * The authorization code is not used here. The listener for "bindPhone" handles it.
     */
    override fun onLoginSuccess(code: String) {
        AIparkEventBusManager.getInstance()
            .sendMessage(LoginActivityAction("bindPhone", code))
        finish()
    }

    override fun onLoginFail() {
        finish()
    }

    override fun onLoginCancel() {
        ToastUtils.showShortToast(this, getString(R.string.common_cancel_login))
        finish()
    }

    override fun onShareSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.common_share_done))
        finish()
    }

    override fun onShareFail() {
        finish()
    }

    override fun onShareCancel() {
        ToastUtils.showShortToast(this, getString(R.string.common_cancel_share))
        finish()
    }

    /**
     * Only resp.extMsg is forwarded to the routed activity.
     */
    override fun onWXLaunchCallBack(resp: WXLaunchMiniProgram.Resp) {
        ARouterManager.AppComponent.skipToWXLaunchMiniProgramRespActivity(resp.extMsg)
        finish()
    }
}
