/*
 * Lists credit-score change records. Each row shows a title mapped from creditType, a fixed
 * credit-value label with an icon, the signed change amount and the record time. Resources are
 * read through the Activity passed to the constructor.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.UserCreditLevelRecordEntity;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

public class CreditLevelDetailListAdapter extends BaseQuickAdapter<UserCreditLevelRecordEntity, CreditLevelDetailListAdapter.ViewHolder> {
    private Activity mActivity;
    public CreditLevelDetailListAdapter(Activity activity) {
        super(R.layout.user_item_vip_credit_level_detail);
        this.mActivity = activity;
    }
    @Override
    protected void convert(final ViewHolder holder, final UserCreditLevelRecordEntity entity) {

        // creditType values 1 to 8 map to fixed titles; any other value falls back to "其他".
        holder.tvLevelTitle.setText(getTitle(entity.creditType));

        holder.tvLevelTips.setText("信用值");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawableLeft = mActivity.getResources().getDrawable(R.mipmap.user_level_credit_tips);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        holder.tvLevelTips.setCompoundDrawables(drawableLeft, null, null, null);
        holder.tvLevelTips.setTextColor(mActivity.getResources().getColor(R.color.common_color_FF9E0D));
        // Positive changes get a "+" and the 001a42 color, while zero and negative changes show
        // the plain number in red: 5 shows "+5", -3 shows "-3" and 0 shows "0".
        if(entity.creditValue>0){
            holder.tvLevelMoney.setText("+"+entity.creditValue);
            holder.tvLevelMoney.setTextColor(mActivity.getResources().getColor(R.color.common_color_001a42));
        }else{
            holder.tvLevelMoney.setText(""+entity.creditValue);
            holder.tvLevelMoney.setTextColor(mActivity.getResources().getColor(R.color.common_color_red));
        }

        holder.tvLevelTime.setText(entity.createdTime);
    }

    /**
     * The type-to-title mapping exists only in this chain of comparisons, so a new credit type
     * needs its own branch here or it shows the fallback title.
     */
    private String getTitle(int creditType){
        if(creditType==1){
            return "注册";
        }else if(creditType==2){
            return "实名认证";
        }else if(creditType==3){
            return "车辆绑定";
        }else if(creditType==4){
            return "车辆认证";
        }else if(creditType==5){
            return "车辆解绑";
        }else if(creditType==6){
            return "停车缴费";
        }else if(creditType==7){
            return "停车退费";
        }else if(creditType==8){
            return "超时缴费";
        }
        return "其他";
    }
    /**
     * ButterKnife binds the four text views in the constructor, before convert runs.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_level_title)
        TextView tvLevelTitle;
        @BindView(R2.id.tv_level_money)
        TextView tvLevelMoney;
        @BindView(R2.id.tv_level_tips)
        TextView tvLevelTips;
        @BindView(R2.id.tv_level_time)
        TextView tvLevelTime;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
