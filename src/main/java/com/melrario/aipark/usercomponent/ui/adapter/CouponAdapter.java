/*
 * Fills each coupon row from its entity in three steps: it clears the amount and discount fields,
 * fills them by coupon type, then applies a grey or normal look. One adapter-wide state, set
 * through setCouponState and read in convert, decides that look for every row. Rows already bound
 * keep their old look until they are bound again. The tip toggle stores its open or closed flag on
 * the entity rather than on the holder, so the choice survives view recycling.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.CouponEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;

/**
 * 我的优惠券列表, couponState 0 未使用, 2 已失效(置灰)
 */
public class CouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {
    /**
     * Read for every row in convert; only 2 gives the grey look, and any other value, including
     * the default 0, draws rows normally.
     */
    private int mCouponState;

    public CouponAdapter() {
        super(R.layout.user_item_coupon_replace);
    }

    public void setCouponState(int couponState) {
        this.mCouponState = couponState;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponEntity entity) {
        holder.setGone(R.id.cbCouponItem, false);
        // The amount and discount fields are blanked first because a recycled holder keeps the
        // text of its previous coupon, and type 3 or an unknown type fills only some of them or
        // none.
        holder.setText(R.id.tvCouponTitle, entity.couponName)
                .setText(R.id.tvCouponDuration, DateUtil.format2yMd(entity.startTime) + " - " + DateUtil.format2yMd(entity.endTime))
                .setText(R.id.tvCouponTipsContent, entity.remark)
                .setText(R.id.tvCouponMoney, "")
                .setText(R.id.tv_coupon_money, "")
                .setText(R.id.tv_coupon_money_auto, "")
                .setText(R.id.tv_coupon_discount_info, "");
        holder.setGone(R.id.tvMoneyTip, entity.couponType == 0);
        if (entity.couponType == 0) {
            holder.setText(R.id.tvCouponMoney, PriceUtils.formatFen2Yuan(entity.faceValue));
            holder.setText(R.id.tv_coupon_discount_info, entity.threshold > 0 ? "满" + PriceUtils.formatFen2Yuan(entity.threshold) + "可用" : "无门槛");
        } else if (entity.couponType == 1) {
            // Discount coupons divide faceValue by 10 as a float, so 85 reaches formatDouble as
            // 8.5 and is followed by 折; for this type the threshold is shown as a maximum
            // reduction, not a spending minimum.
            holder.setText(R.id.tvCouponMoney, PriceUtils.formatDouble(entity.faceValue / 10f) + "折");
            holder.setText(R.id.tv_coupon_discount_info, entity.threshold > 0 ? "最高减" + PriceUtils.formatFen2Yuan(entity.threshold) + "元" : "无门槛");
        } else if (entity.couponType == 2) {
            // Type 2 has a fixed label and is always shown as having no threshold.
            holder.setText(R.id.tvCouponMoney, "免单");
            holder.setText(R.id.tv_coupon_discount_info, "无门槛");
        } else if (entity.couponType == 3) {
            // Type 3 writes to its own field, so tvCouponMoney stays empty from the reset above.
            holder.setText(R.id.tv_coupon_money_auto, PriceUtils.formatM2H(entity.faceValue) + "小时");
        }
        // Derived from the adapter-wide state, not from the entity, so the whole list switches
        // look together.
        boolean invalid = mCouponState == 2;
        holder.setVisible(R.id.ivBgCoupon, invalid);
        holder.setTextColor(R.id.tvCouponTitle, ContextCompat.getColor(mContext, invalid ? R.color.common_color_a6b4c9 : R.color.common_color_001a42));
        holder.setTextColor(R.id.tvCouponDuration, ContextCompat.getColor(mContext, invalid ? R.color.common_color_a6b4c9 : R.color.common_color_4F6689));
        View tipsContent = holder.getView(R.id.tvCouponTipsContent);
        // Visibility comes from the entity's flag, so a recycled row shows its own coupon's tip
        // state instead of the previous one's.
        tipsContent.setVisibility(entity.isShowTips ? View.VISIBLE : View.GONE);
        // Each bind sets a new listener, so a click always toggles the entity currently bound and
        // the tip view of this holder.
        holder.getView(R.id.tvCouponTips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.isShowTips = !entity.isShowTips;
                tipsContent.setVisibility(entity.isShowTips ? View.VISIBLE : View.GONE);
            }
        });
    }
}
