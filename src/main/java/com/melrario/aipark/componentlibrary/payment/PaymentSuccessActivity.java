/*
 * Shows the payment success screen. It reads the int extra "money" from the launching intent and
 * formats it with PriceUtils.formatFen2Yuan into the amount text. Two seconds later it posts a
 * "paymentSuccess" UserActivityAction on the app event bus. Every exit that goes through finish(),
 * including the completed button, first calls UserManager.requestOrderNum.
 */
package com.melrario.aipark.componentlibrary.payment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * pay success page
 */
public class PaymentSuccessActivity extends MVCBaseActivity {

    /**
     * These fields are filled by PaymentSuccessActivity_ViewBinding. They are null before binding
     * and after unbind, so keep the field names and types in step with that class.
     */
    @BindView(R2.id.common_title_bar_pay_success)
    CommonTitleBar commonTitleBarPaySuccess;
    @BindView(R2.id.iv_pay_success_icon)
    ImageView ivPaySuccessIcon;
    @BindView(R2.id.tv_pay_success_pay)
    TextView tvPaySuccessPay;
    @BindView(R2.id.tv_completed_payment_success)
    TextView tvCompletedPaymentSuccess;

    @Override
    protected int setLayoutId() {
        return R.layout.common_activity_payment_success;
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is still formatted and shown.
        int money = getIntent().getIntExtra("money", 0);
        tvPaySuccessPay.setText(PriceUtils.formatFen2Yuan(money));
        // Posting through the view runs the event on the main thread after the 2000 ms delay, so
        // subscribers hear of the success after the amount is already on screen.
        tvPaySuccessPay.postDelayed(new Runnable() {
            @Override
            public void run() {
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
            }
        }, 2000L);
    }

    @OnClick(R2.id.tv_completed_payment_success)
    public void onViewClicked() {
        finish();
    }


    /**
     * Overriding finish() means the order count is requested on any path that closes the activity
     * through finish(), not only the button.
     */
    @Override
    public void finish() {
        UserManager.requestOrderNum();
        super.finish();
    }
}
