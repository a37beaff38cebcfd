/*
 * Shows balance history grouped by date. Each outer row displays a date header and hosts its own
 * RecyclerView, filled by a BalanceDetailListAdapter with that group's entries. When
 * enableDateClick is true, tapping the header opens a month picker, and a confirmed month is
 * passed as a "yyyy-MM" string to MerchantBalanceActivity.getStoreBalanceDetail, so that activity
 * must be the adapter's context. The host window is dimmed while the picker is open and restored
 * when it closes.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.BalanceAdapterDetailEntity;
import com.melrario.aipark.componentlibrary.ui.view.divider.CustomDividerItemDecoration;
import com.melrario.aipark.componentlibrary.ui.view.pickerview.popwindow.DatePickerPopWin;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.ui.activity.MerchantBalanceActivity;

import java.util.Objects;

public class BalanceDetailAdapter extends BaseQuickAdapter<BalanceAdapterDetailEntity, BaseViewHolder> {
    private Context context;
    /**
     * Public so callers can turn header taps off; the storeId constructor leaves it true.
     */
    public boolean enableDateClick = true;
    private String storeId;
    /**
     * Holds the last confirmed month in "yyyy-MM" form after it has been handed to the activity.
     */
    private String selectDate;

    public BalanceDetailAdapter(Context context,String storeId) {
        super(R.layout.user_item_merchant_date);
        this.context = context;
        this.storeId = storeId;
    }

    public BalanceDetailAdapter(Context context, boolean enableDateClick) {
        super(R.layout.user_item_merchant_date);
        this.context = context;
        this.enableDateClick = enableDateClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceAdapterDetailEntity item) {
        helper.setText(R.id.tv_date, item.getDateStr());
        RecyclerView rvDetail = helper.getView(R.id.rv_balance_detail);
        TextView tvDate = helper.getView(R.id.tv_date);
        if (enableDateClick) {
            // item.date is parsed as a millisecond time value only when the header is tapped, so
            // it must be a numeric string or the tap throws NumberFormatException.
            tvDate.setOnClickListener(v -> showDataPicker(Long.parseLong(item.date)));
        }
        // A fresh inner adapter is created on every bind, so a recycled row never keeps another
        // group's entries.
        BalanceDetailListAdapter adapter = new BalanceDetailListAdapter();
        CustomDividerItemDecoration customDividerItemDecoration = new CustomDividerItemDecoration(context);
        customDividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(context, R.drawable.user_item_detail_decoration)));
        // The row's RecyclerView is reused when the row is recycled, so the divider is added only
        // if none exists; otherwise dividers would pile up with each rebind.
        if (rvDetail.getItemDecorationCount() == 0) {
            rvDetail.addItemDecoration(customDividerItemDecoration);
        }
        rvDetail.setLayoutManager(new LinearLayoutManager(context));
        rvDetail.setAdapter(adapter);
        adapter.setNewData(item.list);
    }

    //时间选择器
    private void showDataPicker(Long time) {
        DatePickerPopWin build = new DatePickerPopWin.Builder(context, new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // When DateUtil.compareTwoDate returns true for the picked date against today's
                // yyyy-MM-dd date, a toast is shown and no request is sent.
                if (DateUtil.compareTwoDate(dateDesc, DateUtil.getCurrentDate("yyyy-MM-dd"))) {
                    ToastUtils.showShortToast(context, "选择的日期不能大于当前的时间");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                // Only the year and the zero-padded month are kept because the picker hides the
                // day, so month 5 becomes "-05" after the year.
                sb.append(String.valueOf(year)).append("-")
                        .append(format2LenStr(month));
                // The cast on the next line requires the adapter's context to be a
                // MerchantBalanceActivity; any other context throws ClassCastException when a
                // month is confirmed.
                selectDate = sb.toString();
                ((MerchantBalanceActivity) context).getStoreBalanceDetail(selectDate);
            }
        }).textConfirm("确定")
                .textCancel("取消")
                .btnTextSize(16) // button text size
                .viewTextSize(16) // pick view text size
                .colorCancel(Color.parseColor("#FF4F6689"))//color of cancel button
                .colorConfirm(Color.parseColor("#FF0F6EFF"))//color of confirm button
                .minYear(1900) //min year in loop
                .maxYear(Integer.parseInt(DateUtil.getCurrentDate("yyyy")) + 1) // max year in loop
                .showDayMonthYear(false)
                .isShowDay(false)
                .dateChose(DateUtil.getTimeStrByTimemillis(time, "yyyy-MM-dd")) // date chose when init popwindow
                .build();
        // This call and the window calls below cast context to Activity, so an Activity context is
        // required before the picker can open.
        build.showPopWin((Activity) context);
        // Alpha is lowered to 0.7 only once the popup is actually showing, so a later dismissal
        // exists to undo it.
        if (build.isShowing()) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 0.7f;
            ((Activity) context).getWindow().setAttributes(params);
        }
        // Restores full window opacity when the picker closes, undoing the 0.7 set above.
        build.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Left-pads the month to two digits for the "yyyy-MM" key: 5 becomes "05" and 12 stays "12".
     */
    public static String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }
}
