/*
 * Binds system message entities into rows of the shared home_item_message layout, filling date,
 * title and content the same way as the charge message list but with no click handling.
 */
package com.melrario.aipark.homecomponent.ui.adapter.message;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.MessageRespEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.homecomponent.R;

public class SystemMsgAdapter extends BaseQuickAdapter<MessageRespEntity, SystemMsgAdapter.ViewHolder> {

    public SystemMsgAdapter() {
        super(R.layout.home_item_message);
    }

    @Override
    protected void convert(final ViewHolder helper, final MessageRespEntity item) {

        // The holder is created once per row and then reused, so these three setText calls must
        // overwrite every field on each bind; otherwise a row would show text left over from an
        // earlier item.
        helper.tvDate.setText(DateUtil.getDateFromMillisecondWithtime(DateUtil.parseTimeToLong(item.createdTime)));
        helper.tvMsgType.setText(item.title);
        helper.tvMsgContent.setText(item.content);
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
