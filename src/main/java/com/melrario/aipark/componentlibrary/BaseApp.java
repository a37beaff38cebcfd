/*
 * Sets up the application-wide libraries. A static initializer sets the debug flag and log tag,
 * registers the default SmartRefreshLayout header and footer, and creates a shared Gson before any
 * instance exists. onCreate runs init only in the process whose name equals the package name, or
 * in every process below API 28. init installs MultiDex, records the instance for getApplication
 * and starts ARouter. initSDK is separate and must be called by other code; it copies assets and
 * starts JPush, one-tap login pre-login and Bugly unless the isBrowseOnly preference is set.
 * attachBaseContext tries, on four device brands, to stop the runtime's finalizer watchdog by
 * reflection.
 */
package com.melrario.aipark.componentlibrary;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.AIparkRefreshHeader;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.SDCardUtils;
import com.melrario.aipark_core.AIparkSetting;
import com.melrario.aipark_core.application.AIparkApplication;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApp extends AIparkApplication {
    /**
     * Created in the static block, so it can be used before onCreate runs.
     */
    public static Gson gson;
    /**
     * Set only by init. It stays null in any process that skips init.
     */
    private static BaseApp mAppContext;
    static {
        // 设置debug模式与日志标签
        AIparkSetting.setDebug(AppConfig.DEBUG);
        AIparkSetting.setLogTag("Retrofit");
        //设置全局默认刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new AIparkRefreshHeader(context);
            }
        });
        //设置全局默认加载尾
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });

        gson = new Gson();
    }



    @Override
    public void onCreate() {
        super.onCreate();

        // getProcessName exists only from API 28. Below that, every process of the app runs init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            // Any process whose name differs from the package name returns here without init, so
            // getApplication returns null there.
            if (!processName.equals(packageName)){
                return;
            }else {
                init();
            }
        }else {
            init();
        }

    }

    private void init(){
        //分包
        MultiDex.install(this);
        mAppContext = this;
        //崩溃日志初始化
        initCrashHandler();
        //初始化arouter
        initARouter();
    }

    public void initSDK(Context context) {
        // The flag defaults to false. When it is true, none of the map assets, push, pre-login or
        // crash reporting are set up.
        if (!AppShare.getInstance(this).getBoolean("isBrowseOnly", false)) {
            //初始化地图
            initMapStyle();
            //极光推送
            setJPush();
            //bugly 错误统计
            if(AppConfig.DEBUG){
                CrashReport.initCrashReport(this, "YOUR_BUGLY_APPID", false);
            }else {
                CrashReport.initCrashReport(this, "YOUR_BUGLY_APPID", true);
            }
        }
    }

    /**
     * 极光推送及一键登陆预登陆
     */
    private void setJPush() {
        if (AppConfig.DEBUG) {
            JPushInterface.initCrashHandler(this);
            JPushInterface.setDebugMode(true);
        }
        JPushInterface.init(this);
        // The flag is reset before the asynchronous init, so it reads false until a pre-login
        // result reports success.
        UserManager.setJPushLoginPreSuccess(false);
        JVerificationInterface.setDebugMode(AppConfig.DEBUG);
        // 5000 is the timeout argument, and preLogin below is given the same value.
        JVerificationInterface.init(this, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                AIparkLogUtil.e("JVerificationInterface-code = " + code + " msg = " + result);
                // Pre-login runs whatever init code was returned, but only while no user is logged
                // in.
                if (!UserManager.isLogin()) {
                    JVerificationInterface.preLogin(BaseApp.this, 5000, new PreLoginListener() {
                        @Override
                        public void onResult(int code, String message) {
                            AIparkLogUtil.e("一键登陆预登陆----" + code + "-----" + message);
                            // Either result code 7000 or a message containing "success" counts as
                            // success.
                            if (code == 7000 || message.contains("success")) {
                                UserManager.setJPushLoginPreSuccess(true);
                            } else {
                                UserManager.setJPushLoginPreSuccess(false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMapStyle() {
        // Each asset folder is copied only when its marker file is missing, so the copy happens on
        // first run or after the file is deleted.
        File fileMp4 = new File(SDCardUtils.SDCARD_PATH + "splash.mp4");
        File fileData = new File(SDCardUtils.SDCARD_PATH + "style.data");

        if(!fileMp4.exists()){
            // 拷贝启动页mp4
            AppUtils.copyFilesFromAssets(this, "vap", SDCardUtils.SDCARD_PATH);
        }
        if(!fileData.exists()){
            // 拷贝地图样式文件
            AppUtils.copyFilesFromAssets(this, "map", SDCardUtils.SDCARD_PATH);
        }

    }

    private void initCrashHandler() {
    }

    /**
     * 初始化arouter
     */
    private void initARouter() {
        // Logging and debug mode are turned on before init, and only for debug builds.
        if (AppConfig.DEBUG) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        ARouter.init(this);
    }
    /**
     * 用于在APP任意位置获取上下文
     */
    public static BaseApp getApplication() {

        // Returns null until init has run in this process.
        return mAppContext;
    }



    /**
     * 在部分机型上停用 FinalizerWatchdogDaemon
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AIparkLogUtil.e(AppUtils.getDeviceBrand());
        AIparkLogUtil.e(AppUtils.getDeviceModel());
        // The brand is lower-cased before each comparison, so the match ignores case.
        if("smartisan".equals(AppUtils.getDeviceBrand().toLowerCase()) || "oppo".equals(AppUtils.getDeviceBrand().toLowerCase())
                || "vivo".equals(AppUtils.getDeviceBrand().toLowerCase()) || "360".equals(AppUtils.getDeviceBrand().toLowerCase()) ){
            Class<?> daemons = null;
            try {
                // Reads the daemon singleton through its static INSTANCE field, which is why get
                // is called with null.
                daemons = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = daemons.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object finalizerWatchdogDaemon = field.get(null);
                try {
                    // First tries clearing the thread field declared on the daemon's superclass.
                    Field field2 = daemons.getSuperclass().getDeclaredField("thread");
                    field2.setAccessible(true);
                    field2.set(finalizerWatchdogDaemon, null);
                } catch (Throwable t) {
                    AIparkLogUtil.e("stopWatchDog, set null occur error:" + t);
                    t.printStackTrace();
                    try {
                        // Fallback used if clearing the field fails: invoke the superclass's stop
                        // method instead.
                        Method method = daemons.getSuperclass().getDeclaredMethod("stop");
                        method.setAccessible(true);
                        method.invoke(finalizerWatchdogDaemon);
                    } catch (Throwable t2) {
                        AIparkLogUtil.e("stopWatchDog, stop occur error:" + t2);
                        t2.printStackTrace();
                    }
                }

            } catch (Throwable t) {
                AIparkLogUtil.e("stopWatchDog, get object occur error:" + t);
                t.printStackTrace();
            }
        }

    }
}
