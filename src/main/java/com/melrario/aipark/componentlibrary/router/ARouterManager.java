/*
 * Collects the app's page navigation into static helpers, grouped by feature module in nested
 * classes. Each helper builds an ARouter postcard from a fixed route path, attaches typed extras
 * under fixed key strings, and starts the target. Most start from BaseApp's application context
 * with a new LoginNavigationCallbackImpl; helpers that need a transition or a result start from an
 * Activity, either passed in or taken from ActivityStackManager. The login helpers first consult
 * the verification SDK and UserManager to choose a screen, and the common web helper may start a
 * deeplink Intent directly instead of a route. The class holds no fields of its own.
 */
package com.melrario.aipark.componentlibrary.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.http.constants.Constants;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.AppealAuthCarRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceFeeDetailsEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeStationListEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceRecordEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkGoodsEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.PeakParkOrderListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.SafeEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.http.vo.usercomponent.GrowthLevelInfo;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.JPushLoginManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginNavigationCallbackImpl;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationCancelVo;
import com.melrario.aipark.componentlibrary.router.chargecomponent.vo.ChargeReservationOrderVo;
import com.melrario.aipark.componentlibrary.ui.controller.IntentController;
import com.melrario.aipark.componentlibrary.ui.dialog.BottomSheetListDialog;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.BerthVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.CouponInfoVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.InvoiceVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>路由管理类，结合里面的静态内部类，作为空间代码链接更简单的辅助类</p>
 */
public class ARouterManager {

    /**
     * Helpers for app-level entry points: relaunching the app through its launcher intent, and
     * routing to the splash and mini-program result pages. Each splash call carries
     * targetRouterPath next to the caller's bundle, so the splash page receives the route the
     * caller wants to reach afterwards.
     */
    public static final class AppComponent {

        /**
         * 启动App
         */
        public static void startApp() {
            // The process-wide application from BaseApp is used, so no activity reference is
            // needed to relaunch.
            Context application = BaseApp.getApplication();
            PackageManager packageManager = application.getPackageManager();
            // getLaunchIntentForPackage returns the package's launcher intent with
            // FLAG_ACTIVITY_NEW_TASK already set, which is what lets it be started from the
            // application context below. It returns null when the package declares no launcher
            // activity.
            Intent intent = packageManager.getLaunchIntentForPackage(application.getPackageName());
            // With no launcher entry there is nothing to start, so the call ends quietly instead
            // of passing null to startActivity.
            if (null == intent) {
                return;
            }
            application.startActivity(intent);
        }

        /**
         * 跳转闪屏页
         */
        public static void skipToSplashActivity(String targetRouterPath, Bundle bundle) {
            // This is the interceptor-respecting form; only the three-argument overload with
            // greenChannel true bypasses them. with(bundle) comes before withString because
            // ARouter's with replaces the postcard's bundle, so reversing the order would drop
            // targetRouterPath. A null bundle is ignored by with, leaving only targetRouterPath in
            // the extras.
            ARouter.getInstance()
                    .build("/app/SplashActivity")
                    .with(bundle)
                    .withString("targetRouterPath", targetRouterPath)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * Same splash route as the two-argument form, plus a switch for ARouter's green channel:
         * true skips every registered interceptor for this one navigation, and false behaves
         * exactly like the two-argument overload. The branches differ only in the greenChannel()
         * call, so any new extra must be added to both.
         */
        public static void skipToSplashActivity(String targetRouterPath, Bundle bundle, boolean greenChannel) {
            if (greenChannel) {
                ARouter.getInstance()
                        .build("/app/SplashActivity")
                        .with(bundle)
                        .greenChannel()
                        .withString("targetRouterPath", targetRouterPath)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            } else {
                // On this path the registered interceptors run, so one of them may redirect or
                // stop the navigation before the splash page opens.
                ARouter.getInstance()
                        .build("/app/SplashActivity")
                        .with(bundle)
                        .withString("targetRouterPath", targetRouterPath)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            }
        }

        /**
         * 跳转微信程序的结果页
         */
        public static void skipToWXLaunchMiniProgramRespActivity(String extraData) {
            // extraData is passed through unchanged under the key extraData; the result page must
            // read that same key.
            ARouter.getInstance()
                    .build("/app/WXLaunchMiniProgramRespActivity")
                    .withString("extraData", extraData)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }
    }

    /**
     * Login-flow routing. The skipToLoginActivity overloads pick one of three screens:
     * LoginActivity when one-click verification cannot run, the one-click flow driven by
     * JPushLoginManager when pre-fetching the number has succeeded, or QuickLoginActivity
     * otherwise. The remaining helpers move between the verification-code, registration,
     * phone-binding, password, forgot-password and target pages.
     */
    public static final class LoginComponent {

        public static void skipToLoginActivity(String targetRouterPath, Bundle bundle) {
            // Delegates with greenChannel false, so the registered interceptors apply.
            skipToLoginActivity(targetRouterPath, bundle, false);
        }

        /**
         * Chooses a login screen in order: drop rapid repeat calls, fall back to LoginActivity
         * when one-click verification cannot run, then either start the one-click flow (number
         * pre-fetched) or open QuickLoginActivity. targetRouterPath, bundle and greenChannel are
         * forwarded in every branch. For example, with verification enabled but no pre-fetch
         * success, the call ends in skipToQuickLoginActivity with the same three arguments.
         */
        public static void skipToLoginActivity(String targetRouterPath, Bundle bundle, boolean greenChannel) {
            //防止点击过快，产生多次跳转页面
            if (AppUtils.isFastDoubleClick()) {
                // A rejected repeat ends here, before any SDK call or navigation.
                return;
            }
            // checkVerifyEnable reports whether the verification SDK can run one-click login in
            // the current environment; its answer decides which of the two main branches below
            // runs.
            boolean canGetMobile = JVerificationInterface.checkVerifyEnable(BaseApp.getApplication());
            if (!canGetMobile) {
                /**
                 * 清除一键登录预取号的缓存
                 */
                JVerificationInterface.clearPreLoginCache();
                // Both SDK calls run before navigation, so the pre-login cache is cleared and the
                // one-click authorization page is closed by the time LoginActivity is requested.
                JVerificationInterface.dismissLoginAuthActivity();
                if (greenChannel) {
                    // These navigation() calls pass no context and no callback, unlike the
                    // isPwdLogin overload; ARouter then starts the page with the context it was
                    // initialised with.
                    ARouter.getInstance()
                            .build("/logincomponent/LoginActivity")
                            .with(bundle)
                            .greenChannel()
                            .withString("targetRouterPath", targetRouterPath)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/logincomponent/LoginActivity")
                            .with(bundle)
                            .withString("targetRouterPath", targetRouterPath)
                            .navigation();
                }
                // Returning here keeps the one-click branches below from running once
                // LoginActivity has been requested.
                return;
            }
            // 判断是否预取号成功
            if (UserManager.isJPushLoginPreSuccess()) {
                // The destination and bundle are handed to JPushLoginManager before login, so the
                // one-click flow holds the same route the caller asked for; setEnterAnim(true) is
                // chained in the same builder. The callback acts only in toOtherLogin, which opens
                // LoginActivity with the same green-channel choice the caller made.
                JPushLoginManager.getInstance().setRouterPath(targetRouterPath, bundle).setEnterAnim(true).login(new JPushLoginManager.JPushLoginCallBack() {
                    @Override
                    public void toOtherLogin(boolean canGetMobile) {
                        // greenChannel, targetRouterPath and bundle are method parameters captured
                        // by this anonymous class, so Java requires them to stay effectively
                        // final.
                        if (greenChannel) {
                            ARouter.getInstance()
                                    .build("/logincomponent/LoginActivity")
                                    .with(bundle)
                                    .greenChannel()
                                    .withString("targetRouterPath", targetRouterPath)
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/logincomponent/LoginActivity")
                                    .with(bundle)
                                    .withString("targetRouterPath", targetRouterPath)
                                    .navigation();
                        }
                    }

                    // Nothing is navigated when the one-click page is cancelled.
                    @Override
                    public void onCancel() {

                    }

                });
            } else {
                /**
                 * 如果没有预取号成功，需要调取普通登录的数据
                 */
                skipToQuickLoginActivity(targetRouterPath, bundle, greenChannel);
            }
        }

