/*
 * Runs as an ARouter interceptor before each navigation. A route opened again within the
 * AppUtils.isTimeTooShort window is interrupted. A route whose int extra is 1 needs login: its
 * group picks a component class name, and processData checks that the component is registered and
 * that the path contains a known component name, then continues only when the user is logged in.
 * All other routes continue. An unknown group, an unregistered component or a path with no
 * component name throws a RuntimeException instead of calling the callback.
 */
package com.melrario.aipark.componentlibrary.router.Interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.util.AIparkLogUtil;
import com.melrario.aipark_core.util.AIparkNetUtil;

/**
 * 登录拦截器
 * 拦截器会在跳转之间执行，多个拦截器会安装优先级顺序依次执行
 */
public class LoginInterceptor implements IInterceptor {

    /**
     * Every path that does not throw calls exactly one of onContinue or onInterrupt, which ARouter
     * needs so it can finish or cancel the navigation.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //为了防止重复跳转，某些操作需要添加时间门限

        if(AppUtils.isTimeTooShort(postcard.getPath())){

            //中断
            callback.onInterrupt(null);
            // Without this return the later branches would call the callback a second time.
            return;
        }

        //是否登录

        int extra = postcard.getExtra();
        // The route's extra flag marks login-guarded routes; 1 is the only value that is checked,
        // and any other value passes straight through.
        if(extra == 1){

             //判断网络是否可用
            if(!AIparkNetUtil.isNetworkConnection(BaseApp.getApplication())){
                 // The toast is the only effect; the login check below still runs while offline.
                 ToastUtils.showLongToastSafe(BaseApp.getApplication(), "网络异常，请检查网络");
            }

            //是否登录
            String group = postcard.getGroup();
            // The group picks which component class must be registered; for example, group
            // "usercomponent" checks UserAppLike.
            if(group.equals("logincomponent")){
                processData(postcard,callback, "com.melrario.aipark.logincomponent.applike.LoginAppLike");
            } else if(group.equals("homecomponent")){
                processData(postcard, callback, "com.melrario.aipark.homecomponent.applike.HomeAppLike");
            } else if(group.equals("usercomponent")){
                processData(postcard, callback, "com.melrario.aipark.usercomponent.applike.UserAppLike");
            } else if(group.equals("ordercomponent")){
                processData(postcard, callback, "com.melrario.aipark.ordercomponent.applike.OrderAppLike");
            } else if(group.equals("chargecomponent")){
                processData(postcard, callback, "com.melrario.aipark.chargecomponent.applike.ChargeAppLike");
            } else if(group.equals("invoicecomponent")){
                processData(postcard, callback, "com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike");
            } else {
                //抛出异常
                throw new RuntimeException("Please register the component. Thanks!");
            }

        }else{

            callback.onContinue(postcard);
        }
    }

    /**
     * 检查组件注册及路由地址,已登录则放行,未登录则中断
     * @param postcard
     * @param callback
     */
    private void processData(Postcard postcard, InterceptorCallback callback, String componentPath){
        //1.判断组件是否注册
        if(ComponentManager.isRegister(componentPath)){

             //2.判断路由地址中有无组件名称,只有包含组件名称才进行登录拦截
            String routerPath = postcard.getPath();
            AIparkLogUtil.d(routerPath);
            // This is a substring test on the whole path, so "/usercomponent/Foo" passes, and so
            // does a path holding any one of the six names, even one that differs from its group.
            if(routerPath.contains("logincomponent") ||
               routerPath.contains("homecomponent") ||
               routerPath.contains("usercomponent") ||
               routerPath.contains("ordercomponent") ||
               routerPath.contains("chargecomponent")  ||
               routerPath.contains("invoicecomponent")) {

                 //3.判断是否登录
                if(UserManager.isLogin()){

                    //已经登录 放行
                    callback.onContinue(postcard);
                }else{

                    //未登录 不放行(停留在当前页面)
                   callback.onInterrupt(null);
                }

            }else{

                //抛出异常
                throw new RuntimeException("Please set your routerPath contains the componentName. Thanks!");
            }

        }else{

            //抛出异常
            throw new RuntimeException("Please register the component service. Thanks!");
        }
    }

    /**
     * Called once when ARouter sets up its interceptors; it only logs.
     */
    @Override
    public void init(Context context) {

        AIparkLogUtil.v("路由登录拦截器初始化成功");
    }
}
