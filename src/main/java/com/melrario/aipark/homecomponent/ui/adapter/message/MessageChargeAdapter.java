/*
 * Binds charge message entities into rows of the home_item_message layout for a RecyclerView list.
 * BaseQuickAdapter calls convert for each bound position with a reused ViewHolder, whose three
 * text views ButterKnife looks up once when the holder is built. Tapping a row opens the charging
 * order detail screen only for messages whose msgType is 9.
 */
package com.melrario.aipark.homecomponent.ui.adapter.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.chargecomponent.ChargeMessageEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.homecomponent.R;

public class MessageChargeAdapter extends BaseQuickAdapter<ChargeMessageEntity, MessageChargeAdapter.ViewHolder> {

    public MessageChargeAdapter() {
        super(R.layout.home_item_message);
    }

    @Override
    protected void convert(final ViewHolder helper, final ChargeMessageEntity item) {

        // createdTime is turned into a long by DateUtil.parseTimeToLong and then reformatted as a
        // date with time for display.
        helper.tvDate.setText(DateUtil.getDateFromMillisecondWithtime(DateUtil.parseTimeToLong(item.createdTime)));
        helper.tvMsgType.setText(item.title);
        helper.tvMsgContent.setText(item.content);
        // The listener is replaced on every bind, so a reused row reacts to the item it currently
        // shows. Any msgType other than 9 makes the tap do nothing, and the navigation call always
        // passes the fixed arguments 0L, 0 and false.
        helper.itemView.setOnClickListener(v -> {
            if (item.msgType == 9) {
                ARouterManager.ChargeComponent.skipToChargingOrderDetailActivity(0L, 0, false);
            }

        });
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(4677)
        TextView tvDate;
        @BindView(4676)
        TextView tvMsgContent;
        @BindView(4678)
        TextView tvMsgType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
