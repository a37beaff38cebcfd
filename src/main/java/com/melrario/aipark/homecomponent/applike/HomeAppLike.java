/*
 * Registers an anonymous HomeService under HomeService's simple class name. Its getHomeFragment
 * builds a new HomeFragment on every call, so each caller gets its own instance.
 */
package com.melrario.aipark.homecomponent.applike;

import androidx.fragment.app.Fragment;

import com.melrario.aipark.componentlibrary.component.service.HomeService;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.homecomponent.ui.fragment.HomeFragment;

/**
 * Home 组件的初始化入口, 由 App 按类名注册后调用 onCreate: 注册首页服务
 */
public class HomeAppLike {

    public void onCreate() {
        ComponentManager.getInstance().addService(HomeService.class.getSimpleName(), new HomeService() {
            @Override
            public Fragment getHomeFragment() {
                return HomeFragment.newInstance();
            }
        });
    }
}
