/*
 * Registers, under the simple name of the UserService interface, a service whose getUserFragment
 * returns a new MineFragment on each call; onCreate must run before anyone looks that service up.
 */
package com.melrario.aipark.usercomponent.applike;

import androidx.fragment.app.Fragment;

import com.melrario.aipark.componentlibrary.component.service.UserService;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.usercomponent.ui.fragment.MineFragment;

/**
 * User 组件的初始化入口, 由 App 按类名注册后调用 onCreate: 注册我的页面服务
 */
public class UserAppLike {

    public void onCreate() {
        ComponentManager.getInstance().addService(UserService.class.getSimpleName(), new UserService() {
            @Override
            public Fragment getUserFragment() {
                return MineFragment.newInstance();
            }
        });
    }
}
