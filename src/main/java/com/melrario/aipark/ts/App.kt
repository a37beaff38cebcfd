/*
 * Registers each feature component with ComponentManager by class name, then builds each
 * component's app-like object and calls its onCreate once at startup. super.onCreate runs first,
 * so BaseApp setup is done before any component is touched. initComponents runs before the direct
 * onCreate calls, so every name is registered before the first component starts.
 */
package com.melrario.aipark.ts

import com.melrario.aipark.chargecomponent.applike.ChargeAppLike
import com.melrario.aipark.componentlibrary.BaseApp
import com.melrario.aipark.componentlibrary.router.ComponentManager
import com.melrario.aipark.homecomponent.applike.HomeAppLike
import com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike
import com.melrario.aipark.logincomponent.applike.LoginAppLike
import com.melrario.aipark.ordercomponent.applike.OrderAppLike
import com.melrario.aipark.usercomponent.applike.UserAppLike

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        initComponents()
        LoginAppLike().onCreate()
        HomeAppLike().onCreate()
        UserAppLike().onCreate()
        OrderAppLike().onCreate()
        ChargeAppLike().onCreate()
        InvoiceAppLike().onCreate()
    }

    private fun initComponents() {
        // These names are plain strings, so the compiler does not check them against the imported
        // classes. Renaming or moving a component class means editing its string here too.
        ComponentManager.registerComponent("com.melrario.aipark.logincomponent.applike.LoginAppLike")
        ComponentManager.registerComponent("com.melrario.aipark.homecomponent.applike.HomeAppLike")
        ComponentManager.registerComponent("com.melrario.aipark.ordercomponent.applike.OrderAppLike")
        ComponentManager.registerComponent("com.melrario.aipark.usercomponent.applike.UserAppLike")
        ComponentManager.registerComponent("com.melrario.aipark.chargecomponent.applike.ChargeAppLike")
        ComponentManager.registerComponent("com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike")
    }
}
