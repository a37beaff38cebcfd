/*
 * Lists parking records, showing each record's park name, plate, entry and exit times, duration
 * and amount, with a status label chosen by payStatus. Every bind first makes the exit time,
 * duration and amount visible again, and only then does the in-lot branch hide the exit time and
 * amount. This keeps a recycled holder from carrying hidden views over from another record.
 */
package com.melrario.aipark.usercomponent.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.ui.view.flyco.roundview.RoundRelativeLayout;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

public class FeedBackOrderListAdapter extends BaseQuickAdapter<ParkRecordRespEntity, FeedBackOrderListAdapter.ViewHolder> {

    public FeedBackOrderListAdapter() {
        super(R.layout.user_layout_order_list);
    }

    @Override
    protected void convert(final ViewHolder holder, final ParkRecordRespEntity entity) {
        holder.tvNameTitleItemOrder.setText(entity.parkName);
        holder.tvNumTitleItemOrder.setText(entity.plateNumber);
        // The amount is shown as formatFen2Yuan's output with a "¥" prefix.
        holder.tvRightBottomTitleItemOrder.setText("¥" + PriceUtils.formatFen2Yuan(entity.money));
        holder.tvDateInItemOrder.setText(entity.entryTime);
        holder.tvDateOutItemOrder.setText(entity.exitTime);
        holder.tvDurationTitleItemOrder.setText(entity.parkTime);
        // These resets are needed because payStatus 2 hides views on a holder that may later be
        // reused for a record with another status.
        holder.tvDateOutItemOrder.setVisibility(View.VISIBLE);
        holder.tvDurationTitleItemOrder.setVisibility(View.VISIBLE);
        holder.tvRightBottomTitleItemOrder.setVisibility(View.VISIBLE);
        // Values 1 to 4 each set the status text and color; any other payStatus leaves the status
        // label with the text and color the holder last had.
        if (entity.payStatus == 1) {
            //待支付
            holder.tvRightTitleItemOrder.setText("待支付");
            holder.tvRightTitleItemOrder.setTextColor(ContextCompat.getColor(mContext,R.color.common_color_FEB80B));
        } else if (entity.payStatus == 2) {
            //在场。
            if(entity.selfParkFlag!=1){
                // Any selfParkFlag other than 1 gets the parking label; a value of 1 gets the
                // self-entry label instead.
                holder.tvRightTitleItemOrder.setText("停车中");
            }else{
                holder.tvRightTitleItemOrder.setText("自主入场");
            }
            // While the car is in the lot, the exit time and amount are hidden and only the
            // duration stays visible.
            holder.tvDateOutItemOrder.setVisibility(View.GONE);
            holder.tvDurationTitleItemOrder.setVisibility(View.VISIBLE);
            holder.tvRightTitleItemOrder.setTextColor(ContextCompat.getColor(mContext,R.color.common_colorPrimary));
            holder.tvRightBottomTitleItemOrder.setVisibility(View.GONE);
            holder.tvRightBottomTitleItemOrder.setText("¥" + PriceUtils.formatFen2Yuan(entity.money));
        } else if (entity.payStatus == 3) {
            //完成。
            holder.tvRightTitleItemOrder.setText("已完成");
            holder.tvRightTitleItemOrder.setTextColor(mContext.getResources().getColor(R.color.common_color_4F6689));
        } else if (entity.payStatus == 4 ) {
            //退款成功。
            holder.tvRightTitleItemOrder.setText("退款成功");
            holder.tvRightTitleItemOrder.setTextColor(mContext.getResources().getColor(R.color.common_color_4F6689));
        }
    }

    /**
     * All fields, including the root layout, are filled by ButterKnife.bind in the constructor,
     * before convert runs.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_name_title_item_order)
        TextView tvNameTitleItemOrder;
        @BindView(R2.id.tv_num_title_item_order)
        TextView tvNumTitleItemOrder;
        @BindView(R2.id.tv_right_title_item_order)
        TextView tvRightTitleItemOrder;
        @BindView(R2.id.tv_right_bottom_title_item_order)
        TextView tvRightBottomTitleItemOrder;
        @BindView(R2.id.tv_date_in_item_order)
        TextView tvDateInItemOrder;
        @BindView(R2.id.tv_date_out_item_order)
        TextView tvDateOutItemOrder;
        @BindView(R2.id.tv_duration_title_item_order)
        TextView tvDurationTitleItemOrder;

        @BindView(R2.id.root_view)
        RoundRelativeLayout rootView;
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
