/*
 * Fills each row of a charging-device list from a ChargeDeviceEntity: connector name, parking
 * number, national-standard label, power, a ground-lock badge, fast or slow type, and a status
 * badge. BaseQuickAdapter inflates charge_device_list_item for each row and calls convert with
 * that row's holder. convert sets the plain text itself, then hands the charge type and the status
 * to two helpers that choose label text, colours and icon. The context passed to the constructor
 * is used only to resolve colour resources.
 */
package com.melrario.aipark.chargecomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.chargecomponent.R2;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeDeviceEntity;

public class ChargeDeviceListAdapter extends BaseQuickAdapter<ChargeDeviceEntity, ChargeDeviceListAdapter.ViewHolder> {
    /**
     * Kept to read colour resources in the helpers below.
     */
    private Context mContext;

    public ChargeDeviceListAdapter(Context ncontext) {
        super(R.layout.charge_device_list_item);
        this.mContext=ncontext;
    }

    @Override
    protected void convert(final ViewHolder helper, ChargeDeviceEntity item) {
        // A null or empty connector name shows "--".
        helper.tvChargeName.setText(TextUtils.isEmpty(item.connectorName)?"--":item.connectorName);
        helper.tvParkNum.setText("车位号码："+item.parkNo);
        // The prefix is always shown; an unknown standard code leaves only the prefix.
        helper.tvNationalStandard.setText("国标"+getNationalStandard(item.nationalStandard));
        // The badge shows only when groundLockId parses to a number of at least 1, e.g. "0" hides
        // it and "12" shows it; Long.parseLong throws for text that is not a decimal number.
        if(TextUtils.isEmpty(item.groundLockId)||Long.parseLong(item.groundLockId)<1){
            // Both branches set visibility because holders are recycled, so a hidden or shown
            // badge from an earlier item must be overwritten.
            helper.tvLock.setVisibility(View.GONE);
        }else{
            helper.tvLock.setVisibility(View.VISIBLE);
        }
        // Power is appended with a unit, e.g. 60 becomes "60KW".
        helper.tvChargeType.setText(item.power+"KW");
        setChargeType(item.chargeType,helper);
        setDeviceState(item.status, helper);

    }

    /**
     * Code 1 is fast and 2 is slow; any other value sets nothing, so the recycled row keeps the
     * text, colour and icon from the item it last showed.
     */
    private void setChargeType(int chargeType,final ViewHolder helper){
        if(chargeType==1){
            // 快充
            helper.tvDeviceType.setText("快充");
            helper.tvDeviceType.setTextColor(mContext.getResources().getColor(R.color.common_color_27C5CD));
            helper.ivDeviceType.setImageResource(R.mipmap.common_iv_fast_charge);
        }else if(chargeType==2){
            // 慢充
            helper.tvDeviceType.setText("慢充");
            helper.tvDeviceType.setTextColor(mContext.getResources().getColor(R.color.common_color_8193AE));
            helper.ivDeviceType.setImageResource(R.mipmap.common_iv_slow_charge);
        }
    }

    /**
     * Maps the status code to a label, text colour and border colour on the SuperTextView; a code
     * outside the listed cases leaves the badge as it was on the recycled row.
     */
    private void setDeviceState(int status, ViewHolder helper){
        // 0、255：故障 1：空闲 2：已插枪 3、4：占用 5：预留
        switch (status) {
            case 0:
            case 255:
                helper.tvChargeState.setText("故障");
                helper.tvChargeState.setTextColor(mContext.getResources().getColor(R.color.common_color_FF7E70));
                helper.tvChargeState.setStrokeColor(mContext.getResources().getColor(R.color.common_color_EF9D9B));
                break;
            case 1:
                helper.tvChargeState.setText("空闲");
                helper.tvChargeState.setTextColor(mContext.getResources().getColor(R.color.common_color_4F6689));
                helper.tvChargeState.setStrokeColor(mContext.getResources().getColor(R.color.common_color_7991AA));
                break;
            case 2:
                helper.tvChargeState.setText("已插枪");
                helper.tvChargeState.setTextColor(mContext.getResources().getColor(R.color.common_color_F5B30C));
                helper.tvChargeState.setStrokeColor(mContext.getResources().getColor(R.color.common_color_F5B30C));
                break;
            case 3:
            case 4:
                helper.tvChargeState.setText("占用");
                helper.tvChargeState.setTextColor(mContext.getResources().getColor(R.color.common_color_FF6C1A));
                helper.tvChargeState.setStrokeColor(mContext.getResources().getColor(R.color.common_color_F2935E));
                break;
            case 5:
                helper.tvChargeState.setText("预留");
                helper.tvChargeState.setTextColor(mContext.getResources().getColor(R.color.common_color_517AF4));
                helper.tvChargeState.setStrokeColor(mContext.getResources().getColor(R.color.common_color_517AF4));
                break;
        }

    }
    
    /**
     * Turns the standard code into the year text appended after the prefix, e.g. 3 gives
     * "国标2011/2015"; any other code returns an empty string.
     */
    private String getNationalStandard(int standard){
        switch (standard) {
            case 1:
                return "2011";
            case 2:
                return "2015";
            case 3:
                return "2011/2015";
        }
        return "";
    }

    /**
     * Row holder whose fields ButterKnife fills from the inflated row; convert relies on all of
     * them being non-null.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_device_name)
        TextView tvChargeName;
        @BindView(R2.id.tv_charge_status)
        com.coorchice.library.SuperTextView tvChargeState;
        @BindView(R2.id.tv_park_num)
        TextView tvParkNum;
        @BindView(R2.id.tv_charge_type)
        TextView tvChargeType;
        @BindView(R2.id.tv_national_standard)
        TextView tvNationalStandard;
        @BindView(R2.id.tv_lock)
        com.coorchice.library.SuperTextView tvLock;
        @BindView(R2.id.iv_device_type)
        ImageView ivDeviceType;
        @BindView(R2.id.tv_device_type)
        TextView tvDeviceType;


        ViewHolder(View view) {
            super(view);
            // Binding in the constructor means the fields are set before BaseQuickAdapter ever
            // passes this holder to convert.
            ButterKnife.bind(this, view);
        }
    }

}
