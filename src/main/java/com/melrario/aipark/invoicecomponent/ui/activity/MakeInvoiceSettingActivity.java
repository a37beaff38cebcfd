/*
 * Lists invoice entries in a RecyclerView and routes each tap by its row position. Row 0 opens the
 * order list with type 0, row 1 opens it with type 3, and row 2 opens the invoice record screen.
 * The rows are three fixed titles, set after the adapter and its click listener are attached.
 */
package com.melrario.aipark.invoicecomponent.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.invoicecomponent.R;
import com.melrario.aipark.invoicecomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AIparkEventBus
public class MakeInvoiceSettingActivity extends MVCBaseActivity {

  @BindView(R2.id.recyclerview)
  RecyclerView mRecyclerview;
  private InvoiceSettingAdapter mSettingAdapter;

  @Override
  protected int setLayoutId() {
    return R.layout.invoice_make_activity_setting;
  }

  @Override
  protected void initData() {
    mSettingAdapter = new InvoiceSettingAdapter();
    // The position, not the row text, picks the destination, so reordering the list below also
    // changes where each row leads.
    mSettingAdapter.setOnItemClickListener((adapter, view, position) -> {
      switch (position) {
        case 0:
          ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(0);
          break;
        case 1:
          ARouterManager.InvoiceComponent.skipToInvoiceOrderListActivity(3);
          break;
        case 2:
          ARouterManager.InvoiceComponent.skipToInvoiceRecordActivity();
          break;
        case 3:
          ARouterManager.InvoiceComponent.skipToInvoiceRecordActivity();
          break;
      }
    });
    mRecyclerview.setAdapter(mSettingAdapter);
    final List<String> list = Arrays.asList("停车发票", "停车卡发票", "开票记录");
    mSettingAdapter.replaceData(list);
  }

  /**
   * Each row uses the invoice_item_setting layout and shows its string in tv_title.
   */
  private static class InvoiceSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public InvoiceSettingAdapter() {
      super(R.layout.invoice_item_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
      helper.setText(R.id.tv_title, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
    }
  }

  /**
   * An EventBus subscriber for sticky AIparkEventAction events, which are delivered on the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onMessageEvent(AIparkEventAction aiparkEventAction) {

  }
}
