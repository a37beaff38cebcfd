/*
 * Shows the bottom-sheet dialog used to buy or renew a parking card, and starts the matching
 * payment flow. showParkCardBuyOrRenewalPayDialog checks that a car is selected, fills the sheet
 * with plates, and recomputes price and deadline whenever the validity count changes.
 * showDatePicker lets a buyer move the start date and refreshes the deadline. When the pay button
 * is pressed, payDialog turns the plates into JSON and hands them, with the shown start and
 * deadline texts, to DialogPaymentUtils. A renewal goes straight to the renewal payment call
 * instead.
 */
package com.melrario.aipark.usercomponent.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.ui.view.pickerview.popwindow.DatePickerPopWin;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardDetailActivity;
import com.melrario.aipark.usercomponent.ui.adapter.CarPlateContentAdapter;
import com.melrario.aipark_core.util.AIparkToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 停车卡相关dialog
 */
public class ParkCardDialog {
    /**
     * 停车卡购买弹窗
     *
     * @param activity
     * @param parkCardEntity 停车卡实体类
     * @param buyCard        true购买停车卡 false续费停车卡
     * @param carList        车辆列表
     */
    public static void showParkCardBuyOrRenewalPayDialog(Activity activity, ParkCardEntity parkCardEntity, boolean buyCard, List<CarEntity> carList) {
        // Selected plates are gathered here only to test whether any car is selected; payDialog
        // builds its own list again.
        List<Map<String, Object>> plateInfoList = new ArrayList<>();
        // Filled only in the branch where the card has a name, from the same isSelect flags.
        List<CarEntity> carEntityList = new ArrayList<>();
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                HashMap map = new HashMap();
                map.put("plateColor", carList.get(i).plateColor + "");
                map.put("plateNumber", carList.get(i).plateNumber);
                plateInfoList.add(map);
            }
        }
        //车牌信息不能为空
        if (plateInfoList.isEmpty() && !TextUtils.isEmpty(parkCardEntity.name)) {
            // The empty-selection check runs only when parkCardEntity.name is non-empty, so a card
            // with an empty name reaches the dialog with no car selected.
            AIparkToastUtil.showToastShort("请选择要购买停车卡的车牌号");
            return;
        }
        BottomSheetDialog configDialog = new BottomSheetDialog(activity);
        configDialog.setContentView(R.layout.user_dialog_buy_card);
        // The sheet container comes from the material dialog delegate; making it transparent lets
        // only the inflated layout's own background show.
        FrameLayout bottomSheet = configDialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(activity.getResources()
                .getColor(android.R.color.transparent));
        RecyclerView rv_buy_card_bind = configDialog.findViewById(R.id.rv_buy_card_bind);
        EditText et_buy_card_validity = configDialog.findViewById(R.id.et_buy_card_validity);
        TextView tv_buy_card_unit = configDialog.findViewById(R.id.tv_buy_card_unit);
        ConstraintLayout cl_buy_card_start_date = configDialog.findViewById(R.id.cl_buy_card_start_date);
        TextView tv_buy_card_start_date_value = configDialog.findViewById(R.id.tv_buy_card_start_date_value);
        TextView tv_buy_card_deadline_value = configDialog.findViewById(R.id.tv_buy_card_deadline_value);
        TextView tv_buy_card_price_value = configDialog.findViewById(R.id.tv_buy_card_price_value);
        Button btn_buy_card = configDialog.findViewById(R.id.btn_buy_card);
        ImageView iv_buy_card_close = configDialog.findViewById(R.id.iv_buy_card_close);
        TextView tv_buy_card_title = configDialog.findViewById(R.id.tv_buy_card_title);
        TextView tv_buy_card_validity = configDialog.findViewById(R.id.tv_buy_card_validity);
        // The start date defaults to today as yyyy-MM-dd; the renewal branch overwrites it with
        // effectDate, and every deadline calculation reads it back from this view.
        tv_buy_card_start_date_value.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        //车牌绑定
        tv_buy_card_unit.setText(parkCardEntity.priceCycleDesc);
        // The buy or renewal layout is chosen by whether name is empty, not by buyCard; buyCard
        // only decides which payment call the button makes.
        if (!TextUtils.isEmpty(parkCardEntity.name)) {
            for (int j = 0; j < carList.size(); j++) {
                if (carList.get(j).isSelect) {
                    carEntityList.add(carList.get(j));
                }
            }
            // After the check above, a named card always has at least one selected car here, so
            // the adapter is set in that case.
            if (!carEntityList.isEmpty()) {
                CarPlateContentAdapter contentAdapter = new CarPlateContentAdapter(carEntityList);
                rv_buy_card_bind.addItemDecoration(new ParkingCardDetailActivity.DetailSpaceItemDecoration());
                rv_buy_card_bind.setAdapter(contentAdapter);
            }
        } else {
            // Renewal layout: the texts are relabelled and the start-date row is hidden, so the
            // date picker cannot be opened and the start date stays effectDate.
            tv_buy_card_title.setText("停车卡续费");
            tv_buy_card_validity.setText("续费有效期");
            cl_buy_card_start_date.setVisibility(View.GONE);
            tv_buy_card_start_date_value.setText(parkCardEntity.effectDate);
            List<CarEntity> carEntityList1 = new ArrayList<>();
            for (int j = 0; j < carList.size(); j++) {
                // Only cars whose itemType is 0 are listed, whatever their isSelect flag.
                if (carList.get(j).itemType==0) {
                    carEntityList1.add(carList.get(j));
                }
            }
            // This adapter also receives the card entity, unlike the adapter used in the buy
            // layout.
            ParkingCardDetailActivity.CarPlateAdapter carPlateAdapter =
                    new ParkingCardDetailActivity.CarPlateAdapter(carEntityList1,parkCardEntity);
            rv_buy_card_bind.addItemDecoration(new ParkingCardDetailActivity.DetailSpaceItemDecoration());
            rv_buy_card_bind.setAdapter(carPlateAdapter);
        }
        iv_buy_card_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only cancels the sheet; no payment call is made.
                configDialog.cancel();
            }
        });
        // Price and deadline are recomputed only after each edit, from the current start-date text
        // and the card's priceCycle.
        et_buy_card_validity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the field returns early, so the last computed price and deadline stay
                // on screen.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                // The field text is parsed as a decimal int, and that count of price cycles drives
                // both the price and the deadline.
                int validity = Integer.parseInt(editable.toString());
                // A named card uses getDeadline and an empty name uses getXuFeiDeadline; both
                // branches use the same day counts per cycle.
                if (!TextUtils.isEmpty(parkCardEntity.name)) {
                    // Cycle 1 counts one day per unit. The price is always actualAmount times
                    // validity, given to formatFen2Yuan: for example 3000 and 2 give 6000.
                    if (parkCardEntity.priceCycle == 1) {
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 2) {
                        //月度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        // A month is counted as 31 days, so a validity of 2 gives 62 days after
                        // the start date.
                        tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 3) {
                        //季度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        // A quarter is 31 × 3 = 93 days, so a validity of 2 gives 186 days.
                        tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31 * 3));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 4) {
                        //半年度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        // A half year is 31 × 6 = 186 days per unit.
                        tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31 * 6));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 5) {
                        //年度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        // A year is a flat 365 days per unit; a priceCycle outside 1 to 5 updates
                        // neither price nor deadline.
                        tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 365));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    }
                } else {
                    // The renewal branch counts from effectDate, the text placed in the start-date
                    // view by the renewal layout.
                    if (parkCardEntity.priceCycle == 1) {
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getXuFeiDeadline(tv_buy_card_start_date_value.getText().toString(), validity));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 2) {
                        //月度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getXuFeiDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 3) {
                        //季度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getXuFeiDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31 * 3));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 4) {
                        //半年度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getXuFeiDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31 * 6));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    } else if (parkCardEntity.priceCycle == 5) {
                        //年度
                        tv_buy_card_price_value.setText("\u00a5" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount * validity));
                        tv_buy_card_deadline_value.setText(DateUtil.getXuFeiDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 365));
                        tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                    }

                }
            }
        });
        // Only reachable in the buy layout, because the renewal layout hides this row.
        cl_buy_card_start_date.setOnClickListener(new View.OnClickListener() {//支付有效起始时间
            @Override
            public void onClick(View view) {
                showDatePicker(activity, tv_buy_card_deadline_value, configDialog, et_buy_card_validity,
                        tv_buy_card_start_date_value, tv_buy_card_unit);

            }
        });
        btn_buy_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a toast; otherwise the same parsed count used by the
                // watcher is passed on.
                if (!TextUtils.isEmpty(et_buy_card_validity.getText())) {
                    int validity = Integer.parseInt(et_buy_card_validity.getText().toString());
                    // A purchase sends the start and deadline texts currently shown in the sheet
                    // to payDialog.
                    if (buyCard) {
                        payDialog(activity, validity, tv_buy_card_start_date_value, tv_buy_card_deadline_value, parkCardEntity, carList);
                    } else {
                        // A renewal passes only the entity and the count, so the plates and dates
                        // shown in the sheet are not sent.
                        DialogPaymentUtils.showRenewalFeePayDialog(activity, parkCardEntity, validity);
                    }
                } else {
                    AIparkToastUtil.showToastShort("请输入有效期");
                }

            }
        });
        configDialog.show();
    }

    /**
     * When a new start date is picked, the deadline is recomputed from the unit label text for the
     * labels 天, 月, 季度 and 年; any other label recomputes it through the validity watcher.
     */
    private static void showDatePicker(Activity activity, TextView tv_buy_card_deadline_value, BottomSheetDialog configDialog, EditText et_buy_card_validity, TextView tv_buy_card_start_date_value, TextView tv_buy_card_unit) {
        // The picked date arrives as dateDesc and is compared with today in yyyy-MM-dd form.
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(activity, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                //如果选择时间小于当前时间不能预约
                if (DateUtil.compareTwoDate(DateUtil.getCurrentDate("yyyy-MM-dd"), dateDesc)) {
                    // When compareTwoDate(today, picked) is true, the pick is rejected and the
                    // previous start date and deadline stay.
                    ToastUtils.showShortToast(activity, "选择的日期不能小于于当前的时间");
                } else {
                    // The start date is written first, because the deadline branches below read it
                    // back from this view.
                    tv_buy_card_start_date_value.setText(dateDesc);
                    if (et_buy_card_validity.getText() != null && !TextUtils.isEmpty(et_buy_card_validity.getText().toString())) {
                        // A count of zero or less changes only the start date and leaves the old
                        // deadline.
                        if (Integer.parseInt(et_buy_card_validity.getText().toString()) > 0) {
                            int validity = Integer.parseInt(et_buy_card_validity.getText().toString());
                            // The unit text was set from priceCycleDesc. 天, 月, 季度 and 年 use 1, 31,
                            // 93 and 365 days, as priceCycle 1, 2, 3 and 5 do in the watcher.
                            // These branches change only the deadline, because the price does not
                            // depend on the date.
                            if (tv_buy_card_unit.getText().equals("天")) {
                                tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity));
                                tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                            } else if (tv_buy_card_unit.getText().equals("月")) {
                                tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31));
                                tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                            } else if (tv_buy_card_unit.getText().equals("季度")) {
                                tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 31 * 3));
                                tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                            } else if (tv_buy_card_unit.getText().equals("年")) {
                                tv_buy_card_deadline_value.setText(DateUtil.getDeadline(tv_buy_card_start_date_value.getText().toString(), validity * 365));
                                tv_buy_card_deadline_value.setTextColor(Color.parseColor("#001A42"));
                            } else {
                                // Other labels recompute through the validity watcher, which uses priceCycle.
                                et_buy_card_validity.setText(et_buy_card_validity.getText().toString());
                                // setText has just replaced the content, so the cursor is moved
                                // back to the end of the digits.
                                et_buy_card_validity.setSelection(et_buy_card_validity.getText().length());
                            }
                        }
                    }
                }
            }
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(16) // pick view text size
                .colorCancel(Color.parseColor("#FF4F6689")) //color of cancel button
                .colorConfirm(Color.parseColor("#FF0F6EFF"))//color of confirm button
                .minYear(Integer.parseInt(DateUtil.getCurrentDate("yyyy"))) //min year in loop
                .maxYear(Integer.parseInt(DateUtil.getCurrentDate("yyyy")) + 100) // max year in loop
                .showDayMonthYear(false)
                .dateChose(DateUtil.getCurrentDate("yyyy-MM-dd")) // date chose when init popwindow
                .build();
        // The window is dimmed to 0.7 when the popup is shown. The dismiss listener always
        // restores alpha to 1.
        if (!pickerPopWin.isShowing()){
            // Dimming goes through the activity window's attributes, so the activity behind the
            // sheet is dimmed.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.7f;
            activity.getWindow().setAttributes(lp);
            // The picker is anchored at the bottom of the sheet dialog's decor view, so it opens
            // over the sheet.
            pickerPopWin.showAtLocation(configDialog.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        // The listener is attached after showAtLocation; it sets the same activity window back to
        // full opacity when the picker closes.
        pickerPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the plate list again from the full car list, serializes it with Gson, and starts the
     * card payment with the unit price, the validity count and the start and deadline texts
     * exactly as shown. The total is not sent; only actualAmount and validity are passed.
     */
    private static void payDialog(Activity activity, int validity, TextView tv_buy_card_start_date_value,
                                  TextView tv_buy_card_deadline_value, ParkCardEntity parkCardEntity, List<CarEntity> carEntityList) {
        // Each entry has the keys plateColor and plateNumber, and plateColor is turned into a
        // string by concatenation.
        List<Map<String, Object>> plateInfoList = new ArrayList<>();
        for (int i = 0; i < carEntityList.size(); i++) {
            // For a named card only selected cars are sent; otherwise every car in the passed list
            // is sent, regardless of isSelect or itemType.
            if (!TextUtils.isEmpty(parkCardEntity.name)){
                if (carEntityList.get(i).isSelect) {
                    HashMap map = new HashMap();
                    map.put("plateColor", carEntityList.get(i).plateColor + "");
                    map.put("plateNumber", carEntityList.get(i).plateNumber);
                    plateInfoList.add(map);
                }
            }else {
                HashMap map = new HashMap();
                map.put("plateColor", carEntityList.get(i).plateColor + "");
                map.put("plateNumber", carEntityList.get(i).plateNumber);
                plateInfoList.add(map);
            }

        }
        // The result is a JSON array of those objects, in the same order as the car list.
        Gson gson = new Gson();
        String jsonLIst = gson.toJson(plateInfoList);
        // parkCardRuleId and operationId come straight from the entity.
        DialogPaymentUtils.showParkCardPayDialog(activity, parkCardEntity.parkCardRuleId,
                jsonLIst, parkCardEntity.actualAmount, parkCardEntity.operationId, validity,tv_buy_card_start_date_value.getText().toString(),
                tv_buy_card_deadline_value.getText().toString());
    }
}
