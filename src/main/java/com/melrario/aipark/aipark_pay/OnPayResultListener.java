/*
 * Callback for the outcome of one payment: success, failure or user cancel.
 */
package com.melrario.aipark.aipark_pay;

/**
 * 支付结果
 */
public interface OnPayResultListener {
    void onPaySuccess();

    void onPayFail();

    void onCancel();
}
