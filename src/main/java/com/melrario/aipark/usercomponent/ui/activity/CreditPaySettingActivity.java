/*
 * Shows two credit-pay options in a list and lets the user sign up for or cancel each one against
 * the server. initData builds a fixed two-row list and shows it. onResume asks the server for each
 * row's state by its list position, then stores isPass and agreementId and redraws the list.
 * Tapping a row's button leads to one of three paths: a confirm dialog and then signing for the
 * account type, immediate signing for the other type, or a cancel-confirm dialog when the row is
 * already signed. After a success dialog is confirmed, the states are fetched again one second
 * later.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPayQueryResponse;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CreditPaySignResponse;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.utils.AIparkAuth;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CreditPaySettingActivity extends MVCBaseActivity {
    @BindView(R2.id.commomtitlebar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;

    /**
     * Rows in a fixed order, one per pay type; each index doubles as the position passed to
     * getCreditPayState, so reordering the list while queries are pending would write results into
     * the wrong row.
     */
    private List<CreditPaySettingVo> mList = new ArrayList<>();
    private CreditPaySettingAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_credit_pay_setting;
    }

    @Override
    protected void initData() {
        // Retrying reruns the per-row state queries rather than rebuilding the list.
        mLoading.setRetryListener(v -> {
            requestData();
        });

        // The adapter must exist before initList, which hands it the rows through replaceData.
        mAdapter = new CreditPaySettingAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after initData, so the states
        // are fetched again whenever the screen returns to the foreground.
        requestData();
    }

    private void requestData() {
        // One independent request goes out per row; replies may arrive in any order, and each
        // reply updates only the row at its own position.
        for (int i = 0; i < mList.size(); i++) {
            getCreditPayState(mList.get(i).payType, i);
        }
    }

    private void initList() {
        CreditPaySettingVo wechat = new CreditPaySettingVo();
        wechat.payType = AppConstant.PAY_CREDIT_BY_WECHAT;
        wechat.imgResID = R.mipmap.user_credit_pay_wechat;
        wechat.payTypeResID = R.string.common_user_credit_pay_wx;
        wechat.payTypeHintResID = R.string.common_user_credit_pay_wx_hint;
        wechat.isPass = false;
        mList.add(wechat);

        CreditPaySettingVo account = new CreditPaySettingVo();
        account.payType = AppConstant.PAY_CREDIT_BY_ACCOUNT;
        account.imgResID = R.mipmap.user_pay_credit_account;
        account.payTypeResID = R.string.common_user_credit_pay_account;
        account.payTypeHintResID = R.string.common_user_credit_pay_account_hint;
        account.isPass = false;
        mList.add(account);

        mAdapter.replaceData(mList);
        mLoading.showContent();
    }

    /**
     * position is the row index in mList that the result is written back to.
     */
    private void getCreditPayState(int payType, int position) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.creditPayState(payType).enqueue(new CommonCallback<CommonResponse<CreditPayQueryResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<CreditPayQueryResponse>> call, CommonResponse<CreditPayQueryResponse> response) {
                // 1：已开通
                if (response.value != null) {
                    // Any state other than 1, including 0, marks the row as not signed; a null
                    // value leaves the row unchanged.
                    mList.get(position).isPass = response.value.state == 1;
                    // The agreement id is kept so that a later cancel knows which agreement to
                    // end.
                    mList.get(position).agreementId = response.value.agreementId;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Call<CommonResponse<CreditPayQueryResponse>> call, int code, String message) {
                super.onFail(call, code, message);
                // Each failed row shows its own toast, so if both queries fail the user sees two
                // toasts.
                showShortToast("查询开通状态失败，请稍后重试");
            }
        });
    }

    /**
     * This one field is shared by all three dialog builders, and each builder overwrites it. The
     * callbacks read this field instead of a local variable, so cancelDialog acts on whichever
     * dialog was created last.
     */
    private CommonDialog commonDialog;

    /**
     * @param type [1 账户，58 微信]
     */
    private void showOpenAccountCreditPayDialog(int type) {
        // The first button label passed below is confirm, so the left callback starts signing and
        // the right one only closes the dialog.
        commonDialog = new CommonDialog(this, new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                commonDialog.cancelDialog();
                creditPaySign(type);
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
            }
        });
        commonDialog.showTwoButtonDialog(getString(R.string.common_user_credit_pay_on_title), getString(R.string.common_user_credit_pay_on_tip),
                getString(R.string.common_confirm), getString(R.string.common_cancel));
    }

    private void creditPaySign(int type) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.creditPaySign(type).enqueue(new CommonCallback<CommonResponse<CreditPaySignResponse>>() {
            @Override
            public void onSuccess(Call<CommonResponse<CreditPaySignResponse>> call, CommonResponse<CreditPaySignResponse> response) {
                // The account type reports success in a dialog whose confirm re-reads the states.
                // The WeChat type passes response.value to weChatAuth. Any other type does nothing
                // on success.
                if (type == AppConstant.PAY_CREDIT_BY_ACCOUNT) {
                    showUnSignedDialog(getString(R.string.common_user_credit_pay_on_title),
                            getString(R.string.common_user_credit_pay_on_success));
                } else if (type == AppConstant.PAY_CREDIT_BY_WECHAT) {
                    AIparkAuth.getInstance().weChatAuth(mActivity, response.value);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<CreditPaySignResponse>> call, int code, String message) {
                super.onFail(call, code, message);
                showShortToast("签约失败，请稍后重试");
            }
        });
    }

    /**
     * Cancels the agreement with the given id. A failure gets only the base callback's handling,
     * with no toast of its own.
     */
    private void creditPayUnSign(long agreementId) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.creditPayUnSign(agreementId).enqueue(new CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Call<CommonResponse> call, CommonResponse response) {
                // The refresh is not automatic; it happens only when the user confirms this
                // dialog.
                showUnSignedDialog(getString(R.string.common_user_credit_pay_off),
                        getString(R.string.common_user_credit_pay_off_success_tip));
            }

            @Override
            public void onFail(Call<CommonResponse> call, int code, String message) {
                super.onFail(call, code, message);
            }
        });
    }

    /**
     * 取消签约
     *
     * @param agreementId 签约协议ID
     */
    private void showConfirmDialog(long agreementId) {
        // Same button layout as the signing dialog: left confirms and sends the cancel request,
        // right dismisses.
        commonDialog = new CommonDialog(this, new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                commonDialog.cancelDialog();
                creditPayUnSign(agreementId);
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
            }
        });
        commonDialog.showTwoButtonDialog(getString(R.string.common_user_credit_pay_off), getString(R.string.common_user_credit_pay_off_tip),
                getString(R.string.common_confirm), getString(R.string.common_cancel));
    }

    /**
     * Used after a successful account signing and after a successful cancel; confirming it
     * schedules a state refresh.
     */
    private void showUnSignedDialog(String title, String msg) {
        commonDialog = new CommonDialog(this, new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                commonDialog.cancelDialog();
                // mRefreshLayout serves only as a view to post the delayed task on; the state
                // queries run 1000 ms after the dialog is confirmed.
                mRefreshLayout.postDelayed(() -> {
                    requestData();
                }, 1000);
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
            }
        });

        commonDialog.showOneButtonDialog(title, msg, getString(R.string.common_confirm));
    }

    /**
     * Binds each row's icon, title, hint and action button, and routes taps on the button to the
     * signing or cancel flows.
     */
    private class CreditPaySettingAdapter extends BaseQuickAdapter<CreditPaySettingVo, BaseViewHolder> {

        public CreditPaySettingAdapter(Activity activity) {
            super(R.layout.user_item_credit_pay_setting);
        }

        @Override
        protected void convert(BaseViewHolder helper, CreditPaySettingVo item) {
            ImageView ivTitle = helper.getView(R.id.iv_title);
            ivTitle.setImageResource(item.imgResID);
            helper.setText(R.id.tv_title, item.payTypeResID);
            helper.setText(R.id.tv_tips, item.payTypeHintResID);
            SuperTextView tvAction = helper.getView(R.id.tv_action);
            // A signed row gets a plain outlined button with blue text. An unsigned row gets a
            // white-text button filled with a left-to-right blue gradient and no outline.
            if (item.isPass) {
                tvAction.setText("已开通");
                tvAction.setTextColor(getResources().getColor(R.color.common_color_0F6EFF));
                tvAction.setShaderEnable(false);
                tvAction.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
            } else {
                tvAction.setText("去开通");
                tvAction.setTextColor(getResources().getColor(R.color.common_color_white));
                tvAction.setStrokeWidth(0);
                tvAction.setShaderEnable(true);
                tvAction.setShaderMode(SuperTextView.ShaderMode.LEFT_TO_RIGHT);
                tvAction.setShaderStartColor(getResources().getColor(R.color.common_color_66A3FF));
                tvAction.setShaderEndColor(getResources().getColor(R.color.common_color_0F6EFF));
            }
            // The listener is set again on every bind and reads the item's isPass at tap time, so
            // it follows the latest state after notifyDataSetChanged.
            helper.getView(R.id.tv_action).setOnClickListener(v -> {
                if (item.isPass) {
                    // 取消签约
                    showConfirmDialog(item.agreementId);
                } else {
                    // 开通签约
                    if (item.payType == AppConstant.PAY_CREDIT_BY_ACCOUNT) {
                        showOpenAccountCreditPayDialog(item.payType);
                    } else {
                        // 微信
                        creditPaySign(item.payType);
                    }
                }
            });
        }
    }

    /**
     * One row: payType selects the server flow, the three resource ids supply the icon and texts,
     * and isPass and agreementId are filled in from the state query.
     */
    public static class CreditPaySettingVo {
        public int payType;
        public int imgResID;
        public int payTypeResID;
        public int payTypeHintResID;
        public boolean isPass;
        public long agreementId;
    }
}
