/*
 * Splash screen that fetches the app config, walks the user through the privacy protocol, and then
 * opens the home screen, showing an ad dialog first when one is available. onCreate requests the
 * config, and its callback starts showProtocolDialog. The stored flag "isLoginProtocolDialogShow"
 * decides whether a protocol dialog appears. Declining once shows a confirm variant, and declining
 * that too enters browse-only mode. Every path ends in loadHome, which stores "isBrowseOnly" and
 * reaches goHome after a 500 ms delay. The activity is pushed onto ActivityStackManager in
 * onCreate and popped in onDestroy.
 */
package com.melrario.aipark.ts.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.MapsInitializer
import com.melrario.aipark.componentlibrary.BaseApp
import com.melrario.aipark.componentlibrary.ad.AdManager
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager
import com.melrario.aipark.componentlibrary.manager.AppManager
import com.melrario.aipark.componentlibrary.router.ARouterManager
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog
import com.melrario.aipark.componentlibrary.ui.dialog.ProtocolDialogUtil
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar
import com.melrario.aipark.componentlibrary.utils.AppShare
import com.melrario.aipark.ts.R

class SplashActivity : AppCompatActivity() {

    /**
     * Extras of the launching intent, passed on to the home screen together with targetRouterPath.
     */
    private var mBundle: Bundle? = null
    private lateinit var commonDialog: CommonDialog

    @JvmField
    @Autowired
    var targetRouterPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_splash)
        ImmersionBar.with(this)
            .statusBarColor(R.color.common_color_transparent)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.common_color_F7)
            .navigationBarDarkIcon(true)
            .init()
        // This must run before goHome reads targetRouterPath.
        ARouter.getInstance().inject(this)
        mBundle = intent.extras
        ActivityStackManager.getInstance().push(this)

        AppManager.getInstance().requestAppConfig(object : CommonControllerCallBack<AppConfigEntity> {
            override fun callBack(entity: AppConfigEntity) {
                // Splash ad details are requested before any dialog, and AdManager's adData is
                // read only later in loadDialogOrPush.
                AdManager.getInstance().getSplashAdDetails()
                showProtocolDialog()
            }
        })
    }

    private fun showProtocolDialog() {
        // When the flag is unset it defaults to false, so the protocol is skipped and the user
        // gets full mode (isBrowseOnly false).
        if (AppShare.getInstance(this).getBoolean("isLoginProtocolDialogShow", false)) {
            ProtocolDialogUtil(this, object : ProtocolDialogUtil.DialogCallBack {
               override fun sureCallBack() {
                  // Consent is passed to the AMap privacy API, and then the flag is cleared, so
                  // the next launch skips this dialog.
                  MapsInitializer.updatePrivacyShow(this@SplashActivity, true, true)
                  MapsInitializer.updatePrivacyAgree(this@SplashActivity, true)
                  AppShare.getInstance(this@SplashActivity)
                      .putBooleanValue("isLoginProtocolDialogShow", false)
                  confirmDialog()
               }

               // Declining does not leave the flow. It shows the confirm variant, which offers a
               // second choice.
               override fun cancelCallBack() {
                  showConfirmProtocolDialog()
               }
            }).showDialog(false)
        } else {
           loadHome(true)
        }
    }

   /**
    * 展示协议
    */
    private fun showConfirmProtocolDialog() {
        if (AppShare.getInstance(this).getBoolean("isLoginProtocolDialogShow", false)) {
            ProtocolDialogUtil(this, object : ProtocolDialogUtil.DialogCallBack {
                override fun sureCallBack() {
                    confirmDialog()
                }

                override fun cancelCallBack() {
                    // Declining a second time calls loadHome(false), which stores isBrowseOnly =
                    // true.
                    loadHome(false)
                }
            }).showDialog(true)
        } else {
            loadHome(true)
        }
    }

    private fun confirmDialog() {
        // leftCallBack dismisses the dialog through this lateinit field, which is assigned here
        // before the dialog can be shown.
        this.commonDialog = CommonDialog(this, object : CommonDialog.DialogCallBack {
            override fun leftCallBack() {
                loadHome(true)
                commonDialog.cancelDialog()
            }

            override fun rightCallBack() {
            }
        })
        val dialog: Dialog = commonDialog.showOneButtonDialog(getString(R.string.common_notify_msg),
            getString(R.string.common_notify_msg_content),
            getString(R.string.common_i_see))
        // Outside touches and the back key cannot close the dialog, so its button is the only way
        // on to loadHome.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }


    private fun loadHome(isNotBrowseOnly: Boolean) {
        // The value is inverted on purpose. loadHome(true) stores isBrowseOnly = false, and
        // loadHome(false) stores true.
        AppShare.getInstance(this).putBooleanValue("isBrowseOnly", !isNotBrowseOnly)
        startSplash()
    }

    private fun startSplash() {
        Handler().postDelayed({ goHome() }, 500)
    }

    private fun goHome() {
        // initSDK is only reached through loadHome, so it always runs after the protocol decision.
        BaseApp.getApplication().initSDK(this)
        // When a target path is set, the ad step is skipped, and the splash finishes 1000 ms after
        // home is launched.
        if (!TextUtils.isEmpty(targetRouterPath)) {
            ARouterManager.HomeComponent.skipToAnimHomeActivity(this, targetRouterPath!!, mBundle)
            Handler().postDelayed({ finish() }, 1000)
        } else {
            loadDialogOrPush()
        }
    }

    /**
     * Reached from the ad dialog's callback or directly when there is no ad. It opens home with or
     * without the target path and finishes 1000 ms later.
     */
    private fun doGoHome() {
        if (!TextUtils.isEmpty(targetRouterPath)) {
            ARouterManager.HomeComponent.skipToAnimHomeActivity(this, targetRouterPath, mBundle)
        } else {
            ARouterManager.HomeComponent.skipToAnimHomeActivity(this)
        }
        Handler().postDelayed({ finish() }, 1000)
    }

    private fun loadDialogOrPush() {
        // The third list wins over the aipark list. For example, if third is empty and aipark has
        // 2 entries, showAdDialog is called with true. If both lists are null or empty, home opens
        // directly.
        val adData = AdManager.getInstance().adData
        if (adData != null) run {
            if (adData.third != null && adData.third.size > 0) {
                AdManager.getInstance().showAdDialog(this, adData, false) { doGoHome() }
            } else if (adData.aipark != null && adData.aipark.size > 0) {
                AdManager.getInstance().showAdDialog(this, adData, true) { doGoHome() }
            } else {
                doGoHome()
            }
        } else {
            doGoHome()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances the push made in onCreate.
        ActivityStackManager.getInstance().pop(this)
    }
}
