/*
 * Lets the user pick a planned start time for charging on one device and shows that device's fee
 * schedule. initData reads the device, its fee details and any earlier chosen time from the
 * intent. It then sets the screen either to confirm mode (no time yet) or to cancel mode (a time
 * already exists). The bottom-sheet time picker writes both a display string and a request string
 * into shared fields. Confirm sends them in a ChargeAction and closes the screen, while cancel
 * clears them and sends a cancel action. setPrice shows either one flat price or one row per time
 * period.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.chargecomponent.ChargeAction;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceFeeDetailsEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.FeeDetailsEntity;
import com.melrario.aipark.componentlibrary.ui.view.DateTimerPicker;
import com.melrario.aipark.componentlibrary.ui.view.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

public class ChargeTimerTaskActivity extends MVCBaseActivity {
    @BindView(R2.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R2.id.llChargeFeeItemContent)
    LinearLayout llChargeFeeItemContent;
    @BindView(R2.id.llFeeItemList)
    LinearLayout llFeeItemList;
    @BindView(R2.id.tvSamePrice)
    TextView tvSamePrice;
    @BindView(R2.id.tvPlanStartTime)
    TextView tvPlanStartTime;
    @BindView(R2.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R2.id.tvCancel)
    TextView tvCancel;

    private ChargeDeviceEntity chargeDeviceEntity;
    private ChargeDeviceFeeDetailsEntity feeDetailsEntity;
    /**
     * The time as shown to the user; it can arrive from the intent, and the picker and cancel
     * overwrite it.
     */
    private String currentSelectTime;
    /**
     * The time in the form sent to the server; only the picker sets it, so it stays null for a
     * time passed in through the intent.
     */
    private String selectTimeForRequest;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_timer_task;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_white)
                .navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_white)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected void initData() {
        chargeDeviceEntity = (ChargeDeviceEntity) getIntent().getSerializableExtra("chargeDeviceEntity");
        feeDetailsEntity = (ChargeDeviceFeeDetailsEntity) getIntent().getSerializableExtra("feeDetailsEntity");
        currentSelectTime = getIntent().getStringExtra("selectTime");
        if (chargeDeviceEntity != null) {
            tvDeviceName.setText(chargeDeviceEntity.connectorName);
        }
        // Selected state on the time label marks whether a real time, rather than the prompt
        // string, is shown.
        boolean hasTime = !TextUtils.isEmpty(currentSelectTime);
        tvPlanStartTime.setText(hasTime ? currentSelectTime :getString(R.string.common_charge_device_select_date_time));
        tvPlanStartTime.setSelected(hasTime);
        tvPlanStartTime.setOnClickListener(v -> {
            showTimeSelectDialog();
        });
        tvConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tvPlanStartTime.getText().toString())) {
                showShortToast("请选择预约时间");
                return;
            }
            // Both time forms travel in one event, so the listener gets the display text and the
            // request value together.
            DateTimerPicker.TimeEventData chargeTimeEventData = new DateTimerPicker.TimeEventData();
            chargeTimeEventData.displayTime = currentSelectTime;
            chargeTimeEventData.selectTimeForRequest = selectTimeForRequest;
            AIparkEventBusManager.getInstance().sendMessage(new ChargeAction("action_charge_set_plan_start_time", chargeTimeEventData));
            finish();
        });
        // Cancel keeps the screen open, clears the chosen time and swaps back to the confirm
        // button, which stays disabled until a new time is picked.
        tvCancel.setOnClickListener(v -> {
            currentSelectTime = null;
            selectTimeForRequest = null;
            tvPlanStartTime.setText(getString(R.string.common_charge_device_select_date_time));
            tvPlanStartTime.setSelected(false);
            tvConfirm.setEnabled(false);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            AIparkEventBusManager.getInstance().sendMessage(new ChargeAction("action_charge_cancel_plan_start_time", null));
        });
        // With a time already chosen the screen opens with cancel showing and confirm hidden.
        // Without one, confirm shows but stays disabled until the picker returns a non-empty time.
        boolean isHasTime = !TextUtils.isEmpty(currentSelectTime);
        tvConfirm.setEnabled(isHasTime);
        tvConfirm.setVisibility(isHasTime ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(isHasTime ? View.VISIBLE : View.GONE);
        setPrice();
    }

    private void setPrice() {
        // Without fee details both price areas keep their layout defaults.
        if (feeDetailsEntity == null) {
            return;
        }
        // elecFeeType 1 means one flat electricity and service price; any other value lists the
        // details periods one by one.
        if (feeDetailsEntity.elecFeeType == 1) {
            llFeeItemList.setVisibility(View.GONE);
            // The prices are in fen, as the pile screen reads them; they reach the format string as yuan text.
            tvSamePrice.setText(getString(R.string.charge_same_price, PriceUtils.formatFen2Yuan(feeDetailsEntity.elecPrice), PriceUtils.formatFen2Yuan(feeDetailsEntity.servicePrice)));
        } else {
            tvSamePrice.setVisibility(View.GONE);
            llFeeItemList.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated call from adding the period rows twice.
            llChargeFeeItemContent.removeAllViews();
            // In this branch details must be non-null; each entry becomes one row with its start
            // to end time and its two prices.
            for (int i = 0; i < feeDetailsEntity.details.size(); i++) {
                FeeDetailsEntity entity = feeDetailsEntity.details.get(i);
                View view = View.inflate(this, R.layout.charge_fee_item, null);
                TextView tvTime = view.findViewById(R.id.tvTime);
                TextView tvElectricPrice = view.findViewById(R.id.tvElectricPrice);
                TextView tvServicePrice = view.findViewById(R.id.tvServicePrice);
                tvTime.setText(getString(R.string.charge_time_duration, entity.startTime, entity.endTime));
                // Period prices are passed to charge_price as the entity's values turned into
                // text, with no fen-to-yuan formatting.
                tvElectricPrice.setText(getString(R.string.charge_price, "" + entity.elecPrice));
                tvServicePrice.setText(getString(R.string.charge_price, "" + entity.sevicePrice));
                llChargeFeeItemContent.addView(view);
            }
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Builds a new picker each time, filled with today's time list. The popup closes neither on an
     * outside touch nor on its own, so the picker controls when it goes away.
     * isDestroyOnDismiss(false) keeps the popup instance after it closes.
     */
    private void showTimeSelectDialog() {
        DateTimerPicker picker = new DateTimerPicker(this);
        picker.getTodayTimeList();
        picker.onTimeSelectedCallBack = new DateTimerPicker.OnTimeSelectedCallBack() {
            @Override
            public void onTimeSelected() {
                // Both forms are read from the picker at the moment of selection, so the display
                // and request values always come from the same pick.
                String selectTime = picker.getSelectTimeStr();
                currentSelectTime = selectTime;
                selectTimeForRequest = picker.getSelectTimeForRequest();
                Log.i("fafafasfdsf","display:"+selectTime+";;;request:"+selectTimeForRequest);
                boolean hasTime = !TextUtils.isEmpty(selectTime);
                tvPlanStartTime.setSelected(hasTime);
                tvPlanStartTime.setText(selectTime);
                // An empty pick disables confirm again, even after an earlier valid pick.
                tvConfirm.setEnabled(hasTime);
            }
        };
        new XPopup.Builder(this).borderRadius(16)
                .dismissOnTouchOutside(false)
                .isTouchThrough(false)
                .hasShadowBg(true)
                .autoDismiss(false)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(picker)
                .show();

    }
}
