/*
 * Displays a list of coupons for picking one, rendering each coupon's name, validity period,
 * usable clients, value and threshold according to its couponType. Its available flag selects the
 * color scheme. The chosen coupon is tracked by id in mCouponId: setChecked stores the id and
 * rebinds all rows, and convert ticks the checkbox on the row whose couponId matches. Each row's
 * remark can be expanded or collapsed, and that state is stored on the entity so it survives view
 * recycling.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.util.AIparkLogUtil;

public class CouponChooseAdapter extends BaseQuickAdapter<CouponEntity, CouponChooseAdapter.ViewHolder> {
    /**
     * Id of the ticked coupon; until setChecked is called it is null and every row is unticked.
     */
    private String mCouponId;
    public CouponChooseAdapter() {
        super(R.layout.user_item_coupon_replace);
    }
    @Override
    protected void convert(final ViewHolder holder, final CouponEntity entity) {
        // Single selection comes from comparing ids on each bind rather than from stored checkbox
        // state, so a recycled holder reflects the current choice.
        if (entity.couponId.equals(mCouponId)) {

            holder.cbCouponItem.setChecked(true);
        } else {
            holder.cbCouponItem.setChecked(false);
        }
        holder.tvCouponTitle.setText(entity.couponName);
        // The period is shown as the formatted start and end joined by " - ".
        holder.tvCouponDuration.setText(DateUtil.format2yMd(entity.startTime) + " - " + DateUtil.format2yMd(entity.endTime));
        holder.tvCouponType.setText(getUseProduct(entity));
        //条件
        holder.tvCouponTipsContent.setText(entity.remark);
        // Holders are recycled, so fields that only some coupon types fill are cleared or hidden
        // first; the money tip is shown again only for type 0.
        holder.tvCouponHeightMoney.setText("");
        holder.tvMoneyTip.setVisibility(View.GONE);
        // Type 0 shows faceValue and threshold through formatFen2Yuan; a threshold of zero or less
        // shows the no-threshold label instead of the minimum-spend text.
        if (entity.couponType == 0) {
            //表示 抵扣券，元。
            holder.setText(R.id.tv_coupon_money_auto, "");
            holder.tvMoneyTip.setVisibility(View.VISIBLE);
            holder.tvCouponMoney.setText(PriceUtils.formatFen2Yuan(entity.faceValue));
            if (entity.threshold > 0) {
                holder.tvCouponDiscountInfo.setText("满" + PriceUtils.formatFen2Yuan(entity.threshold) + "可用");
            } else {
                holder.tvCouponDiscountInfo.setText("无门槛");
            }
        } else if (entity.couponType == 1) {
            //表示折扣券。
            holder.setText(R.id.tv_coupon_money_auto, "");
            // Type 1 divides faceValue by ten before formatting, so 85 is passed as 8.5 and
            // followed by the discount suffix; here the threshold is shown as a maximum reduction.
            holder.tvCouponMoney.setText(PriceUtils.formatDouble(entity.faceValue / 10f) + "折");
            if (entity.threshold > 0) {
                holder.tvCouponDiscountInfo.setText("最高减" + PriceUtils.formatFen2Yuan(entity.threshold) + "元");
            } else {
                holder.tvCouponDiscountInfo.setText("无门槛");
            }
        } else if (entity.couponType == 2) {
            //表示 免单券。
            holder.setText(R.id.tv_coupon_money_auto, "");
            // Type 2 has no value or threshold to show, only fixed labels.
            holder.tvCouponMoney.setText("免单");
            holder.tvCouponDiscountInfo.setText("无门槛");
        } else if (entity.couponType == 3) {
            //  表示 免时券，单位小时
            holder.tvCouponMoney.setText("");
            // Type 3 clears the main money field and writes the hour count from
            // PriceUtils.formatM2H into the separate tv_coupon_money_auto view, blanking the
            // discount info.
            holder.setText(R.id.tv_coupon_money_auto, PriceUtils.formatM2H(entity.faceValue) + "小时");
            holder.setText(R.id.tv_coupon_discount_info, "");
        }
        AIparkLogUtil.e("" + entity.available);
        // An available value of zero hides the background image and uses the darker 001a42, 4F6689
        // and 8193AE colors. Any other value shows the background and grays all five texts with
        // a6b4c9.
        if (entity.available == 0) {
            holder.ivBgCoupon.setVisibility(View.INVISIBLE);
            holder.tvCouponTitle.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_001a42));
            holder.tvCouponHeightMoney.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
            holder.tvCouponDuration.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_4F6689));
            holder.tvCouponTips.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_8193AE));
            holder.tvCouponTipsContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_8193AE));
        } else {
            holder.ivBgCoupon.setVisibility(View.VISIBLE);
            holder.tvCouponTitle.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_a6b4c9));
            holder.tvCouponHeightMoney.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_a6b4c9));
            holder.tvCouponDuration.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_a6b4c9));
            holder.tvCouponTips.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_a6b4c9));
            holder.tvCouponTipsContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_a6b4c9));
        }
        // Reapplies the stored expand state, so a recycled holder shows this coupon's remark
        // correctly.
        holder.tvCouponTipsContent.setVisibility(entity.isShowTips ? View.VISIBLE : View.GONE);
        holder.tvCouponTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isShowTips on the entity together with the view; changing only the view
                // would be lost when the row is rebound.
                if (!entity.isShowTips) {
                    entity.isShowTips = true;
                    holder.tvCouponTipsContent.setVisibility(View.VISIBLE);
                } else {
                    entity.isShowTips = false;
                    holder.tvCouponTipsContent.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the usable-client label. Each digit 1 to 5 found anywhere in useClient adds its
     * client name, joined by "、" in the fixed order 1 to 5 whatever the string's order. For "31"
     * the builder holds "、APP、微信小程序", the leading separator is removed, and "APP、微信小程序专享" is
     * returned. A null or empty useClient returns an empty string.
     */
    private String getUseProduct(CouponEntity couponListBean) {
        String s = "";
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(couponListBean.useClient)) {
            //1=APP，2=微信公众号，3=微信小程序，4=支付宝生活号，5=支付宝小程序
            if (couponListBean.useClient.contains("1")) {
                stringBuilder.append("、").append("APP");
            }
            if (couponListBean.useClient.contains("2")) {
                stringBuilder.append("、").append("微信公众号");
            }
            if (couponListBean.useClient.contains("3")) {
                stringBuilder.append("、").append("微信小程序");
            }
            if (couponListBean.useClient.contains("4")) {
                stringBuilder.append("、").append("支付宝生活号");
            }
            if (couponListBean.useClient.contains("5")) {
                stringBuilder.append("、").append("支付宝小程序");
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                s = stringBuilder.toString().replaceFirst("、", "");
            }
            // A useClient of seven or more characters replaces the built list with the
            // online-payment label.
            if (couponListBean.useClient.length() >= 7) {
                return "线上支付" + "专享";
            }
            return s + "专享";
        }
        return "";
    }
    /**
     * Marks the coupon with this id as chosen and redraws every row, so the previous tick is
     * cleared.
     */
    public void setChecked(String couponId) {
        this.mCouponId = couponId;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife looks up each view once in the constructor, so convert can use these fields
     * directly.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.ivBgCoupon)
        ImageView ivBgCoupon;
        @BindView(R2.id.cl_root_coupon)
        ConstraintLayout clRootCoupon;
        @BindView(R2.id.tvCouponType)
        TextView tvCouponType;
        @BindView(R2.id.tvCouponMoney)
        TextView tvCouponMoney;
        @BindView(R2.id.tvMoneyTip)
        TextView tvMoneyTip;
        @BindView(R2.id.tvCouponHeightMoney)
        TextView tvCouponHeightMoney;
        @BindView(R2.id.tvCouponTitle)
        TextView tvCouponTitle;
        @BindView(R2.id.tvCouponDuration)
        TextView tvCouponDuration;
        @BindView(R2.id.tvCouponTips)
        TextView tvCouponTips;
        @BindView(R2.id.cbCouponItem)
        CheckBox cbCouponItem;
        @BindView(R2.id.tvCouponTipsContent)
        TextView tvCouponTipsContent;
        @BindView(R2.id.tv_coupon_discount_info)
        TextView tvCouponDiscountInfo;
        /**
         * Instantiates a new view holder.
         *
         * @param view the view
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
