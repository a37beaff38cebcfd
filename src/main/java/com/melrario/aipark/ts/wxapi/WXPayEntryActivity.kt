/*
 * Turns WeChat pay results from BaseWXPayEntryActivity into UserActivityAction events, and every
 * hook finishes the activity. Success posts ("wechatPay", true).
 */
package com.melrario.aipark.ts.wxapi

import com.melrario.aipark.aipark_pay.BaseWXPayEntryActivity
import com.melrario.aipark.componentlibrary.BaseApp
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction
import com.melrario.aipark.componentlibrary.utils.ToastUtils
import com.melrario.aipark.ts.R
import com.melrario.aipark_core.event.manager.AIparkEventBusManager

class WXPayEntryActivity : BaseWXPayEntryActivity() {

    override fun setWXAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    override fun onPaySuccess() {
        AIparkEventBusManager.getInstance()
            .sendMessage(UserActivityAction("wechatPay", true))
        finish()
    }

    override fun onPayFail() {
        // Failure and cancel post the same "wechatPayFail" event, so listeners cannot tell them
        // apart. Only the toast text differs.
        AIparkEventBusManager.getInstance()
            .sendMessage(UserActivityAction("wechatPayFail", true))
        // The toast uses the application context because this activity finishes on the next line.
        ToastUtils.showLongToast(BaseApp.getApplication(), getString(R.string.common_pay_failed))
        finish()
    }

    override fun onCancel() {
        AIparkEventBusManager.getInstance()
            .sendMessage(UserActivityAction("wechatPayFail", true))
        ToastUtils.showLongToast(BaseApp.getApplication(), getString(R.string.common_pay_cancel))
        finish()
    }

}