        /**
         * 跳转登录页
         */
        public static void skipToLoginActivity(boolean isPwdLogin) {
            //防止点击过快，产生多次跳转页面
            if (AppUtils.isFastDoubleClick()) {
                return;
            }
            // Same three-way choice as the route-carrying overload, but with no destination:
            // isPwdLogin is the only extra. Every LoginActivity navigation here passes the
            // application context and a LoginNavigationCallbackImpl, and JPushLoginManager
            // receives null for both path and bundle. The fast-click guard above returns before
            // any of this runs.
            boolean canGetMobile = JVerificationInterface.checkVerifyEnable(BaseApp.getApplication());
            if (!canGetMobile) {
                /**
                 * 清除一键登录预取号的缓存
                 */
                JVerificationInterface.clearPreLoginCache();
                JVerificationInterface.dismissLoginAuthActivity();
                // isPwdLogin is forwarded under the key isPwdLogin; LoginActivity must read that
                // exact key.
                ARouter.getInstance()
                        .build("/logincomponent/LoginActivity")
                        .withBoolean("isPwdLogin", isPwdLogin)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                return;
            }
            // 判断是否预取号成功
            if (UserManager.isJPushLoginPreSuccess()) {
                // null is passed for both route and bundle, since this overload has no destination
                // to carry into the one-click flow.
                JPushLoginManager.getInstance().setRouterPath(null, null).setEnterAnim(true).login(new JPushLoginManager.JPushLoginCallBack() {
                    @Override
                    public void toOtherLogin(boolean canGetMobile) {
                        // Falling back from the one-click page to LoginActivity keeps the caller's
                        // isPwdLogin choice.
                        ARouter.getInstance()
                                .build("/logincomponent/LoginActivity")
                                .withBoolean("isPwdLogin", isPwdLogin)
                                .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                    }

                    // Cancelling the one-click page leads to no navigation from this method.
                    @Override
                    public void onCancel() {

                    }

                });
            } else {
                /**
                 * 如果没有预取号成功，需要调取普通登录的数据
                 */
                skipToQuickLoginActivity(isPwdLogin);
            }
        }

        /**
         * <p>跳转到快捷登录页面</p>
         *
         * @param targetRouterPath //跳转的路由路径
         * @param bundle           //携带的数据
         */
        public static void skipToQuickLoginActivity(String targetRouterPath, Bundle bundle) {
            // Delegates with greenChannel false, so interceptors apply.
            skipToQuickLoginActivity(targetRouterPath, bundle, false);
        }

