/*
 * Handles the routes that the login interceptor stopped; the found, lost and arrival callbacks do
 * nothing. For an interrupted route with extra 1 and a known group, it moves to the main thread.
 * If the activity stack is empty, it restarts the app through the splash page with the original
 * path and extras. Otherwise, once the same registration and path checks pass, it opens the login
 * page with that path and bundle, but only if the user is still not logged in. Where the
 * interceptor throws, this class only logs an error.
 */
package com.melrario.aipark.componentlibrary.router.Interceptor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * 路由跳转回调,处理登录拦截后的跳转
 */
public class LoginNavigationCallbackImpl implements NavigationCallback {

    //找到了
    @Override
    public void onFound(Postcard postcard) {

    }

    //找不到了
    @Override
    public void onLost(Postcard postcard) {


    }

    /**
     * 路由到达
     * @param postcard postcard 上下文
     */
    @Override
    public void onArrival(Postcard postcard) {
    }


    /**
     * 路由被拦截
     * @param postcard
     */
    @Override
    public void onInterrupt(Postcard postcard) {
        // Interrupts on routes with any other extra, such as repeat-tap interrupts on open routes,
        // are ignored here.
        int extra = postcard.getExtra();
        if(extra == 1){

            //是否登录
            String group = postcard.getGroup();
            if(group.equals("logincomponent")){
                processData(postcard, "com.melrario.aipark.logincomponent.applike.LoginAppLike");
            } else if(group.equals("homecomponent")){
                processData(postcard, "com.melrario.aipark.homecomponent.applike.HomeAppLike");
            } else if(group.equals("usercomponent")){
                processData(postcard, "com.melrario.aipark.usercomponent.applike.UserAppLike");
            } else if(group.equals("ordercomponent")){
                processData(postcard, "com.melrario.aipark.ordercomponent.applike.OrderAppLike");
            } else if(group.equals("chargecomponent")){
                processData(postcard, "com.melrario.aipark.chargecomponent.applike.ChargeAppLike");
            } else if(group.equals("invoicecomponent")){
                processData(postcard, "com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike");
            }else{
                //输出错误日志
                AIparkLogUtil.e("Please register the component. Thanks!");
            }

        }
    }

    /**
     * 堆栈为空时重新开启App,否则未登录时跳转至登录页面
     * @param postcard
     */
    private void processData(Postcard postcard, String componentPath){
        //切换UI线程,防止子线程跳转异常
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs the check and the navigation on the UI thread even when
        // onInterrupt is called from another thread. The work then runs later, not before
        // onInterrupt returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no activity left, there is no page to open login over, so the app is
                // relaunched from the splash page, which receives the target path and extras.
                if(ActivityStackManager.getInstance().isEmptyActivity()){ //判断堆栈是否为空

                    //重新开启App
                    String routerPath = postcard.getPath();
                    AIparkLogUtil.d(routerPath);
                    ARouterManager.AppComponent.skipToSplashActivity(routerPath, postcard.getExtras(),true);
                }else{

                    //1.判断组件是否注册
                    if(ComponentManager.isRegister(componentPath)){

                        //2.判断路由地址中有无组件名称,只有包含组件名称才进行登录拦截
                        String routerPath = postcard.getPath();
                        AIparkLogUtil.d(routerPath);
                        if(routerPath.contains("logincomponent") ||
                                routerPath.contains("homecomponent") ||
                                routerPath.contains("usercomponent") ||
                                routerPath.contains("ordercomponent") ||
                                routerPath.contains("chargecomponent") ||
                                routerPath.contains("invoicecomponent")) {

                            // The original extras go with the path to the login page.
                            Bundle bundle = postcard.getExtras();

                            //3.再次判断是否登录
                            if(!UserManager.isLogin()){

                                //未登录则跳转至登录页面
                                ARouterManager.LoginComponent.skipToLoginActivity(routerPath, bundle,true);
                            }

                        }else{

                            //输出错误日志
                            AIparkLogUtil.e("Please set your routerPath contains the componentName. Thanks!");
                        }
                    }else{

                        //输出错误日志
                        AIparkLogUtil.e("Please register the component service. Thanks!");
                    }
            }
            }});
    }

}
