/*
 * Lets the user top up a store's balance, either by picking a preset amount or by typing one, then
 * opens a payment dialog and refreshes the shown balance once payment succeeds. initData reads
 * storeId, balance and operationId from the intent, wires the list, input and button listeners,
 * and loads the recharge rules. Choosing a preset and typing an amount exclude each other:
 * focusing the input clears every preset selection, and tapping a preset clears focus, which
 * empties the input. Each change ends in refreshButton, which enables recharge only for a
 * selection or a typed amount of at least the floor. The bottom margin of the root layout follows
 * the soft keyboard.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAndIdEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.LimitMoneyEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.MerchantChargeEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.RuleEntity;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.NoLongClickEditText;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.Arith;
import com.melrario.aipark.componentlibrary.utils.KeyboardWatcher;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AIparkEventBus
public class MerchantChargeActivity extends MVCBaseActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    @BindView(R2.id.iv_charge_back)
    ImageView ivBack;
    @BindView(R2.id.tv_charge_balance)
    TextView tvBalance;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R2.id.et_input_money)
    NoLongClickEditText etInputMoney;
    @BindView(R2.id.ll_root_myaccount)
    ConstraintLayout llRootMyAccount;
    @BindView(R2.id.tv_recharge_remark_title)
    TextView tvRemarkTitle;
    @BindView(R2.id.rv_recharge_remark)
    RecyclerView rvRemark;
    @BindView(R2.id.btn_recharge)
    Button btnRecharge;
    @BindView(R2.id.iv_charge_detail)
    ImageView ivChargeDetail;

    /**
     * Held for the list screen, but the adapter's own data is what isSelected and the click
     * handlers read.
     */
    private List<MerchantChargeEntity> balanceEntityList;
    /**
     * mInputMoney is re-read from the input on every refreshButton call; mRechargeMoney is the
     * yuan amount fixed when recharge is tapped.
     */
    private String mInputMoney, mRechargeMoney;
    /**
     * Only floorMoney is read in this class; refreshButton uses it as the smallest typed amount
     * that enables recharge.
     */
    private LimitMoneyEntity mLimitEntity;
    private BalanceAdapter mBalanceAdapter;
    /**
     * Set as a side effect of isSelected to the first selected preset, so it is current only right
     * after isSelected runs.
     */
    private MerchantChargeEntity mBalanceEntity;
    private RemarkAdapter mRemarkAdapter;
    /**
     * Filled from the rule text one line per entry and handed to mRemarkAdapter.
     */
    private List<String> remarkList = new ArrayList<>();
    private String balance;
    private String operationId;
    private String storeId;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_merchant_charge;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        balance = intent.getStringExtra("balance");
        operationId = intent.getStringExtra("operationId");
        tvBalance.setText(balance);
        // Disabled until refreshButton finds a selection or a valid typed amount.
        btnRecharge.setEnabled(false);
        ivBack.setOnClickListener(view -> finish());
        ivChargeDetail.setOnClickListener(view -> {
            Intent i = new Intent(this, MerchantBalanceActivity.class);
            i.putExtra("storeId", storeId);
            startActivity(i);
        });
        balanceEntityList = new ArrayList<>();
        mBalanceAdapter = new BalanceAdapter();
        mRemarkAdapter = new RemarkAdapter();
        etInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus means the user is about to type, so any preset selection is dropped and
                // only the typed value will count.
                if (hasFocus) {
                    etInputMoney.setHint("");
                    if (mBalanceAdapter.getData() != null && !mBalanceAdapter.getData().isEmpty()) {
                        for (MerchantChargeEntity entity : mBalanceAdapter.getData()) {
                            entity.isSelected = false;
                        }
                        mBalanceAdapter.notifyDataSetChanged();
                    }
                    refreshButton();
                } else {
                    // Losing focus empties the input; this is what clears a typed amount when a
                    // preset is tapped.
                    AppUtils.hideIME(mActivity);
                    etInputMoney.setText("");
                }
            }
        });
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimal places, e.g. "12.345": length 6, dot at 2, 6 - 1 - 2 =
                // 3 > 2, so the text becomes "12.34". Calling setText here runs this listener
                // again with the trimmed text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etInputMoney.setText(s);
                        etInputMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etInputMoney.setText(s);
                    etInputMoney.setSelection(2);
                }
                // A leading zero may only be followed by a dot, e.g. "05" is cut back to "0" while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etInputMoney.setText(s.subSequence(0, 1));
                        etInputMoney.setSelection(1);
                    }
                }
                // Runs on every pass, including the nested ones that setText above starts.
                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBalanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MerchantChargeEntity item = mBalanceAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Clears all entries before marking the tapped one, so at most one preset is
                // selected at a time.
                for (MerchantChargeEntity entity : mBalanceAdapter.getData()) {
                    entity.isSelected = false;
                }
                if (!item.isSelected) {
                    item.isSelected = true;
                }
                // Clearing focus empties the typed amount through the focus listener, so the
                // preset alone decides the charge.
                etInputMoney.clearFocus();
                mBalanceAdapter.notifyDataSetChanged();
                refreshButton();
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        recyclerView.setAdapter(mBalanceAdapter);
        mLimitEntity = new LimitMoneyEntity();
        mLimitEntity.ceilMoney = "2000";
        mLimitEntity.floorMoney = "0.01";
        rvRemark.setAdapter(mRemarkAdapter);
        rvRemark.setLayoutManager(new LinearLayoutManager(this));
        btnRecharge.setOnClickListener(view -> {
            AppUtils.hideIME(this);
            // isSelected also sets mBalanceEntity, so it must run before mBalanceEntity.money is
            // read.
            if (isSelected()) {
                mRechargeMoney = String.valueOf(mBalanceEntity.money);
            } else {
                mRechargeMoney = mInputMoney;
            }
            // Converts yuan to integer cents, rounded, e.g. "12.5" gives 1250.
            getPayDialog((int) Math.round(Double.valueOf(mRechargeMoney) * 100));
            StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("bala_rech"));
        });
        getRule();
    }

    /**
     * Fetches the recharge rule text; an empty rule hides the remark title and list, otherwise
     * each line of the text becomes one remark row.
     */
    private void getRule() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getRule().enqueue(new CommonCallback<CommonResponse<RuleEntity>>() {
            @Override
            public void onSuccess(retrofit2.Call<CommonResponse<RuleEntity>> call, CommonResponse<RuleEntity> response) {
                String ruleContent = response.value.ruleContent;
                if (TextUtils.isEmpty(ruleContent)) {
                    tvRemarkTitle.setVisibility(View.GONE);
                    rvRemark.setVisibility(View.GONE);
                } else {
                    tvRemarkTitle.setVisibility(View.VISIBLE);
                    rvRemark.setVisibility(View.VISIBLE);
                    // A rule text of "a\nb" gives two remark rows.
                    String[] split = ruleContent.split("\n");
                    for (String s : split) {
                        remarkList.add(s);
                    }
                    mRemarkAdapter.setNewData(remarkList);
                }
            }

            @Override
            public void onFail(retrofit2.Call<CommonResponse<RuleEntity>> call, int statusCode, String msg) {
                super.onFail(call, statusCode, msg);
            }
        });
    }

    /**
     * 支付
     */
    private void getPayDialog(int total_fee) {
        if (TextUtils.isEmpty(operationId)) {
            CommonDialog.showTips(mActivity, "获取支付信息失败", "确定", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            DialogPaymentUtils.showStoreRechargePayDialog(this, operationId, total_fee, storeId);
        }
    }

    /**
     * Delivered on the main thread, so the balance callback can update the view directly; only
     * UserActivityAction events of type "paymentSuccess" trigger a fresh balance fetch for
     * storeId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof UserActivityAction) {
            String type = event.getType();
            if (type.equals("paymentSuccess")) {
                RetrofitHttpRequestManager.getInstance().mHttpHelper.getStoreBalance(storeId).enqueue(new CommonCallback<CommonResponse<BalanceAndIdEntity>>() {
                    @Override
                    public void onSuccess(retrofit2.Call<CommonResponse<BalanceAndIdEntity>> call, CommonResponse<BalanceAndIdEntity> response) {
                        tvBalance.setText(response.value.balance);
                    }

                    @Override
                    public void onFail(retrofit2.Call<CommonResponse<BalanceAndIdEntity>> call, int statusCode, String msg) {
                        super.onFail(call, statusCode, msg);
                    }
                });
            }
        }
    }

    /**
     * Shows each preset as "<money>元", and its selected state drives the TextView's selected look.
     */
    class BalanceAdapter extends BaseQuickAdapter<MerchantChargeEntity, BaseViewHolder> {

        public BalanceAdapter() {
            super(R.layout.user_item_balance);
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantChargeEntity item) {
            TextView textView = helper.getView(R.id.tv_money);
            textView.setSelected(item.isSelected);
            textView.setText(String.format("%s元", item.money));
        }
    }

    /**
     * Shows one remark line per row.
     */
    class RemarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RemarkAdapter() {
            super(R.layout.user_item_remark);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView remark = helper.getView(R.id.tv_remark);
            remark.setText(item);
        }
    }

    /**
     * Gives each preset a 5dp gap on the left and right; positions 0 to 2 get no top gap, and from
     * position 3 on each item gets 16dp above it.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = ScreenUtil.dp2px(mActivity, 5);
            outRect.right = ScreenUtil.dp2px(mActivity, 5);
            int position = parent.getChildAdapterPosition(view);
            if (position >= 3) {
                outRect.top = ScreenUtil.dp2px(mActivity, 16);
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * Enables recharge when a preset is selected, or when the typed text is non-empty and
     * Arith.sub(floor, typed value) is not positive; no text and no selection disables it.
     */
    private void refreshButton() {
        mInputMoney = etInputMoney.getText().toString();
        if (!TextUtils.isEmpty(mInputMoney) || isSelected()) {
            if (!isSelected()) {
                if (Arith.sub(Double.valueOf(mLimitEntity.floorMoney), Double.valueOf(mInputMoney)) > 0) {
                    btnRecharge.setEnabled(false);
                } else {
                    btnRecharge.setEnabled(true);
                }
            } else {
                btnRecharge.setEnabled(true);
            }
        } else {
            btnRecharge.setEnabled(false);
        }
    }

    /**
     * Scans the presets in order and stops at the first selected one, storing it in
     * mBalanceEntity; returns false and leaves mBalanceEntity as it was when none is selected.
     */
    private boolean isSelected() {
        boolean isSelected = false;
        for (MerchantChargeEntity entity : mBalanceAdapter.getData()) {
            if (entity.isSelected) {
                isSelected = true;
                mBalanceEntity = entity;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Pushes the content up by the keyboard height through the bottom margin; the cast requires
     * the root layout's parent to be a FrameLayout.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRootMyAccount.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, keyboardSize);
        llRootMyAccount.setLayoutParams(layoutParams);
    }

    /**
     * Restores a zero bottom margin once the keyboard hides.
     */
    @Override
    public void onSoftKeyboardClosed() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRootMyAccount.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        llRootMyAccount.setLayoutParams(layoutParams);
    }
}
