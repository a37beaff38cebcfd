/*
 * Hosts an invoice order list for one category chosen by the fragmentType extra. initData injects
 * that value, adds an InvoiceOrderListFragment built from it, sets the title bar text by the type,
 * and makes the bar's right text open a one-button notice dialog.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.ui.fragment.InvoiceOrderListFragment;

public class InvoiceParkActivity extends MVCBaseActivity {
    /**
     * Set from the intent by ARouter injection. The values 3 and 10 get their own titles, and any
     * other value gets the default.
     */
    int fragmentType;

    @Override
    protected int setLayoutId() {
        return R.layout.invoice_activity_invoice_park;
    }
    CommonTitleBar mTitleBar;

    @Override
    protected void initData() {
        // This must run before the fragment is built, or fragmentType is still 0 and the default
        // category is used.
        ARouter.getInstance().inject(this);
        InvoiceOrderListFragment invoiceOrderListFragment = InvoiceOrderListFragment.instance(fragmentType);
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, invoiceOrderListFragment).commit();
        mTitleBar = findViewById(R.id.commomtitlebar);
        mTitleBar.setTitle(getTitleText());
        mTitleBar.setRightTextViewColor(ContextCompat.getColor(mActivity,R.color.common_color_0f6eff));
        mTitleBar.setRightTextViewBackgroundResources(R.drawable.common_shape_blue_stroke);
        // Each tap creates and shows a new dialog. Only leftCallBack does anything, and it cancels
        // the dialog.
        mTitleBar.setRightTextViewClickListener(view -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
                @Override
                public void leftCallBack() {
                    dialog.cancelDialog();
                }

                @Override
                public void rightCallBack() {

                }
            });
            dialog.showOneButtonDialog("开票须知","应国家税务总局要求，自2017年7月1日起，您若开具增值税普通发票，须同时提供企业抬头及税号，否则发票将无法用于企业报销。","知道了");
        });

    }

    /**
     * Maps fragmentType to a title: 3 gives the parking card title, 10 gives the charging title,
     * and anything else, including 0, falls through to the parking title.
     */
    private String getTitleText() {
        switch (fragmentType) {
            case 3:
                return "停车卡开票";
            case 10:
                return "充电开票";
        }
        return "停车开票";
    }
}
