/*
 * Registers an OrderService with ComponentManager under the key "OrderService". Its
 * getOrderFragment builds a new OrderFragment on every call. Each onCreate call adds a new service
 * object under that same key.
 */
package com.melrario.aipark.ordercomponent.applike;

import androidx.fragment.app.Fragment;

import com.melrario.aipark.componentlibrary.component.service.OrderService;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.ordercomponent.ui.fragment.OrderFragment;

/**
 * Order 组件的初始化入口, 由 App 按类名注册后调用 onCreate: 注册订单服务
 */
public class OrderAppLike {

    public void onCreate() {
        ComponentManager.getInstance().addService(OrderService.class.getSimpleName(), new OrderService() {
            @Override
            public Fragment getOrderFragment() {
                return OrderFragment.newInstance();
            }
        });
    }
}
