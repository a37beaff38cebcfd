/*
 * Shows invoiceable orders as a grouped RecyclerView list, with one header row per group followed
 * by that group's orders and no footers. Each order row binds its text fields and a checkbox.
 * Checking the box sets the entity's isChecked flag, adds the entity to or removes it from
 * mSelectList, and asks the owning fragment to redraw its bottom bar. The fragment supplies groups
 * through setData, reads and replaces the selection, and sets fragmentType, which chooses the name
 * field a row shows.
 */
package com.melrario.aipark.invoicecomponent.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.GroupsEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.InvoiceEntity;
import com.melrario.aipark.componentlibrary.utils.DateUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.ui.fragment.InvoiceOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Set by the owning fragment after construction; the value 10 makes rows show stationName
     * instead of parkName.
     */
    public int fragmentType;

    private List<GroupsEntity> mGroupList;
    private InvoiceOrderListFragment mContext;
    private List<InvoiceEntity> mSelectList;

    public InvoiceOrderListAdapter(InvoiceOrderListFragment context) {
        super(context.getContext());
        mContext = context;
        mGroupList = new ArrayList<>();
        mSelectList = new ArrayList<>();
    }

    /**
     * A null list is ignored, so the previous groups stay shown; otherwise the given list itself
     * is stored and the whole adapter is refreshed.
     */
    public void setData(List<GroupsEntity> dataList) {
        if (dataList == null) {
            return;
        }
        mGroupList = dataList;
        notifyDataChanged();
    }

    public List<InvoiceEntity> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(List<InvoiceEntity> mSelectList) {
        this.mSelectList = mSelectList;
    }

    /**
     * 列表是否全部选中
     *
     * @return true：全部选中；false：没有全部选中
     */
    public boolean isSelectAll() {
        // Every group has one header and no footer, so item count minus group count is the number
        // of order rows. For example, groups of 3 and 4 orders give 9 items, and 9 - 2 = 7, so the
        // list counts as fully selected once mSelectList holds 7 entities.
        return mSelectList.size() == (getItemCount() - getGroupCount());
    }

    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<InvoiceEntity> monthList = mGroupList.get(groupPosition).list;
        return monthList == null ? 0 : monthList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.invoice_item_invoice_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.invoice_item_park_invoice;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        GroupsEntity entity = mGroupList.get(groupPosition);
        // The header string is parsed with the pattern "yyyy年MM月" into milliseconds, and DateUtil
        // then formats those milliseconds for display.
        holder.setText(R.id.tv_header, DateUtil.parseDateMillisecond(
                DateUtil.getTimeMillisByStr(entity.header, "yyyy年MM月")));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final InvoiceEntity entity = mGroupList.get(groupPosition).list.get(childPosition);

        // An empty plate number shows a placeholder text, and the amount is formatted to two
        // decimals behind a currency sign.
        holder.setText(R.id.tv_time, entity.orderEndTime)
                .setText(R.id.tv_name, fragmentType == 10 ? entity.stationName : entity.parkName)
                .setText(R.id.tv_state, entity.operateStatusName)
                .setText(R.id.tv_platenumber, TextUtils.isEmpty(entity.plateNumber) ? "无" : entity.plateNumber)
                .setText(R.id.tv_money, "￥" + StringUtils.formatMoneyTwoDecimal(String.valueOf(entity.money)));

        // Captured at bind time, and the row click toggles relative to this value; the
        // notifyDataChanged in the listener rebinds the row, which refreshes the captured value.
        final boolean isChecked = entity.isChecked;

        final CheckBox checkBox = holder.get(R.id.cb_check);
        ConstraintLayout layout = holder.get(R.id.cl_root);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!isChecked);
            }
        });

        // The listener is installed before the final setChecked below, so on a recycled holder any
        // state change fires this listener for the current entity rather than a previous one.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            entity.isChecked = b;
            checkBox.setChecked(b);

            // The contains check keeps an entity from being added twice when the listener fires
            // without a real state change.
            if (mSelectList.contains(entity)) {
                if (!b) {
                    mSelectList.remove(entity);
                }
            } else {
                if (b) {
                    mSelectList.add(entity);
                }
            }
            // RecyclerView throws if it is notified while computing a layout, which is the case
            // during binding, so the refresh is skipped then.
            if (!mContext.isComputingLayout()) {
                notifyDataChanged();
            }

            mContext.refreshBottomView();
        });

        // Brings the recycled checkbox into line with the entity's stored state.
        checkBox.setChecked(isChecked);
    }
}
