/*
 * Connects the completed-order list fragment's three view fields to the recyclerview,
 * refreshlayout and loading views under a root view, and clears them on unbind.
 */
package com.melrario.aipark.chargecomponent.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;

public class ChargingCompletedOrderListFragment_ViewBinding implements Unbinder {
  private ChargingCompletedOrderListFragment target;

  /**
   * Each lookup throws if the id is absent or the view has another type; the quoted field name
   * appears in that error.
   */
  public ChargingCompletedOrderListFragment_ViewBinding(ChargingCompletedOrderListFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    ChargingCompletedOrderListFragment target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the fragment's view fields stay null until it is bound again.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoading = null;
  }
}
