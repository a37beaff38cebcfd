/*
 * Shows one charging connector's name, status and prices, taken from the serializable extras
 * "chargeDeviceEntity" and "feeDetailsEntity". initData hands off to initView, which reads both
 * extras and stops if either is missing. Otherwise it fills the name and passes the status code to
 * setDeviceState. setPrice then shows either one flat price line or a per-period list drawn by
 * PriceListAdapter. Views are filled by ButterKnife through the @BindView fields.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceFeeDetailsEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.FeeDetailsEntity;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;

public class FeeDetailActivity extends MVCBaseActivity {
    @BindView(R2.id.actionbar)
    CommonTitleBar actionBar;
    @BindView(R2.id.tv_charge_status)
    SuperTextView tvChargeStatus;
    @BindView(R2.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R2.id.tv_same_price)
    TextView tvSamePrice;
    @BindView(R2.id.ll_rv_price)
    LinearLayout llPriceList;
    @BindView(R2.id.rv_fee_details)
    RecyclerView rvFeeDetails;

    private ChargeDeviceEntity chargeDeviceEntity;
    private ChargeDeviceFeeDetailsEntity feeDetailsEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.charge_activity_charge_fee_details;
    }

    @Override
    protected void initData() {
        initView();
    }


    private void initView() {
        chargeDeviceEntity = (ChargeDeviceEntity) getIntent().getSerializableExtra("chargeDeviceEntity");
        feeDetailsEntity = (ChargeDeviceFeeDetailsEntity) getIntent().getSerializableExtra("feeDetailsEntity");
        // If either extra is missing, no view is filled and everything keeps its layout defaults.
        if (null == chargeDeviceEntity) {
            return;
        }
        if (null == feeDetailsEntity) {
            return;
        }
        tvDeviceName.setText(chargeDeviceEntity.connectorName);
        setDeviceState(chargeDeviceEntity.status);
        setPrice();
    }

    /**
     * Maps status codes to a label and colours: 0 and 255 share the fault label, 3 and 4 share the
     * occupied label, and 1 and 2 each have their own. Any other code leaves the badge as the
     * layout set it.
     */
    private void setDeviceState(int status) {
        switch (status) {
            case 0:
            case 255:
                tvChargeStatus.setText("故障");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF7E70));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_EF9D9B));
                break;
            case 1:
                tvChargeStatus.setText("空闲");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_4F6689));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_7991AA));
                break;
            case 2:
                // Text and stroke use the same colour for this state only.
                tvChargeStatus.setText("已插枪");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_F5B30C));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_F5B30C));
                break;
            case 3:
            case 4:
                tvChargeStatus.setText("占用");
                tvChargeStatus.setTextColor(getResources().getColor(R.color.common_color_FF6C1A));
                tvChargeStatus.setStrokeColor(getResources().getColor(R.color.common_color_F2935E));
                break;
            default:
                break;
        }
    }

    private void setPrice() {
        // Type 1 is one flat price, shown as a single line with the list hidden. The prices are in fen, as the
        // pile screen reads them: 120 and 80 give "统一电价：电费：1.20元/度，服务费：0.80元/度。". Any other type
        // shows the per-period list.
        if (feeDetailsEntity.elecFeeType == 1) {
            llPriceList.setVisibility(View.GONE);
            tvSamePrice.setText("统一电价：电费：" + PriceUtils.formatFen2Yuan(feeDetailsEntity.elecPrice)
                    + "元/度，服务费：" + PriceUtils.formatFen2Yuan(feeDetailsEntity.servicePrice) + "元/度。");
        } else {
            // The per-period branch hides the flat line and shows the list container instead.
            tvSamePrice.setVisibility(View.GONE);
            llPriceList.setVisibility(View.VISIBLE);
            // A new adapter is built on each call; initView calls setPrice once, after both extras
            // were found.
            PriceListAdapter adapter = new PriceListAdapter();
            rvFeeDetails.setAdapter(adapter);
            // A null details list leaves the list empty; otherwise replaceData swaps in the
            // periods and refreshes the rows.
            if (feeDetailsEntity.details != null) {
                adapter.replaceData(feeDetailsEntity.details);
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; the layout given to super is inflated for
     * every row.
     */
    static class PriceListAdapter extends BaseQuickAdapter<FeeDetailsEntity, PriceListAdapter.ViewHolder> {
        public PriceListAdapter() {
            super(R.layout.charge_fee_details_list_item);
        }

        @Override
        protected void convert(ViewHolder helper, FeeDetailsEntity item) {
            // Example: start "08:00" and end "12:00" show as "08:00-12:00". The prices are
            // appended as they are, without the PriceUtils fen conversion used for the flat line.
            helper.tvTime.setText(item.startTime + "-" + item.endTime);
            helper.tvElectricPrice.setText(item.elecPrice + "元/度");
            helper.tvServicePrice.setText(item.sevicePrice + "元/度");
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R2.id.tv_time)
            TextView tvTime;
            @BindView(R2.id.tv_electric_price)
            TextView tvElectricPrice;
            @BindView(R2.id.tv_service_price)
            TextView tvServicePrice;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills this holder's @BindView fields from the row view, so convert can use them
                // at once.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
