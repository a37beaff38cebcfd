/*
 * A success screen after invoicing. A five-second timer started in initData clears the activity
 * stack down to "HomeActivity" when it ends. The back key and the title bar's left icon instead
 * clear it down to "InvoiceParkActivity". onDestroy cancels the timer so it does not fire after
 * the screen is gone.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;

public class InvoiceSuccessActivity extends MVCBaseActivity {
    @BindView(R2.id.actionbar)
    CommonTitleBar actionbar;

    /**
     * Runs 5000 ms in total with 1000 ms ticks. Only onFinish acts, so the tick interval changes
     * nothing visible here.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            ActivityStackManager.getInstance().popAllActivityExceptOne("HomeActivity");
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.invoice_activity_invoice_success;
    }


    @Override
    protected void initData() {
        mCountDownTimer.start();
        actionbar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStackManager.getInstance().popAllActivityExceptOne("InvoiceParkActivity");
            }
        });
    }

    /**
     * super is not called, so the default back handling never runs, and leaving the screen depends
     * on the stack manager.
     */
    @Override
    public void onBackPressed() {
        ActivityStackManager.getInstance().popAllActivityExceptOne("InvoiceParkActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