        /**
         * <p>跳转到快捷登录页面</p>
         *
         * @param targetRouterPath //跳转的路由路径
         * @param bundle           //携带的数据
         * @param greenChannel     //是否是绿色通道
         */
        public static void skipToQuickLoginActivity(String targetRouterPath, Bundle bundle, boolean greenChannel) {
            // The top activity is preferred as the navigation context because ARouter applies
            // withTransition animations only when it starts from an Activity. With no current
            // activity it falls back to the application, and the page opens without that
            // transition.
            ContextWrapper currentActivity = ActivityStackManager.getInstance().currentActivity();
            // The two branches differ only in greenChannel(); keep their extras and transition in
            // step when editing either one.
            if (greenChannel) {
                ARouter.getInstance()
                        .build("/logincomponent/QuickLoginActivity")
                        .withTransition(R.anim.common_push_in, R.anim.common_stay)
                        .with(bundle)
                        .greenChannel()
                        .withString("targetRouterPath", targetRouterPath)
                        .navigation(currentActivity != null ? currentActivity : BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            } else {
                ARouter.getInstance()
                        .build("/logincomponent/QuickLoginActivity")
                        .withTransition(R.anim.common_push_in, R.anim.common_stay)
                        .with(bundle)
                        .withString("targetRouterPath", targetRouterPath)
                        .navigation(currentActivity != null ? currentActivity : BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            }
        }

        /**
         * <p>跳转到快捷登录页面</p>
         *
         * @param isPwdLogin //是否是手机密码登录的登录申请
         */
        public static void skipToQuickLoginActivity(boolean isPwdLogin) {
            // Quick login without a destination: same context choice and push-in transition as the
            // route-carrying overload, carrying only isPwdLogin.
            ContextWrapper currentActivity = ActivityStackManager.getInstance().currentActivity();
            ARouter.getInstance()
                    .build("/logincomponent/QuickLoginActivity")
                    .withTransition(R.anim.common_push_in, R.anim.common_stay)
                    .withBoolean("isPwdLogin", isPwdLogin)
                    .navigation(currentActivity != null ? currentActivity : BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到登录界面输入验证码
         *
         * @param targetRouterPath 目标地址
         * @param router           ‘0’为登录 ‘1’为找回密码
         */
        public static void skipToVarifyCodeActivity(String targetRouterPath, String phoneNum, int router) {
            // phoneNum and the int router flag are forwarded as given; nothing is checked here, so
            // an empty or null number reaches the page unchanged.
            ARouter.getInstance()
                    .build("/logincomponent/VarifyCodeActivity")
                    .withString("targetRouterPath", targetRouterPath)
                    .withString("phoneNum", phoneNum)
                    .withInt("router", router)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转注册页
         *
         * @param phoneNumber 手机号
         */
        public static void skipToRegisterActivity(String phoneNumber) {
            // phoneNumber is forwarded unchecked under the key phoneNumber.
            ARouter.getInstance()
                    .build("/logincomponent/RegisterActivity")
                    .withString("phoneNumber", phoneNumber)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到绑定手机页面
         *
         * @param wxCode           微信code
         * @param aliCode          阿里授权code
         * @param targetRouterPath 跳转地址
         */
        public static void skipToBindPhoneActivity(String wxCode, String aliCode, String targetRouterPath) {
            // Both authorization codes are always written, even when null, so the bind page
            // receives both keys whichever third-party login started the flow.
            ARouter.getInstance()
                    .build("/logincomponent/BindPhoneActivity")
                    .withString("wxCode", wxCode)
                    .withString("aliCode", aliCode)
                    .withString("targetRouterPath", targetRouterPath)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到密码设定界面
         *
         * @param phoneNum 手机号
         * @param smsCode  短信验证码
         * @param router   ‘0’为登录 ‘1’为找回密码
         */
        public static void skipToPasswordSettingActivity(String phoneNum, String smsCode, int router) {
            // Carries the phone number, SMS code and router flag from the verification step
            // together; the page reads them under these exact keys.
            ARouter.getInstance()
                    .build("/logincomponent/PasswordSettingActivity")
                    .withString("phoneNum", phoneNum)
                    .withString("smsCode", smsCode)
                    .withInt("router", router)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到忘记密码页
         *
         * @param phoneNumber 手机号
         */
        public static void skipToForgetPwdActivity(String phoneNumber) {
            // Only a phone number is carried, and it is not checked here, so an empty value is
            // accepted.
            ARouter.getInstance()
                    .build("/logincomponent/ForgetPasswordActivity")
                    .withString("phoneNumber", phoneNumber)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到自定义路由页面
         *
         * @param targetRouterPath 路由地址
         * @param bundle           参数
         */
        public static void skipToTargetActivity(String targetRouterPath, Bundle bundle) {
            // TextUtils.isEmpty treats null and zero-length paths alike; either one sends the user
            // to HomeActivity, and the bundle is dropped in that case.
            if (!TextUtils.isEmpty(targetRouterPath)) {
                // The caller's path goes straight to ARouter. A path with no registered route is
                // reported through the navigation callback as a lost route rather than throwing
                // here.
                ARouter.getInstance()
                        .build(targetRouterPath)
                        .with(bundle)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            } else {
                ARouter.getInstance()
                        .build("/homecomponent/HomeActivity")
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            }
        }

    }

    /**
     * Routing for the home module: home page entry variants, maps and route navigation, parking
     * search, appointments, messages and scanning. Most helpers start from the application
     * context. The animated and for-result helpers use an Activity, because ARouter applies
     * transitions and request codes only when it starts from one.
     */
    public static final class HomeComponent {

        /**
         * 跳转到首页
         */
        public static void skipToHomeActivity() {
            // builder的方式
            ARouter.getInstance()
                    .build("/homecomponent/HomeActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }
        /**
         * 跳转到首页，并且携带某些参数进入首页
         */
        public static void skipToHomeActivity(String targetRouterPath, Bundle bundle) {
            // Opens HomeActivity with the caller's bundle plus targetRouterPath, the same pattern
            // as the splash and login pages, so a further route can be handed to the home page.
            ARouter.getInstance()
                    .build("/homecomponent/HomeActivity")
                    .with(bundle)
                    .withString("targetRouterPath", targetRouterPath)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到首页（动画）
         */
        public static void skipToAnimHomeActivity(Activity currentActivity) {
            // Starting from the caller's Activity keeps HomeActivity in the caller's task; from a
            // non-Activity context ARouter would add FLAG_ACTIVITY_NEW_TASK itself.
            ARouter.getInstance()
                    .build("/homecomponent/HomeActivity")
                    .navigation(currentActivity, new LoginNavigationCallbackImpl());
        }

        /**
         * 启动动画首页,携带某些参数
         */
        public static void skipToAnimHomeActivity(Activity currentActivity, String targetRouterPath, Bundle bundle) {
            // Activity-context form of the route-carrying home entry; the bundle is applied before
            // targetRouterPath, so both reach the page.
            ARouter.getInstance()
                    .build("/homecomponent/HomeActivity")
                    .with(bundle)
                    .withString("targetRouterPath", targetRouterPath)
                    .navigation(currentActivity, new LoginNavigationCallbackImpl());
        }

        /**
         * 直接跳转到目标页面
         */
        public static void skipToTargetActivity(String targetRouterPath, Bundle bundle) {
            // Unlike LoginComponent.skipToTargetActivity, both branches set FLAG_ACTIVITY_NEW_TASK
            // explicitly. The empty-path fallback to HomeActivity is otherwise the same, and it
            // also drops the bundle.
            if (!TextUtils.isEmpty(targetRouterPath)) {
                ARouter.getInstance()
                        .build(targetRouterPath)
                        .with(bundle)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            } else {
                ARouter.getInstance()
                        .build("/homecomponent/HomeActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            }
        }

        /**
         * 跳转到测试页面
         */
        public static void skipToTestActivity() {
            // builder的方式
            ARouter.getInstance()
                    .build("/homecomponent/TestActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到地图页面
         */
        public static void skipToMapActivity(MapVo mapVo) {
            // mapVo travels as a Serializable extra, so every object it references must be
            // serializable too, since the intent is marshalled when the activity starts.
            ARouter.getInstance()
                    .build("/homecomponent/MapActivity")
                    .withSerializable("mapVo", mapVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到地图寻车导航页面
         */
        public static void skipToMapFindCarActivity(BerthVo mBerthVo) {
            // The berth data goes under berthVo, the same key CarEnterActivity uses for the same
            // type.
            ARouter.getInstance()
                    .build("/homecomponent/MapFindCarActivity")
                    .withSerializable("berthVo", mBerthVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到地图页面（动画）
         */
        public static void skipToAnimMapActivity(MapVo mapVo) {
            // Animated map entry: the top activity is used when there is one, so the push-in
            // transition can run; otherwise the map opens from the application without it.
            ContextWrapper currentActivity = ActivityStackManager.getInstance().currentActivity();
            ARouter.getInstance()
                    .build("/homecomponent/MapActivity")
                    .withTransition(R.anim.common_push_in, R.anim.common_stay)
                    .withSerializable("mapVo", mapVo)
                    .navigation(currentActivity != null ? currentActivity : BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到地图搜索收藏页面
         */
        public static void skipToParkCollectionActivity() {
            ARouter.getInstance()
                    .build("/homecomponent/ParkCollectionActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约专区列表
         */
        public static void skipToParkSubscribeListActivity() {
            ARouter.getInstance()
                    .build("/homecomponent/ParkSubscribeListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约页面
         */
        public static void skipToParkSubscribeActivity() {
            ARouter.getInstance()
                    .build("/homecomponent/ParkSubscribeActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到泊位评价界面
         *
         * @param parkId   停车场id
         * @param parkName 停车场名称
         */

        public static void skipToParkCommentActivity(String parkId, String parkName) {
            // parkId and parkName are forwarded as given, null included; the comment page reads
            // both keys.
            ARouter.getInstance()
                    .build("/homecomponent/ParkCommentActivity")
                    .withString("parkId", parkId)
                    .withString("parkName", parkName)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到泊位评论提交成功页
         *
         * @param commitType
         */
        public static void skipToCommitSuccessActivity(int commitType) {
            // commitType is forwarded as an int. No meaning is attached to its values here, so the
            // success page alone decides what each value shows.
            ARouter.getInstance()
                    .build("/homecomponent/CommitSuccessActivity")
                    .withInt("commitType", commitType)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车场纠错界面
         *
         * @param parkId
         */
        public static void skipToParkErrorCorrectionActivity(String parkId) {
            // Only parkId is carried to the correction page.
            ARouter.getInstance()
                    .build("/homecomponent/ParkErrorCorrectionActivity")
                    .withString("parkId", parkId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到消息页面
         */
        public static void skipToMessageActivity() {
            // The message hub and the typed message list helpers below all open their page with no
            // extras from the application context.
            ARouter.getInstance()
                    .build("/homecomponent/MessageActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到寻车搜索页面
         */
        public static void skipToParkSearchActivity(MapVo mapVo, Activity currentActivity) {
            // The stack manager is asked to finish the activity named SearchActivity before the
            // search page is started again.
            ActivityStackManager.getInstance().finishActivity("SearchActivity");
            // Started for result with request code 1000, so the answer reaches currentActivity's
            // onActivityResult. The voice search helper uses the same code, so a caller handling
            // both must tell them apart by the returned data rather than by the code.
            ARouter.getInstance()
                    .build("/homecomponent/SearchActivity")
                    .withSerializable("mMapVo", mapVo)
                    .navigation(currentActivity, 1000, new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到语音识别页面
         */
        public static void skipToParkVoiceActivity(MapVo mapVo, Activity currentActivity) {
            // As with text search, the stack manager is asked to finish an earlier page before the
            // voice page is started for result.
            ActivityStackManager.getInstance().finishActivity("VoiceSearchActivity");
            ARouter.getInstance()
                    .build("/homecomponent/SearchVoiceActivity")
                    .withSerializable("mMapVo", mapVo)
                    .navigation(currentActivity, 1000, new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到系统消息列表页面
         */
        public static void skipToSystemMessageActivity() {
            ARouter.getInstance().build("/homecomponent/SystemMessageActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到系付款消息列表页面
         */
        public static void skipToPayMessageActivity() {
            ARouter.getInstance().build("/homecomponent/PayMessageActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到异常消息列表页面
         */
        public static void skipToMessageExceptionActivity() {
            ARouter.getInstance().build("/homecomponent/MessageExceptionActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约消息列表页面
         */
        public static void skipToMessageParkSubscribeActivity() {
            ARouter.getInstance().build("/homecomponent/MessageParkSubscribeActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电消息列表页面
         */
        public static void skipToChargeMessageActivity() {
            ARouter.getInstance().build("/homecomponent/MessageChargeActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 打开城市选择页面
         */
        public static void skipToCityListActivity() {
            ARouter.getInstance().build("/homecomponent/CityListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到地图导航页面
         *
         * @param isShowChooseMapWindow	是否显示选择地图窗口
         */
        public static void skipToAIparkAmapRouteActivity(MapNaviVo mapNaviVo, final Activity activity, boolean isShowChooseMapWindow){
            // The chooser appears only when the flag is set and an activity is given, because the
            // bottom sheet needs an Activity to attach to. Any other combination goes straight to
            // the built-in route page.
            if (isShowChooseMapWindow && activity != null) {
                // Items are matched by position in onItemClick, not by text: 0 opens the built-in
                // route page, 1 and 2 hand off to IntentController, and the last only closes the
                // sheet. Reordering this list changes which action each label triggers.
                List<String> dataList = new ArrayList<>();
                dataList.add("内置导航");
                dataList.add("高德导航");
                dataList.add("百度导航");
                dataList.add("取消");
                BottomSheetListDialog.showDialog(
                        activity,
                        dataList,
                        new BottomSheetListDialog.BottomSheetOnItemClick() {
                    // activity is declared final and mapNaviVo is effectively final, so both can
                    // be captured by this listener.
                    @Override
                    public void onItemClick(
                            BottomSheetDialog bottomSheetDialog,
                            String item,
                            int itemPosition) {
                            // Position 0 opens the in-app route page from the application context,
                            // not from activity. Position 1 passes byte 2 and position 2 passes
                            // byte 1 to IntentController, so the codes run opposite to list order.
                            // Any other position, including the last, skips straight to dismiss.
                            if (itemPosition == 0) {
                                ARouter.getInstance()
                                        .build("/homecomponent/AIparkAmapRouteActivity")
                                        .withSerializable("mapNaviVo", mapNaviVo)
                                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                            } else if (itemPosition == 1) {
                                // 高德地图
                                IntentController.startToThirdMapNavi(activity, (byte) 2, mapNaviVo);
                            } else if (itemPosition == 2) {
                                // 百度地图
                                IntentController.startToThirdMapNavi(activity, (byte) 1, mapNaviVo);
                            }
                            // Dismissal runs after every choice, including the cancel item, so
                            // each tap closes the sheet.
                            bottomSheetDialog.dismiss();
                    }
                });
            } else {
                // Also reached from the one-argument overload, which passes a null activity.
                ARouter.getInstance()
                        .build("/homecomponent/AIparkAmapRouteActivity")
                        .withSerializable("mapNaviVo", mapNaviVo)
                        .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
            }
        }
        /**
         * 跳转到地图导航页面
         */
        public static void skipToAIparkAmapRouteActivity(MapNaviVo mapNaviVo) {
            // Passing null and false always takes the direct route, never the chooser.
            skipToAIparkAmapRouteActivity(mapNaviVo, null, false);
        }

        /**
         * 跳转到"行驶安全"界面
         */
        public static void skipToSafetyActivity() {
            ARouter.getInstance().build("/homecomponent/SafetyActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到"保险详情"界面
         */
        public static void skipToInsuranceActivity(SafeEntity entity) {
            // The whole SafeEntity is sent under the key entity.
            ARouter.getInstance().build("/homecomponent/InsuranceActivity")
                    .withSerializable("entity", entity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到"停车点详情"界面
         */
        public static void skipToParkListDetailsActivity(ParkListEntity entity) {
            // The park list entry travels whole, so the details page can render it without looking
            // it up again by id.
            ARouter.getInstance()
                    .build("/homecomponent/ParkListDetailsActivity")
                    .withSerializable("parkListEntity", entity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到优惠消息列表页面
         */
        public static void skipToCouponMessageActivity() {
            ARouter.getInstance().build("/homecomponent/CouponMessageActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约专区详情
         */
        public static void skipToParkingAppointmentListDetailActivity(String appointmentGoodId) {
            // The appointment list detail and park detail pages both read the same
            // appointmentGoodId key.
            ARouter.getInstance().build("/homecomponent/ParkingAppointmentListDetailActivity")
                    .withString("appointmentGoodId",appointmentGoodId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约停车点详情
         */
        public static void skipToParkingAppointmentParkDetailActivity(String appointmentGoodId) {
            ARouter.getInstance().build("/homecomponent/ParkingAppointmentParkDetailActivity")
                    .withString("appointmentGoodId",appointmentGoodId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }
        /**
         * 跳转到我的预约（订单结果）
         */
        public static void skipToMyParkingAppointmentOrderResultActivity(String appointmentOrderId) {
            ARouter.getInstance().build("/homecomponent/MyParkingAppointmentOrderResultActivity")
                    .withString("appointmentOrderId",appointmentOrderId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }
        /**
         * 跳转到我的预约
         */
        public static void skipToMyParkingAppointmentActivity() {
            ARouter.getInstance().build("/homecomponent/MyParkingAppointmentActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车预约专区列表
         */
        public static void skipToParkingAppointmentListActivity() {
            ARouter.getInstance().build("/homecomponent/ParkingAppointmentListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到扫码页
         */
        public static void skipToScannerActivity() {
            // This is not a for-result start, so nothing the scanner produces comes back to the
            // caller through onActivityResult.
            ARouter.getInstance().build("/homecomponent/ScannerActivity").navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        public static void skipToFlutterAIparkActivity() {
            ARouter.getInstance().build("/homecomponent/FlutterAiparkActivity").navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

    }

    /**
     * Routing for the user module: profile, vehicles and plate appeals, parking cards, wallet,
     * coupons, settings, feedback, account closing, peak-park pages, phone change and level pages.
     * The two profile input helpers start for result from a caller Activity. The phone-change,
     * third-account and level helpers navigate without a callback, and the rest use the
     * application context with LoginNavigationCallbackImpl.
     */
    public static final class UserComponent {

        /**
         * 跳转到我的资料
         */
        public static void skipToUserInfoActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/UserInfoActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到我的资料输入
         */
        public static void skipToUserInfoInputActivity(Activity currentActivity,
                                                       String intentSourcePath, String intentSourceTitle,
                                                       String intentSourceName, String intentSourceValue,
                                                       int requestCode) {
            // The extra keys are not fixed: the caller supplies both names and values. For
            // example, arguments title, Nickname, field, abc put title=Nickname and field=abc; if
            // both key arguments are equal, the second value overwrites the first. The answer
            // returns to currentActivity's onActivityResult with the given requestCode.
            ARouter.getInstance()
                    .build("/usercomponent/UserInfoInputActivity")
                    .withString(intentSourcePath, intentSourceTitle)
                    .withString(intentSourceName, intentSourceValue)
                    .navigation(currentActivity, requestCode, new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到我的资料职业选择
         */
        public static void skipToUserOccupationActivity(Activity currentActivity,
                                                        String intentModuleKey, String intentIdKey,
                                                        int requestCode) {
            // Unlike the input helper, the keys are fixed here: intentModuleKey is stored as
            // industry and intentIdKey as job. The choice comes back through onActivityResult with
            // requestCode.
            ARouter.getInstance()
                    .build("/usercomponent/UserOccupationInputActivity")
                    .withString("industry", intentModuleKey)
                    .withString("job", intentIdKey)
                    .navigation(currentActivity, requestCode, new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到实名认证
         */
        public static void skipToUserAuthenticationActivity() {
            // The authentication, success and detail helpers each open their page with no extras.
            ARouter.getInstance()
                    .build("/usercomponent/UserAuthenticationActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到实名认证成功
         */
        public static void skipToUserAuthenticationSuccessActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/UserAuthenticationSuccessActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到实名认证详情
         */
        public static void skipToUserAuthenticationDetailActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/UserAuthenticationDetailActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆列表
         */
        public static void skipToCarsActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/CarsActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转商家管理页
         */
        public static void skipToMerchantManageMentActivity(String routerHttpUrl,String routerCallbackActivityPath) {
            // routerHttpUrl is stored under storeId and routerCallbackActivityPath under
            // storeName, so callers must pass the values in that order.
            ARouter.getInstance()
                    .build("/usercomponent/MerchantManagementActivity")
                    .withString("storeId", routerHttpUrl)
                    .withString("storeName", routerCallbackActivityPath)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆编辑
         *
         * @param pageType 车辆编辑的目的
         */
        public static void skipToAddCarActivity(int pageType) {
            // defaultTabPosition defaults to 0, the first tab.
            skipToAddCarActivity(pageType, 0);
        }

        /**
         * 跳转到车辆编辑（添加或编辑）
         *
         * @param pageType              车辆编辑的目的
         * @param defaultTabPosition    默认打开的车牌颜色状态
         */
        public static void skipToAddCarActivity(int pageType, int defaultTabPosition) {
            // A fresh AddCarVo is built on every call, so only pageType and defaultTabPosition are
            // set and every other field keeps its default.
            AddCarVo addCarVo = new AddCarVo();
            addCarVo.pageType = pageType;
            addCarVo.defaultTabPosition = defaultTabPosition;
            ARouter.getInstance()
                    .build("/usercomponent/AddCarActivity")
                    .withSerializable("addCarVo", addCarVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆编辑（添加或编辑）
         *
         * @param addCarVo              车辆编辑过程中需要传入的VO
         */
        public static void skipToAddCarActivity(AddCarVo addCarVo) {
            // Takes a caller-built AddCarVo for cases where more than the two fields of the int
            // overload must reach the edit page.
            ARouter.getInstance()
                    .build("/usercomponent/AddCarActivity")
                    .withSerializable("addCarVo", addCarVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆入场的轮播车辆页面
         *
         * @param mBerthVo 入场过程中需要传入的VO对象
         */
        public static void skipToCarEnterActivity(BerthVo mBerthVo) {
            // Same berthVo key and type as the find-car map page.
            ARouter.getInstance()
                    .build("/usercomponent/CarEnterActivity")
                    .withSerializable("berthVo", mBerthVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆详情页面
         *
         * @param carEntity 跳转到车辆详情页需要传入的VO
         * @param carId     车辆ID
         */

        public static void skipToCarDetailActivity(CarEntity carEntity, String carId) {
            // Both the full CarEntity and a separate carId are sent; neither is checked here, so
            // either may arrive null.
            ARouter.getInstance()
                    .build("/usercomponent/CarDetailActivity")
                    .withSerializable("carEntity", carEntity)
                    .withString("carId", carId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到驾驶证申诉页面
         *
         * @param plateNumber 车牌号
         * @param carId       车辆Id
         * @param plateColor    车牌颜色
         * @param pageType    进入新增车辆的界面
         * @param isAddCar    是否为新增车辆
         * @param isCarAuth   进入车牌认证的界面
         */

        public static void skipToCarAuthActivity(String plateNumber, String carId, int plateColor, int pageType, boolean isAddCar, boolean isCarAuth) {
            // Six values go in as separate extras rather than one VO. The receiver must read each
            // one by its exact key, with plateColor and pageType as ints and isAddCar and
            // isCarAuth as booleans.
            ARouter.getInstance()
                    .build("/usercomponent/CarAuthAppealOneActivity")
                    .withString("plateNumber", plateNumber)
                    .withString("carId", carId)
                    .withInt("plateColor", plateColor)
                    .withBoolean("isAddCar", isAddCar)
                    .withInt("pageType", pageType)
                    .withBoolean("isCarAuth", isCarAuth)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到申诉2页面
         *
         * @param request 跳转到申诉2 页面需要传入的Request
         */
        public static void skipToCarAuthAppealTwoActivity(AppealAuthCarRequest request) {
            // The appeal request from step one is handed on whole under the key request; step
            // three reads the same key.
            ARouter.getInstance()
                    .build("/usercomponent/CarAuthAppealTwoActivity")
                    .withSerializable("request", request)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆申述第三部
         *
         * @param request 跳转车辆申述第三部需要携带的数据
         */
        public static void skipToCarAppealThreeActivity(AppealAuthCarRequest request) {
            // Same request key as step two, so every appeal step reads the AppealAuthCarRequest
            // the same way.
            ARouter.getInstance()
                    .build("/usercomponent/CarAppealThreeActivity")
                    .withSerializable("request", request)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到车辆申诉/认证提交成功页面
         *
         * @param isCarAuth 进入车牌认证的界面
         * @param pageType  进入车辆编辑界面
         */
        public static void skipToCarSubmitActivity(boolean isCarAuth, int pageType) {
            // Forwards the same isCarAuth and pageType values that skipToCarAuthActivity takes,
            // under the same keys.
            ARouter.getInstance()
                    .build("/usercomponent/CarSubmitSuccessActivity")
                    .withBoolean("isCarAuth", isCarAuth)
                    .withInt("pageType", pageType)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转到添加车辆失败页面
         *
         * @param number    车牌号码
         * @param color     车辆的颜色
         * @param pageType  进入车辆编辑界面
         */
        public static void skipToAddCarErrorActivity(String number, int color, int pageType) {
            // The plate color travels under color here, while CarAuthAppealOneActivity receives it
            // under plateColor; each page has its own key.
            ARouter.getInstance()
                    .build("/usercomponent/AddCarErrorActivity")
                    .withString("number", number)
                    .withInt("color", color)
                    .withInt("pageType", pageType)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到辆添加成功界面
         *
         * @param addCarVo 车辆编辑过程中需要传入的VO
         */
        public static void skipToAddCarSuccessActivity(AddCarVo addCarVo) {
            // Reuses the addCarVo key from the edit page, so the success page reads the same VO
            // type.
            ARouter.getInstance()
                    .build("/usercomponent/AddCarSuccessActivity")
                    .withSerializable("addCarVo", addCarVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车卡页面
         */
        public static void skipToParkingCardActivity(boolean isFromHome) {
            // isFromHome is the only extra; the peak-park list helper sends a flag under the same
            // key name.
            ARouter.getInstance()
                    .build("/usercomponent/ParkingCardActivity")
                    .withBoolean("isFromHome", isFromHome)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车卡消费记录页面
         */
        public static void skipToParkingCardRecordActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/ParkingCardRecordActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车卡详情页面
         *
         * @param entity 停车卡
         */
        public static void skipToParkingCardDetailActivity(ParkCardEntity entity) {
            // The whole ParkCardEntity is sent under parkCardEntity.
            ARouter.getInstance()
                    .build("/usercomponent/ParkingCardDetailActivity")
                    .withSerializable("parkCardEntity", entity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到停车卡适用停车场列表页面
         *
         * @param parkCardRuleId 停车卡规则ID
         */
        public static void skipToParkingCardFitParkListActivity(String parkCardRuleId) {
            // Only the rule id is carried, so the fit-park list is keyed by parkCardRuleId.
            ARouter.getInstance()
                    .build("/usercomponent/ParkingCardFitParkListActivity")
                    .withString("parkCardRuleId", parkCardRuleId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到我的钱包页面
         */
        public static void skipToMyAccountActivity(boolean showRechargeItems) {
           // finishPage defaults to false, so only showRechargeItems comes from the caller.
           skipToMyAccountActivity(false, showRechargeItems);
        }
        /**
         * 跳转到我的钱包页面
         */
        public static void skipToMyAccountActivity(boolean finishPage, boolean showRechargeItems) {
            // Both flags are always written, so the wallet page sees explicit values for each.
            ARouter.getInstance()
                    .build("/usercomponent/MyAccountActivity")
                    .withBoolean("finishPage", finishPage)
                    .withBoolean("showRechargeItems", showRechargeItems)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转到余额明细页面
         */
        public static void skipToBalanceDetailActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/BalanceDetailActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转我的优惠页面
         */
        public static void skipToCouponActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/CouponActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到失效优惠页面
         */
        public static void skipToCouponInvaildActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/CouponInvaildActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到帮助与反馈页面
         */
        public static void skipToFAQActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/FAQActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到信用付页面
         */
        public static void skipToCreditPayActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/CreditPaySettingActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到设置页面
         */
        public static void skipToSettingActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/SettingActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到账号与安全页面
         */
        public static void skipToAccountSafeActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/AccountSafeActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到重置密码页
         */
        public static void skipToResetPwdActivity(int type) {
            // type is forwarded as an int; its meaning is left to ResetPwdActivity.
            ARouter.getInstance()
                    .build("/usercomponent/ResetPwdActivity")
                    .withInt("type", type)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到关于我们页面
         */
        public static void skipToAboutUsActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/AboutUsActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到常见问题页面
         */
        public static void skipToUsualProblemActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/UsualProblemActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转到推送设置
         */
        public static void skipToPushSettingActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/PushSettingActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到意见反馈页面
         */
        public static void skipToFeedBackActivity(String parkRecordId) {
            // parkRecordId is forwarded as given, null included.
            ARouter.getInstance()
                    .build("/usercomponent/FeedBackActivity")
                    .withString("parkRecordId",parkRecordId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到意见反馈选择订单列表页面
         */
        public static void skipToFeedBackSelectedOrderListActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/FeedBackSelectedOrderListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到意见反馈成功页面
         */
        public static void skipToFeedSuccessActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/FeedSuccessActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到意见反馈列表页面
         */
        public static void skipToFeedListActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/FeedListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到意见反馈详情页面
         */
        public static void skipToFeedDetailActivity(String memberAdviseId) {
            // memberAdviseId selects which feedback entry the detail page shows.
            ARouter.getInstance()
                    .build("/usercomponent/FeedDetailActivity")
                    .withString("memberAdviseId", memberAdviseId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到我的余额页面
         */
        public static void skipToMyBalanceActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/MyBalanceActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到注销账号
         */
        public static void skipToAccountLogoutActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/AccountLogoutActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到安全验证页面
         */
        public static void skipToAccountSafeCheckActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/AccountSafeCheckActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到注销结果页面
         *
         * @param logOffState 注销状态
         * @param logOffDesc  注销描述
         */
        public static void skipToAccountLogoutResultActivity(int logOffState, String logOffDesc) {
            // The numeric state and the text description travel together under separate keys.
            ARouter.getInstance()
                    .build("/usercomponent/AccountLogoutResultActivity")
                    .withInt("logOffState", logOffState)
                    .withString("logOffDesc", logOffDesc)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 优惠选择页面
         *
         * @param couponInfoVo 订单页面系统免金额及支付等信息
         */
        public static void skipToCouponChooseActivity(CouponInfoVo couponInfoVo) {
            // The choose page and the fit-park list below both read CouponInfoVo under the same
            // couponInfoVo key.
            ARouter.getInstance()
                    .build("/usercomponent/CouponChooseActivity")
                    .withSerializable("couponInfoVo", couponInfoVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到优惠券可用停车场列表界面
         *
         * @param couponInfoVo 系统优惠信息
         */
        public static void skipToCouponFitParkListActivity(CouponInfoVo couponInfoVo) {
            ARouter.getInstance()
                    .build("/usercomponent/CouponFitParkListActivity")
                    .withSerializable("couponInfoVo", couponInfoVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到运力包列表页面
         */
        public static void skipToPeakParkListActivity(boolean isFromHome) {
            // isFromHome is sent under the same key name the parking-card helper uses.
            ARouter.getInstance()
                    .build("/usercomponent/PeakParkListActivity")
                    .withBoolean("isFromHome", isFromHome)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转运力包订单页面
         */
        public static void skipToPeakParkOrderListActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/PeakParkOrderListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到运力包详情页面
         *
         * @param peakParkEntity 运力包详情页面
         */
        public static void skipToPeakParkDetailsActivity(PeakParkEntity peakParkEntity) {
            // The peak-park detail, order detail and card detail helpers each pass a different
            // entity type under its own key.
            ARouter.getInstance()
                    .build("/usercomponent/PeakParkDetailsActivity")
                    .withSerializable("peakParkEntity", peakParkEntity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到运力包订单详情页面
         *
         * @param peakParkOrderListEntity 运力包订单详情页面
         */
        public static void skipToPeakParkOrderDetailsActivity(PeakParkOrderListEntity peakParkOrderListEntity) {
            ARouter.getInstance()
                    .build("/usercomponent/PeakParkOrderDetailsActivity")
                    .withSerializable("peakParkOrderListEntity", peakParkOrderListEntity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到运力包详情页面
         *
         * @param peakParkGoodsEntity 运力包详情页面
         */
        public static void skipToPeakParkCardDetailsActivity(PeakParkGoodsEntity peakParkGoodsEntity) {
            ARouter.getInstance()
                    .build("/usercomponent/PeakParkCardDetailsActivity")
                    .withSerializable("peakParkGoodsEntity", peakParkGoodsEntity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转更换手机号页面
         */
        public static void skipToChangePhoneNumActivity() {
            // Navigates without a NavigationCallback, so a lost or interrupted route is not
            // reported to LoginNavigationCallbackImpl from here. The same holds for the phone,
            // third-account and level helpers that follow.
            ARouter.getInstance()
                    .build("/usercomponent/ChangePhoneNumActivity")
                    .navigation(BaseApp.getApplication());
        }

        /**
         * 跳转绑定新手机号页面
         * @param phoneNum 旧手机号
         */
        public static void skipToChangePhoneNumCodeActivity(String phoneNum) {
            ARouter.getInstance()
                    .build("/usercomponent/ChangePhoneNumCodeActivity")
                    .withString("phoneNum", phoneNum)
                    .navigation(BaseApp.getApplication());
        }

        /**
         * 跳转三方账户解绑页面
         */
        public static void skipToThirdAccountBindActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/ThirdAccountBindActivity")
                    .navigation(BaseApp.getApplication());
        }
        /**
         * 跳转等级权益页
         * @param growthLevelInfo 用户成长值等级信息
         */
        public static void skipToVipLevelRecordActivity(GrowthLevelInfo growthLevelInfo) {
            // The VIP and credit level pages take the same GrowthLevelInfo under the same key.
            ARouter.getInstance()
                    .build("/usercomponent/VipLevelRecordActivity")
                    .withSerializable("growthLevelInfo", growthLevelInfo)
                    .navigation(BaseApp.getApplication());
        }
        /**
         * 跳转信用权益页
         * @param growthLevelInfo 用户成长值等级信息
         */
        public static void skipToCreditLevelRecordActivity(GrowthLevelInfo growthLevelInfo) {
            ARouter.getInstance()
                    .build("/usercomponent/CreditLevelRecordActivity")
                    .withSerializable("growthLevelInfo", growthLevelInfo)
                    .navigation(BaseApp.getApplication());
        }
        /**
         * 跳转信用等级说明页
         */
        public static void skipToCreditLevelExplainActivity() {
            ARouter.getInstance()
                    .build("/usercomponent/UserCreditLevelExplainActivity")
                    .navigation(BaseApp.getApplication());
        }
    }

    /**
     * Routing for order pages. The completed and pending-payment detail helpers set
     * FLAG_ACTIVITY_NEW_TASK explicitly; the others rely on ARouter's handling of the application
     * context.
     */
    public static final class OrderComponent {

        /**
         * 跳转订单
         */
        public static void skipToOrderActivity() {
            ARouter.getInstance()
                    .build("/ordercomponent/OrderActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转订单完成详情页
         */
        public static void skipToOrderCompletedDetailsActivity(Bundle bundle) {
            // The flag is separate from the extras, so the order of withFlags and with(bundle)
            // does not matter; the extra keys are whatever the caller put in the bundle.
            ARouter
                    .getInstance()
                    .build("/ordercomponent/OrderCompletedDetailsActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .with(bundle)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转订单待支付详情页
         *
         * @param orderPayVo 订单实体类对象
         */
        public static void skipToOrderNeedPayDetailsActivity(OrderPayVo orderPayVo) {
            // The whole OrderPayVo travels as a Serializable under orderPayVo.
            ARouter
                    .getInstance()
                    .build("/ordercomponent/OrderNeedPayDetailsActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withSerializable("orderPayVo", orderPayVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到退款详情页
         */
        public static void skipToOrderRefundDetailsActivity(Bundle bundle) {
            // The refund page takes a caller-built bundle, so its keys come from the caller;
            // ARouter ignores a null bundle, and the page then gets no extras.
            ARouter
                    .getInstance()
                    .build("/ordercomponent/OrderRefundDetailsActivity")
                    .with(bundle)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到代缴费订单列表页
         */
        public static void skipToReplacePayOrderListActivity(int plateColor, String plateNumber) {
            // Plate color and number are sent as a pair under plateColor and plateNumber, the same
            // keys the car appeal page uses.
            ARouter
                    .getInstance()
                    .build("/ordercomponent/ReplacePayOrderListActivity")
                    .withInt("plateColor", plateColor)
                    .withString("plateNumber", plateNumber)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到帮助页
         */
        public static void skipToHelpActivity() {
            ARouter
                    .getInstance()
                    .build("/ordercomponent/HelpActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到代缴费订单消息列表
         */
        public static void skipToReplacePayRecordListActivity() {
            ARouter
                    .getInstance()
                    .build("/ordercomponent/ReplacePayRecordListActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到代缴费订单消息详情
         */
        public static void skipToReplacePayRecordDetailsActivity(String assistPayOrderId) {
            // Only assistPayOrderId is carried to the record detail page.
            ARouter
                    .getInstance()
                    .build("/ordercomponent/ReplacePayRecordDetailsActivity")
                    .withString("assistPayOrderId", assistPayOrderId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }
    }

    /**
     * Shared web and result pages. Most helpers route to a web activity with a WebViewVo or a URL.
     * skipToCommonWebActivity first tries a third-party deeplink and falls back to the landing
     * page through CommonWebActivity.
     */
    public static final class CommonComponent {

        /**
         * 跳转广告页面
         */
        public static void skipToWebAdvertActivity(WebViewVo webViewVo) {
            // The advert and news pages both read WebViewVo under the webViewVo key.
            ARouter
                    .getInstance()
                    .build("/commoncomponent/WebAdvertActivity")
                    .withSerializable("webViewVo", webViewVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到新闻类型h5页面
         * @param webViewVo
         */
        public static void skipToWebNewsActivity(WebViewVo webViewVo) {
            ARouter
                    .getInstance()
                    .build("/commoncomponent/WebNewsActivity")
                    .withSerializable("webViewVo", webViewVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到H5页面
         * @param webUrl url
         */
        public static void skipToCommonH5Activity(String webUrl) {
            // The raw URL string goes under webUrl, with no checking here.
            ARouter
                    .getInstance()
                    .build("/commoncomponent/CommonH5Activity")
                    .withString("webUrl", webUrl)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转公用拉起组件
         * @param webViewVo 组件参数
         */
        public static void skipToCommonWebActivity(WebViewVo webViewVo) {
            // 三方广告有deeplink时优先拉起对应应用，无法拉起时再打开落地页
            if (webViewVo != null && webViewVo.thirdEntity != null) {
                // Reached only when webViewVo and its thirdEntity are both non-null; otherwise the
                // method returns without opening any page.
                String deeplink = webViewVo.thirdEntity.deeplink;
                // With no deeplink, the landing page opens directly through CommonWebActivity;
                // landing is not checked in this branch, unlike the two fallbacks below.
                if (TextUtils.isEmpty(deeplink)) {
                    ARouter.getInstance()
                            .build("/commoncomponent/CommonWebActivity")
                            .withSerializable("webViewVo", webViewVo)
                            .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                } else {
                    try {
                        // parseUri turns the deeplink string into an Intent, throwing
                        // URISyntaxException when it is malformed; that exception lands in the
                        // catch below.
                        Intent intent = Intent.parseUri(deeplink, 0);
                        // BROWSABLE limits the match to activities that declare they can be opened
                        // from a link.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector drops any explicit target the
                        // deeplink string carried, so the intent is resolved only by its action,
                        // data and categories.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // resolveActivity returns null when no installed activity matches; the
                        // landing page is then used instead.
                        if (intent.resolveActivity(BaseApp.getApplication().getPackageManager()) != null) {
                            // setFlags replaces any flags parsed from the deeplink with
                            // FLAG_ACTIVITY_NEW_TASK alone, which Android requires when an
                            // activity is started from the application context, as on the next
                            // line.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApp.getApplication().startActivity(intent);
                        } else if (!TextUtils.isEmpty(webViewVo.thirdEntity.landing)) {
                            // When no activity matches and landing is empty, nothing opens.
                            ARouter.getInstance()
                                    .build("/commoncomponent/CommonWebActivity")
                                    .withSerializable("webViewVo", webViewVo)
                                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                        }
                    } catch (Exception e) {
                        // A malformed deeplink or a failed start is logged, and the landing page
                        // opens instead when one is set.
                        e.printStackTrace();
                        if (!TextUtils.isEmpty(webViewVo.thirdEntity.landing)) {
                            ARouter.getInstance()
                                    .build("/commoncomponent/CommonWebActivity")
                                    .withSerializable("webViewVo", webViewVo)
                                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
                        }
                    }
                }
            }
        }

        /**
         * 跳转交易成功页
         * @param paidAmount 支付的总金额
         */
        public static void skipToPaymentSuccessActivity(int paidAmount) {
            // paidAmount is stored under the key money, not paidAmount, and no navigation callback
            // is attached.
            ARouter.getInstance()
                    .build("/commoncomponent/PaymentSuccessActivity")
                    .withInt("money", paidAmount)
                    .navigation(BaseApp.getApplication());
        }
    }

    /**
     * Invoice module routing, with separate helpers for the current pages and their Old-suffixed
     * variants: settings, order list, records and info. Only the record helper does extra work,
     * sending an analytics event before navigating.
     */
    public static final class InvoiceComponent {

        /**
         * 跳转"发票设置"页
         */
        public static void skipToMakeInvoiceSettingActivity() {
            ARouter.getInstance()
                    .build("/invoicecomponent/MakeInvoiceSettingActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转"开票订单列表"页
         *
         * @param fragmentType 发票的记录状态
         */
        public static void skipToInvoiceOrderListActivity(int fragmentType) {
            // fragmentType is passed straight through as an int, with no range check here.
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceParkActivity")
                    .withInt("fragmentType", fragmentType)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转老"开票停车场列表"页
         *
         */
        public static void skipToInvoiceParkOldActivity() {
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceParkOldActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }


        /**
         * 跳转"发票记录"页
         */
        public static void skipToInvoiceRecordActivity() {
            // 数据埋点
            StatisticsAgent.getInstance(BaseApp.getApplication()).analysis(new AgentBean("invo_his"));

            // The analysis call comes first, so the event is recorded on every call of this
            // method, before ARouter resolves the route.
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceRecordActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转老"发票记录"页
         */
        public static void skipToInvoiceRecordOldActivity() {
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceRecordOldActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());


        }

        /**
         * 跳转"发票详情"页
         */
        public static void skipToInvoiceDetailActivity(InvoiceRecordEntity invoiceRecordEntity) {
            // The whole InvoiceRecordEntity is sent under invoiceRecordEntity.
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceDetailActivity")
                    .withSerializable("invoiceRecordEntity", invoiceRecordEntity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }

        /**
         * 跳转"发票信息"页
         * @param invoiceVo 发票的特有数据
         */
        public static void skipToInvoiceInfoActivity(InvoiceVo invoiceVo) {
            // The current info page takes one InvoiceVo, while the Old variant below takes the fee
            // and the record ids as two strings.
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceInfoActivity")
                    .withSerializable("invoiceVo", invoiceVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转老"发票信息"页
         * @param billingFee 支付费用
         * @param invoiceParkrecordIds 停车记录id
         */
        public static void skipToInvoiceInfoOldActivity(String billingFee, String invoiceParkrecordIds) {
            // invoiceParkrecordIds is a single string, not a list; any joining of several ids is
            // left to the caller.
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceInfoOldActivity")
                    .withString("billingFee", billingFee)
                    .withString("invoiceParkrecordIds", invoiceParkrecordIds)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转"申请成功"页
         */
        public static void skipToInvoiceSuccessActivity() {
            ARouter.getInstance()
                    .build("/invoicecomponent/InvoiceSuccessActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());

        }
    }

    /**
     * Charging module routing: device details, timers, fee details, orders, maps, stations and
     * reservations. skipToChooseCarActivity is the only for-result start here, using
     * Constants.REQUEST_CODE. skipToChargeStationDetailActivity writes into the caller's MapVo
     * before sending it.
     */
    public static final class ChargeComponent {

        /**
         * 跳转到充电测试页面
         */
        public static void skipToChargeTestActivity() {
            ARouter.getInstance()
                    .build("/chargecomponent/TestActivity")
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电用户端充电界面，空闲时
         *
         * @param connectorId 充电桩id
         */
        public static void skipToChargeDeviceDetailsActivity(long connectorId, String thirdCode) {
            // connectorId travels as a long and thirdCode as a string; the deprecated error
            // variant uses the same two keys.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeDeviceDetailIdleActivity")
                    .withLong("connectorId", connectorId)
                    .withString("thirdCode", thirdCode)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到开始充电时长界面
         */
        public static void skipToChargeStartTime(String startTime, ChargeDeviceEntity chargeDeviceEntity, ChargeDeviceFeeDetailsEntity feeDetailsEntity) {
            // startTime is stored under selectTime, and the device and fee entities use the same
            // keys as the fee detail page.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeTimerTaskActivity")
                    .withString("selectTime", startTime)
                    .withSerializable("chargeDeviceEntity", chargeDeviceEntity)
                    .withSerializable("feeDetailsEntity", feeDetailsEntity)

                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电用户端充电界面，故障时
         *
         * @param connectorId 充电桩id
         */
        @Deprecated
        public static void skipToChargeDeviceDetailsErrorActivity(long connectorId, String thirdCode) {
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeDeviceDetailErrorActivity")
                    .withLong("connectorId", connectorId)
                    .withString("thirdCode", thirdCode)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到选择车辆界面
         */
        public static void skipToChooseCarActivity(Activity activity, String plateNum) {
            // Starts for result with Constants.REQUEST_CODE, so the answer comes back to
            // activity's onActivityResult under that code; the current plate is sent as plate_num.
            ARouter.getInstance()
                    .build("/chargecomponent/ChooseCarActivity")
                    .withString("plate_num", plateNum)
                    .navigation(activity, Constants.REQUEST_CODE, new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电费用详情界面
         */
        public static void skipToChargeFeeDetailsActivity(ChargeDeviceEntity chargeDeviceEntity, ChargeDeviceFeeDetailsEntity feeDetailsEntity) {
            // Both entities go under the same keys as on the timer page, so either page can read
            // them the same way.
            ARouter.getInstance()
                    .build("/chargecomponent/FeeDetailActivity")
                    .withSerializable("chargeDeviceEntity", chargeDeviceEntity)
                    .withSerializable("feeDetailsEntity", feeDetailsEntity)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电订单记录界面
         *
         * @param isFromList 是否来自订单列表，true,是，false,不是
         */
        public static void skipToChargeOrderListActivity(boolean isFromList) {
            // isFromList is the only extra on the order list.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeOrderActivity")
                    .withBoolean("isFromList", isFromList)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电中订单详情
         *
         * @param chargingRecordId 充电记录Id
         * @param chargingStatus   充电状态
         * @param isFromList       是否来自订单列表，true,是，false,不是
         */
        public static void skipToChargingOrderDetailActivity(long chargingRecordId, int chargingStatus, boolean isFromList) {
            // delayGetDataTime defaults to false.
            skipToChargingOrderDetailActivity(chargingRecordId, chargingStatus, isFromList, false);
        }

        /**
         * 跳转到充电中订单详情
         *
         * @param chargingRecordId 充电记录Id
         * @param chargingStatus   充电状态
         * @param isFromList       是否来自订单列表，true,是，false,不是
         */
        public static void skipToChargingOrderDetailActivity(long chargingRecordId, int chargingStatus, boolean isFromList, boolean delayGetDataTime) {
            // The boolean parameter delayGetDataTime is stored under the key delayGetData.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargingOrderDetailsActivity")
                    .withBoolean("delayGetData", delayGetDataTime)
                    .withLong("chargingRecordId", chargingRecordId)
                    .withInt("chargingStatus", chargingStatus)
                    .withBoolean("isFromList", isFromList)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电完成订单详情
         *
         * @param chargingRecordId 充电记录Id
         * @param chargingStatus   充电状态
         * @param isFromList       是否来自订单列表，true,是，false,不是
         */
        public static void skipToChargeCompletedOrderDetailsActivity(long chargingRecordId, int chargingStatus, boolean isFromList) {
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeCompletedOrderDetailsActivity")
                    .withLong("chargingRecordId", chargingRecordId)
                    .withInt("chargingStatus", chargingStatus)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电地图页面
         *
         * @param mapVo mapVo
         */
        public static void skipToChargeMapActivity(MapVo mapVo) {
            // The charging map and search pages read mapVo under the same key as the home map
            // page.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeMapActivity")
                    .withSerializable("mapVo", mapVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电搜索页面
         *
         * @param mapVo mapVo
         */
        public static void skipToChargeMapSearchActivity(MapVo mapVo) {
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeSearchActivity")
                    .withSerializable("mapVo", mapVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电站详情
         *
         * @param mapVo mapVo
         * @param chargeStationListEntity 站点信息
         * @param isCurrentLocation 是否展示定位功能
         */
        public static void skipToChargeStationDetailActivity(MapVo mapVo, ChargeStationListEntity chargeStationListEntity, boolean isCurrentLocation) {
            // Writes into the caller's MapVo before it is serialized, so the caller's object keeps
            // these two values afterwards. A null mapVo throws NullPointerException here, before
            // any navigation.
            mapVo.chargeStationListEntity = chargeStationListEntity;
            mapVo.isCurrentLocation = isCurrentLocation;
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeStationDetailActivity")
                    .withSerializable("mapVo", mapVo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电预约页面
         *
         * @param stationId 地图界面中显示的充电站点的id
         */
        public static void skipToChargeReservationActivity(long stationId) {
            // stationId travels as a long under stationId.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeReservationActivity")
                    .withLong("stationId", stationId)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电预约结果页面
         *
         * @param vo 预约结果页面需要的数据
         */
        public static void skipToChargeReservationOrderResultActivity(ChargeReservationOrderVo vo) {
            // The result and cancel pages both use the key vo, each with its own VO type.
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeReservationOrderResultActivity")
                    .withSerializable("vo", vo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }

        /**
         * 跳转到充电预约取消页面
         *
         * @param vo 取消预约需要的数据
         */
        public static void skipToChargeReservationOrderCancelActivity(ChargeReservationCancelVo vo) {
            ARouter.getInstance()
                    .build("/chargecomponent/ChargeReservationCancelActivity")
                    .withSerializable("vo", vo)
                    .navigation(BaseApp.getApplication(), new LoginNavigationCallbackImpl());
        }



    }
}
