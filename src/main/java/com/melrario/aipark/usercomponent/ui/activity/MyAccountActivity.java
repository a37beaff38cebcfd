/*
 * Shows the member's balance and, in one of two layouts chosen by an intent extra, lets the user
 * pick a preset recharge amount or type one, then opens a payment dialog. initData reads the
 * extras, sets the layout mode and starts a timer that refreshes the balance every 30 seconds. In
 * recharge mode it also requests the recharge rules, whose amounts fill BalanceAdapter. The
 * adapter click handler and the input TextWatcher share mSelectRechargeEntity and the items'
 * isSelected flags, and both end in refreshButton, which enables the recharge button only for a
 * positive amount. A sticky payment-success event refreshes the balance, clears the input and may
 * close the page.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.IntroduceItemEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ReChargeInfoRespEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.ion.ViewUtils;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.KeyboardWatcher;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的账户
 */
@AIparkEventBus
public class MyAccountActivity extends MVCBaseActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    @BindView(R2.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R2.id.rechargeItems)
    RecyclerView mRechargeItemsRecyclerview;
    @BindView(R2.id.et_input_money)
    EditText etInputMoney;
    @BindView(R2.id.ll_root_myaccount)
    ConstraintLayout llRootMyAccount;
    @BindView(R2.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R2.id.tv_recharge_remark_title)
    TextView tv_recharge_remark_title;
    @BindView(R2.id.ll_recharge_introduce_content)
    LinearLayout ll_recharge_introduce_content;
    @BindView(R2.id.btn_recharge)
    Button btnRecharge;
    @BindView(R2.id.llMiddlePageBtn)
    LinearLayout llMiddlePageBtn;
    @BindView(R2.id.stvAccountRecharge)
    SuperTextView stvAccountRecharge;
    @BindView(R2.id.stvBalanceDetail)
    SuperTextView stvBalanceDetail;


    /**
     * Created only in recharge mode by initRechargeItems, so it stays null in the other mode.
     */
    private BalanceAdapter mBalanceAdapter;

    /**
     * The preset whose amount was last copied into the input box, set by the first loaded preset
     * or by a tap; when the text stops matching it, it is unselected but not cleared.
     */
    private BalanceEntity mSelectRechargeEntity;

    /**
     * Polls the balance and is cancelled in onDestroy, so its task stops once the page is gone.
     */
    private Timer mBalanceTimer;

    /**
     * true 显示充值item
     * false 显示充值与余额明细入口
     */
    private boolean showRechargeItems;
    // 支付成功后是否关闭当前页面
    private boolean finishPage;

    @Override
    protected void initImmersionBar() {

        // Lets content draw under a transparent status bar with dark status text, and colours the
        // navigation bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)  //状态栏字体深色
                .navigationBarColor(R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected int setLayoutId() {
        return com.melrario.aipark.usercomponent.R.layout.user_activity_my_account;
    }

    @Override
    protected void initData() {
        // Both extras default to true, so a plain launch shows the recharge items and closes the
        // page after a successful payment.
        finishPage = getIntent().getBooleanExtra("finishPage", true);
        showRechargeItems = getIntent().getBooleanExtra("showRechargeItems", true);
        // Watches clRoot so that keyboardShowed tracks the soft keyboard for dispatchTouchEvent.
        KeyboardWatcher keyboardWatcher = new KeyboardWatcher(clRoot);
        keyboardWatcher.addSoftKeyboardStateListener(this);
        // Visibility is set before any request is made, so the chosen mode already shows while the
        // rule request is pending.
        switchShowView();
        initEditText();

        if (showRechargeItems) {
            // 展示充值板块
            initRechargeItems();
            getRechargeRuleInfo();
        }
        // A delay of 0 and a period of 30000 ms load the balance at once and then every 30
        // seconds, on the timer's own background thread, until onDestroy cancels it.
        mBalanceTimer = new Timer();
        mBalanceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getBalance();
            }
        }, 0, 30000);
    }

    private void switchShowView() {
        // Recharge mode shows the list, input, notes and button and hides the two entry buttons;
        // the other mode is the reverse.
        llMiddlePageBtn.setVisibility(showRechargeItems ? View.GONE : View.VISIBLE);


        mRechargeItemsRecyclerview.setVisibility(showRechargeItems ? View.VISIBLE : View.GONE);
        etInputMoney.setVisibility(showRechargeItems ? View.VISIBLE : View.GONE);
        tv_recharge_remark_title.setVisibility(showRechargeItems ? View.VISIBLE : View.GONE);
        ll_recharge_introduce_content.setVisibility(showRechargeItems ? View.VISIBLE : View.GONE);
        btnRecharge.setVisibility(showRechargeItems ? View.VISIBLE : View.GONE);

        // The recharge entry opens this same activity through the router with true, and the detail
        // entry opens the balance detail page.
        stvAccountRecharge.setOnClickListener(v -> {
            ARouterManager.UserComponent.skipToMyAccountActivity(true);
        });
        stvBalanceDetail.setOnClickListener(v -> {
            ARouterManager.UserComponent.skipToBalanceDetailActivity();
        });
    }

    /**
     * 添加充值说明信息
     *
     * @param data
     */
    private void addIntroduceItem(ArrayList<IntroduceItemEntity> data) {
        // A null or empty list leaves the tip views already shown in place; otherwise the old
        // views are removed and each non-null item gets one inflated tip row.
        if (data != null && data.size() > 0) {
            ll_recharge_introduce_content.removeAllViews();
            for (IntroduceItemEntity item : data) {
                if (item != null) {
                    View tipView = View.inflate(this, com.melrario.aipark.usercomponent.R.layout.user_layout_tip_item, null);
                    TextView tvTips = tipView.findViewById(com.melrario.aipark.usercomponent.R.id.tvContent);
                    tvTips.setText(item.content);
                    ll_recharge_introduce_content.addView(tipView);
                }
            }
        }
    }


    /**
     * 初始化充值预置金额
     */
    private void initRechargeItems() {
        mBalanceAdapter = new BalanceAdapter();
        // Tapping a preset clears every item's flag, selects the tapped one and copies its amount
        // into the input box, which fires the TextWatcher; because the text then equals the
        // amount, the selection survives that callback.
        mBalanceAdapter.setOnItemClickListener((adapter, view, position) -> {
            BalanceEntity balanceEntity = mBalanceAdapter.getItem(position);
            if (balanceEntity == null) {
                return;
            }
            for (BalanceEntity info : mBalanceAdapter.getData()) {
                info.isSelected = false;
            }
            if (!balanceEntity.isSelected) {
                balanceEntity.isSelected = true;
            }
            mSelectRechargeEntity = balanceEntity;
            etInputMoney.setText(mSelectRechargeEntity.money + "");

            // Redraws the whole list because any item's flag may have changed.
            mBalanceAdapter.notifyDataSetChanged();

            refreshButton();

        });

        mRechargeItemsRecyclerview.addItemDecoration(new SpaceItemDecoration());
        mRechargeItemsRecyclerview.setAdapter(mBalanceAdapter);
    }

    private void initEditText() {
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果有小数点,且小数点后面有2个以上的数字,则只保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the characters after the point: for "12.345" it is 6 - 1 - 2 = 3, so
                    // the text is cut at index 2 + 3, giving "12.34"; setText runs this watcher
                    // again with the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etInputMoney.setText(s);
                        etInputMoney.setSelection(s.length());
                    }

                }
                //不能让第一个字符为小数点
                if (s.toString().trim().equals(".")) {
                    // Typing "." alone becomes "0.", with the cursor placed after the point.
                    s = "0" + s;
                    etInputMoney.setText(s);
                    etInputMoney.setSelection(2);
                }

                //以0开头时,第二个字符只能为小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // For example "05" is cut back to "0", while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etInputMoney.setText(s.subSequence(0, 1));
                        etInputMoney.setSelection(1);
                    }
                }
                // Compares the raw text with the preset's formatted amount string, so typing on
                // from a selected "50" to "500" unselects it, while mSelectRechargeEntity still
                // points at it.
                if (mSelectRechargeEntity != null && !s.toString().equals(mSelectRechargeEntity.money)) {
                    mSelectRechargeEntity.isSelected = false;
                    mBalanceAdapter.notifyDataSetChanged();
                }

                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    /**
     * 获取账户充值规则,主要获取充值说明和充值赠送信息
     */
    private void getRechargeRuleInfo() {

        Call<CommonResponse<ReChargeInfoRespEntity>> call = RetrofitHttpRequestManager.getInstance().mHttpHelper.getReChargeInfo();
        call.enqueue(new CommonCallback<CommonResponse<ReChargeInfoRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<ReChargeInfoRespEntity>> call, CommonResponse<ReChargeInfoRespEntity> response) {
                // A null response or body leaves the list empty and the button in whatever state
                // the input gives it.
                if (response == null || response.value == null) return;

                ArrayList<IntroduceItemEntity> introduceItemEntityArrayList = new ArrayList<>();
                IntroduceItemEntity item;
                String mRechargeContent[] = new String[]{};

                // Each line of rechargeContent becomes one note row; an empty value keeps the
                // array empty and leaves the notes untouched.
                if (!TextUtils.isEmpty(response.value.rechargeContent)) {
                    mRechargeContent = response.value.rechargeContent.split("\n");
                }

                if (mRechargeContent.length > 0) {
                    for (String content : mRechargeContent) {
                        item = new IntroduceItemEntity(content);
                        introduceItemEntityArrayList.add(item);
                    }
                    addIntroduceItem(introduceItemEntityArrayList);

                }
                // 充值赠送信息
                Map<Integer, Integer> giveMoneyInfo = new HashMap<>();
                // Bonus per recharge amount, keyed by the same raw integer that
                // getChargeMoneyItems returns, so the lookup below matches it; if an amount
                // repeats, the last rule's bonus wins.
                if (response.value.rechargeRuleDetail != null) {
                    for (ReChargeInfoRespEntity.RechargeRuleDetail val : response.value.rechargeRuleDetail) {
                        giveMoneyInfo.put(val.money, val.zsmoney);
                    }
                }

                if (response.value.getChargeMoneyItems() != null) {
                    List<Integer> amountList = response.value.getChargeMoneyItems();
                    ArrayList<BalanceEntity> balanceAmountList = new ArrayList<>();

                    for (int i = 0; i < amountList.size(); i++) {
                        int amount = amountList.get(i);
                        // An amount with no matching rule gets a bonus of 0.
                        Integer temp = giveMoneyInfo.get(amount);
                        int couponAmount = 0;
                        if (temp != null) {
                            couponAmount = temp.intValue();
                        }

                        // Both values go through PriceUtils.formatFen2YuanNoZero before display,
                        // and only index 0 starts out selected.
                        BalanceEntity bean = new BalanceEntity(PriceUtils.formatFen2YuanNoZero(amount),
                                PriceUtils.formatFen2YuanNoZero(couponAmount), i == 0);
                        balanceAmountList.add(bean);


                        // The first preset is preselected and copied into the input, which fires
                        // the TextWatcher before the list data is replaced.
                        if (i == 0) {
                            mSelectRechargeEntity = bean;
                            etInputMoney.setText(mSelectRechargeEntity.money + "");
                        }

                    }

                    // replaceData swaps in the new list and redraws it.
                    mBalanceAdapter.replaceData(balanceAmountList);
                    // Sets the button from the first preset directly; with an empty list and no
                    // earlier selection, mSelectRechargeEntity is null and the button is disabled.
                    btnRecharge.setEnabled(mSelectRechargeEntity != null && Double.parseDouble(mSelectRechargeEntity.money) > (double) 0);
                }


            }

            // A failure is left to CommonCallback's default handling, so the list and the notes
            // stay empty.
            @Override
            public void onFail(Call<CommonResponse<ReChargeInfoRespEntity>> call, int code, String msg) {
                super.onFail(call, code, msg);
            }
        });


    }


    /**
     * 获取账户余额
     */
    private void getBalance() {
        // The callback writes the balance string straight into tvAccountMoney.
        UserManager.requestMemberBalance(balance -> {
            tvAccountMoney.setText(balance);
        });
    }

    /**
     * 刷新按钮状态
     */
    private void refreshButton() {
        // Empty text disables the button; otherwise it is enabled only when the parsed amount is
        // above 0, so "0.00" stays disabled and "0.01" enables it.
        String inputMoney = etInputMoney.getText().toString().trim();
        boolean isNullStr = TextUtils.isEmpty(inputMoney);
        btnRecharge.setEnabled(!isNullStr && Double.parseDouble(inputMoney) > (double) 0);
        if (isNullStr && mSelectRechargeEntity != null) {
            // 如果输入框为空,则取消选中金额列表中的所有选中item
            mSelectRechargeEntity.isSelected = false;
            mBalanceAdapter.notifyDataSetChanged();
        }

    }


    @OnClick(R2.id.btn_recharge)
    public void recharge() {
        hideSoftKeyBoard();

        String money_yuan = etInputMoney.getText().toString().trim();

        // Parses the trimmed input as yuan; an amount of 0 or less shows a toast and opens no
        // dialog.
        if (Double.parseDouble(money_yuan) <= (double) 0) {
            showShortToast("请输入大于0的金额");
            return;
        }
        // The dialog receives the amount as the typed yuan string, and the "bala_rech" analytics
        // event is recorded after it opens.
        DialogPaymentUtils.showRechargePayDialog(this, money_yuan);

        AgentBean agentBean = new AgentBean("bala_rech");
        StatisticsAgent.getInstance(mActivity).analysis(agentBean);
    }


    /**
     * 点击空白处隐藏键盘
     *
     * @param event ev
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, and only while the keyboard is up; the
        // event always goes on to super, so the tap still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (keyboardShowed && ViewUtils.isShouldHideKeyBord(etInputMoney, event)) {
                hideSoftKeyBoard();
            }

        }
        return super.dispatchTouchEvent(event);

    }


    /**
     * Updated by the KeyboardWatcher callbacks registered in initData.
     */
    private boolean keyboardShowed;

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        keyboardShowed = true;
    }

    @Override
    public void onSoftKeyboardClosed() {
        keyboardShowed = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the 30-second polling; the null check covers a page destroyed before initData ran.
        if (mBalanceTimer != null) {
            mBalanceTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Sticky, so a payment-success event posted before this page subscribed is still delivered; it
     * is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(AIparkEventAction event) {
        if (event instanceof UserActivityAction) {
            if (event.getType().equals("paymentSuccess")) {
                // After 1000 ms the balance is fetched again and the input is cleared; clearing it
                // runs the TextWatcher, which disables the button and unselects the preset.
                etInputMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBalance();
                        etInputMoney.setText("");
                    }
                }, 1000);
                // With the default finishPage of true, the page closes at once without waiting for
                // the delayed refresh.
                if (finishPage) {
                    finish();
                }

            }
        }
    }

    /**
     * 预置充值金额列表适配器
     */
    class BalanceAdapter extends BaseQuickAdapter<BalanceEntity, BaseViewHolder> {

        /**
         * Each preset is drawn with the user_my_account_recharge_items row layout.
         */
        public BalanceAdapter() {
            super(com.melrario.aipark.usercomponent.R.layout.user_my_account_recharge_items);
        }

        @Override
        protected void convert(BaseViewHolder holder, BalanceEntity moneyItem) {
            TextView tvMoney = holder.getView(com.melrario.aipark.usercomponent.R.id.tvMoney);
            // tvMoney's selected state drives its selected look, and the amount is shown with a 元
            // suffix.
            tvMoney.setSelected(moneyItem.isSelected);
            tvMoney.setText(String.format("%s元", moneyItem.money));
            TextView stvCouponMoney = holder.getView(com.melrario.aipark.usercomponent.R.id.stvCouponMoney);
            // The bonus badge is hidden only when the formatted bonus is exactly "0".
            stvCouponMoney.setVisibility(moneyItem.giveMoney.equals("0") ? View.GONE : View.VISIBLE);
            stvCouponMoney.setText(holder.itemView.getContext().getString(com.melrario.aipark.usercomponent.R.string.common_give_money, moneyItem.giveMoney));
        }
    }

    /**
     * One preset: display strings for the amount and the bonus plus a selection flag, read
     * directly by the adapter and the listeners.
     */
    class BalanceEntity {

        private String money;     //充值金额
        private String giveMoney; //赠送金额
        private boolean isSelected;

        public BalanceEntity(String money, String giveMoney, boolean isSelected) {
            this.money = money;
            this.giveMoney = giveMoney;
            this.isSelected = isSelected;
        }

        /**
         * This constructor leaves giveMoney null.
         */
        public BalanceEntity(String money, boolean isSelected) {
            this.money = money;
            this.isSelected = isSelected;
        }

    }

    // item 间距
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets 5 dp on each side; items from adapter position 3 onward also get 16
            // dp above, so positions 0 to 2 have no top gap.
            outRect.left = ScreenUtil.dp2px(mActivity, 5);
            outRect.right = ScreenUtil.dp2px(mActivity, 5);

            if (parent.getChildAdapterPosition(view) >= 3) {
                outRect.top = ScreenUtil.dp2px(mActivity, 16);
            } else {
                outRect.top = 0;
            }
        }
    }

}
