/*
 * Hosts a horizontally snapping list of parking order cards inside a delegate adapter. Each bind
 * sets up a fresh ScrollAdapter over the shared list, attaches a snap helper and click handling,
 * and passes the state view, list and adapter to HomeController.buildOrder; the state view's retry
 * button repeats that same call.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkRecordRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.RecordCardEntity;
import com.melrario.aipark.componentlibrary.http.vo.ordercomponent.OrderPayVo;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.stateview.StateView;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;

import java.util.ArrayList;
import java.util.List;

public class HomeParkOrderAdapter extends BaseDelegateAdapter {

  private List<RecordCardEntity> mDataList = new ArrayList<>();
  private Activity activity;

  public HomeParkOrderAdapter(Activity activity, LayoutHelper layoutHelper, int count) {
    super(activity, layoutHelper, count, 1, 2);
    this.activity = activity;
    this.mContext = activity;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    StateView stateView = holder.getView(R.id.state_view);
    RecyclerView rvHomeOrder = holder.getView(R.id.rv_home_order);
    // A new adapter is created on every bind but always wraps the same mDataList instance.
    ScrollAdapter mScrollAdapter = new ScrollAdapter(mDataList);

    stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
      @Override
      public void onRetryClick() {
        HomeController.getInstance().buildOrder(stateView, rvHomeOrder, mScrollAdapter);
      }
    });

    rvHomeOrder.setHasFixedSize(true);
    rvHomeOrder.setNestedScrollingEnabled(false);
    rvHomeOrder.setAdapter(mScrollAdapter);

    // attachToRecyclerView throws if a fling listener is already set, which happens when this view
    // is rebound, so the old one is cleared first.
    rvHomeOrder.setOnFlingListener(null);
    LinearSnapHelper pagerSnapHelper = new LinearSnapHelper();
    pagerSnapHelper.attachToRecyclerView(rvHomeOrder);

    mScrollAdapter.setOnItemClickListener((adapter, view, position1) -> {
      // Type 1 is an order card (parking or debt) and opens the payment details; type 2 opens
      // vehicle management.
      int type = adapter.getItemViewType(position1);
      if (type == 1) {
        RecordCardEntity bean = (RecordCardEntity) adapter.getItem(position1);
        if (bean == null) {
          return;
        }
        // A debt card (type 1 too, see HomeController.buildEntity) carries its record as debtOrderVO.
        ParkRecordRespEntity record = bean.parkRecord != null ? bean.parkRecord : bean.debtOrderVO;
        OrderPayVo payVo = new OrderPayVo();
        payVo.from = 2;
        // A record with no exit time gets status 2, one with an exit time gets status 1.
        payVo.orderStatus = TextUtils.isEmpty(record.exitTime) ? 2 : 1;
        payVo.parkRecordId = record.parkRecordId;
        ARouterManager.OrderComponent.skipToOrderNeedPayDetailsActivity(payVo);

      } else if (adapter.getItemViewType(position1) == 2) {
        ARouterManager.UserComponent.skipToCarsActivity();
      }
    });

    // Runs on every bind, not only on retry.
    HomeController.getInstance().buildOrder(stateView, rvHomeOrder, mScrollAdapter);
  }

}
