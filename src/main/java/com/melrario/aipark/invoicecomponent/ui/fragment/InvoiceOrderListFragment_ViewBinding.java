/*
 * Binds the views of an invoice order list fragment layout into the fragment's fields and sends
 * clicks on the check-all text and the next button to the fragment's onViewClicked. unbind undoes
 * this. The constructor needs a source view that already holds the inflated layout, because each
 * required lookup fails when an id is missing or the view has the wrong type. unbind works only
 * once: it clears target, so a second call throws.
 */
package com.melrario.aipark.invoicecomponent.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.invoicecomponent.R;

public class InvoiceOrderListFragment_ViewBinding implements Unbinder {
  private InvoiceOrderListFragment target;

  /**
   * Kept so that unbind can detach the click listener from this exact view, after the fragment's
   * own tvCheckAll field has been cleared.
   */
  private View tvCheckAllView;

  private View btnNextView;

  public InvoiceOrderListFragment_ViewBinding(final InvoiceOrderListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // A single lookup serves both the field and the click listener, so the view is found once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheckAll' and method 'onViewClicked'");
    target.tvCheckAll = Utils.castView(view, R.id.tv_check, "field 'tvCheckAll'", TextView.class);
    tvCheckAllView = view;
    // A debounced listener ignores a tap that comes too soon after the previous one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Both buttons share onViewClicked, so the fragment has to tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceOrderListFragment target = this.target;
    // A null target marks bindings that are already released. The check is needed because the
    // stored view fields below are also null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvCheckAll = null;
    target.tvTotalMoney = null;
    target.btnNext = null;
    target.llNext = null;
    target.mLoading = null;

    // The listeners are removed because each anonymous listener holds the fragment. Clearing only
    // the fields would leave that reference alive in the views.
    tvCheckAllView.setOnClickListener(null);
    tvCheckAllView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
