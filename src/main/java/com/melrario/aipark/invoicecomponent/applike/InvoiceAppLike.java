package com.melrario.aipark.invoicecomponent.applike;

/**
 * Invoice 组件的初始化入口, 由 App 按类名注册后调用 onCreate
 */
public class InvoiceAppLike {

    public void onCreate() {
    }
}
