/*
 * Binds the views of ParkSubscribeListActivity's layout to its fields and wires the bottom add
 * button to the activity's add method through a debounced click listener; unbind reverses both so
 * the activity stops holding the views.
 */
package com.melrario.aipark.homecomponent.ui.activity.parksubscribe;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.homecomponent.R;

public class ParkSubscribeListActivity_ViewBinding implements Unbinder {
  private ParkSubscribeListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View tvBottomAddView;

  public ParkSubscribeListActivity_ViewBinding(ParkSubscribeListActivity target) {
    // Without an explicit root view, every lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ParkSubscribeListActivity_ViewBinding(final ParkSubscribeListActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
    View view;
    // Looked up once as a plain View because it serves both the field cast below and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_bottom_add, "field 'tvBottomAdd' and method 'add'");
    target.tvBottomAdd = Utils.castView(view, R.id.tv_bottom_add, "field 'tvBottomAdd'", TextView.class);
    tvBottomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  public void unbind() {
    ParkSubscribeListActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRecyclerview = null;
    target.tvTips1 = null;
    target.tvTips2 = null;
    target.tvBottomAdd = null;

    tvBottomAddView.setOnClickListener(null);
    tvBottomAddView = null;
  }
}
