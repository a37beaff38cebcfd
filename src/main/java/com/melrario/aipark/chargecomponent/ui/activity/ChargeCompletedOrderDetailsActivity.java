/*
 * Android screen that shows the details of a finished charging order. initData reads a record id
 * and status from the launching intent, wires the title bar and a link, and starts an asynchronous
 * request. When the request succeeds, its callback fills the station, vehicle, time and energy
 * fields. It then fills the fee amounts using PriceUtils.formatFen2Yuan, and builds a striped
 * table of per-interval fee rows inside llFeeList. The link leaves for the home activity and posts
 * a HomeActivityAction event that carries "OrderPage".
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.chargecomponent.ChargeOrderDetailsRequest;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeOrderDetailsResponse;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingDetailEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingFeeItemEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargingOrderFeeDetailEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

/**
 * The views are bound by ButterKnife through the R2 ids, so they are available by the time
 * initData runs and the callback writes to them.
 */
public class ChargeCompletedOrderDetailsActivity extends MVCBaseActivity {
    @BindView(R2.id.tvInvoiced)
    TextView tvInvoiced;
    @BindView(R2.id.tvParkName)
    TextView tvParkName;
    @BindView(R2.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R2.id.tvParkPlace)
    TextView tvParkPlace;
    @BindView(R2.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R2.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R2.id.tvChargeTime)
    TextView tvChargeTime;
    @BindView(R2.id.tvChargeDevice)
    TextView tvChargeDevice;
    @BindView(R2.id.tvChargePower)
    TextView tvChargePower;
    @BindView(R2.id.tvChargeElectricPercent)
    TextView tvChargeElectricPercent;
    @BindView(R2.id.tvFrozenMoney)
    TextView tvFrozenMoney;
    @BindView(R2.id.tvChargeMoney)
    TextView tvChargeMoney;
    @BindView(R2.id.tvReturnFrozenMoney)
    TextView tvReturnFrozenMoney;
    @BindView(R2.id.tv_look_parking_order)
    TextView tv_look_parking_order;
    @BindView(R2.id.tvRealMoney)
    TextView tvRealMoney;
    @BindView(R2.id.llFeeList)
    LinearLayout llFeeList;
    @BindView(R2.id.actionBar)
    CommonTitleBar actionBar;
    /**
     * This holds the helper that initImmersionBar builds and initialises; the rest of this class
     * never reads it again.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Both ids come from intent extras in initData and are copied unchanged into the details
     * request.
     */
    private long chargingRecordId;
    private int chargingStatus;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_completed_order_details;
    }

    @Override

    protected void initImmersionBar() {
        // The status bar is transparent with dark icons, and fitsSystemWindows(false) lets the
        // layout extend beneath it. The navigation bar uses colour F7, and its dark mode switches
        // automatically at a 0.2 threshold.
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void initData() {
        // The title text is white and the back icon is white, and tapping that icon just closes
        // this screen.
        actionBar.setTitleTextViewColor(Color.WHITE);

        actionBar.setLeftIcon(R.mipmap.charge_icon_white_back);
        actionBar.setLeftIconOnClickListener(view -> {
            finish();
        });

        // A missing extra gives -1 for either value, and the request is still sent with that -1.
        this.chargingRecordId = getIntent().getLongExtra("chargingRecordId", -1);
        this.chargingStatus = getIntent().getIntExtra("chargingStatus", -1);

        tv_look_parking_order.setOnClickListener(view -> {
            // The home activity is opened first and the event is posted afterwards, with
            // "OrderPage" as its first argument and an empty string as its second.
            ARouterManager.HomeComponent.skipToHomeActivity();
            AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("OrderPage", ""));
        });

        // This runs last, so the request uses the ids that were read above.
        getChargingOrderDetails();
    }

    /**
     * 获取订单详情
     */
    private void getChargingOrderDetails() {
        ChargeOrderDetailsRequest request = new ChargeOrderDetailsRequest();
        request.chargingRecordId = chargingRecordId;
        request.chargingStatus = chargingStatus;
        // enqueue does not block; only onSuccess touches the views, and it does so once the
        // response arrives.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getChargeOrderDetails(request).enqueue(new CommonCallback<CommonResponse<ChargeOrderDetailsResponse>>() {
            @Override
            public void onFail(Call<CommonResponse<ChargeOrderDetailsResponse>> call, int statusCode, String errorMsg) {

            }

            @Override
            public void onSuccess(Call<CommonResponse<ChargeOrderDetailsResponse>> call, CommonResponse<ChargeOrderDetailsResponse> response) {

                // With no value in the response, nothing on the screen is filled, including the
                // fee table.
                if (response.value == null) {
                    return;
                }

                ChargingDetailEntity chargingDetails = response.value.chargingDetails;
                ChargingOrderFeeDetailEntity feeDetails = response.value.feeDetails;

                // tvInvoiced is visible only when invoiceStatus equals 2; any other value hides
                // it.
                tvInvoiced.setVisibility(response.value.invoiceStatus == 2 ? View.VISIBLE : View.GONE);

                // The charging and fee sections are checked separately, so a null in one of them
                // still lets the other section and the fee table be filled.
                if (chargingDetails != null) {
                    tvParkName.setText(chargingDetails.stationName);
                    tvCarNum.setText(chargingDetails.plateNumber);
                    tvParkPlace.setText(chargingDetails.parkNo);
                    tvStartTime.setText(DateUtil.format2yMdhm(chargingDetails.startTime));
                    tvEndTime.setText(DateUtil.format2yMdhm(chargingDetails.endTime));
                    // Numbers are shown raw with a unit suffix appended, so a chargeLast of 45
                    // displays "45分钟".
                    tvChargeTime.setText(chargingDetails.chargeLast + "分钟");
                    tvChargeDevice.setText(chargingDetails.connectorName);
                    tvChargePower.setText(chargingDetails.totalPower + "kwh");
                    // The cast to int drops the fraction, so a soc of 87.9 displays "87%".
                    tvChargeElectricPercent.setText(((int) chargingDetails.soc) + "%");
                }

                if (feeDetails != null) {
                    tvFrozenMoney.setText(PriceUtils.formatFen2Yuan(feeDetails.freezeAmount) + "元");
                    // A null money shows "-" instead of a formatted amount, and unfreezeAmount
                    // below follows the same rule.
                    if (feeDetails.money == null) {
                        tvChargeMoney.setText("-");
                    } else {
                        tvChargeMoney.setText(PriceUtils.formatFen2Yuan(feeDetails.money.intValue()) + "元");
                    }
                    if (feeDetails.unfreezeAmount == null) {
                        tvReturnFrozenMoney.setText("-");
                    } else {
                        tvReturnFrozenMoney.setText(PriceUtils.formatFen2Yuan(feeDetails.unfreezeAmount.intValue()) + "元");
                    }

                    // A null or zero money both show the literal "0.00". A non-zero money is
                    // formatted with no "元" suffix, unlike the amounts above.
                    if (feeDetails.money == null || feeDetails.money.intValue() == 0) {
                        tvRealMoney.setText("0.00");
                    } else {
                        tvRealMoney.setText(PriceUtils.formatFen2Yuan(feeDetails.money.intValue()));
                    }
                }

                // This is called whatever the null checks above found; showFeeItemList does its
                // own checks.
                showFeeItemList(response.value);
            }
        });
    }

    /**
     * The method builds one header row followed by one row per entry in chargingRecordStats.
     */
    private void showFeeItemList(ChargeOrderDetailsResponse value) {
        // With a null or empty list the method returns before llFeeList is made visible, so the
        // table keeps whatever visibility the layout gives it.
        if (value == null || value.chargingRecordStats == null || value.chargingRecordStats.size() <= 0) {
            return;
        }

        llFeeList.setVisibility(View.VISIBLE);
        // Clearing the container first keeps rows from piling up if this method runs more than
        // once.
        llFeeList.removeAllViews();

        // The header row gets the rounded-corner drawable, and its labels follow the same column
        // order as the data rows.
        llFeeList.addView(getItemView("时间", "功率", "金额", "度数", getResources().getDrawable(R.drawable.charge_shape_fee_item_corner)));

        for (int i = 0; i < value.chargingRecordStats.size(); i++) {
            ChargingFeeItemEntity value1 = value.chargingRecordStats.get(i);
            Drawable drawable;
            // Row backgrounds alternate by index: index 0 is white, index 1 is F4F6FA, index 2 is
            // white again, and so on.
            if (i % 2 == 0) {
                drawable = getResources().getDrawable(R.color.common_color_white);
            } else {
                drawable = getResources().getDrawable(R.color.common_color_F4F6FA);
            }
            // receivedTime is parsed as a full date-time and reformatted to hour and minute only,
            // so a time part of 14:05:30 shows as 14:05.
            String time = DateUtil.format2Target(value1.receivedTime, "yyyy-MM-dd HH:mm:ss",
                    "HH:mm");

            // The arguments are positional: the money text lands in tvElectricPrice and the
            // totalPower text in tvServicePrice, which lines up with the "金额" and "度数" header
            // labels.
            llFeeList.addView(getItemView(time, value1.powerKw + "kw", "" + PriceUtils.formatFen2Yuan(value1.totalMoney) + "元", value1.totalPower + "", drawable));
        }
    }

    /**
     * Each call inflates a new, detached row, and the caller adds it to llFeeList. The background
     * is applied to the row's inner llContent view, not to the row's root.
     */
    private View getItemView(String time, String power, String money, String degree, Drawable colorResId) {
        View inflate = getLayoutInflater().inflate(R.layout.charge_order_fee_item, null);
        TextView tvTime = inflate.findViewById(R.id.tvTime);
        TextView tvPower = inflate.findViewById(R.id.tvPower);
        TextView tvElectricPrice = inflate.findViewById(R.id.tvElectricPrice);
        TextView tvServicePrice = inflate.findViewById(R.id.tvServicePrice);

        tvTime.setText(time);
        tvPower.setText(power);
        tvElectricPrice.setText(money);
        tvServicePrice.setText(degree);

        inflate.findViewById(R.id.llContent).setBackground(colorResId);
        return inflate;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back finishes the activity, and the key event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
