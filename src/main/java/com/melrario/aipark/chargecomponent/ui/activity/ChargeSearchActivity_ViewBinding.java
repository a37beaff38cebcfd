/*
 * ButterKnife binding for ChargeSearchActivity. The constructor looks up each annotated view in
 * the source tree and stores it in the activity's fields. It also routes clicks on the back, clear
 * and scan icons to the activity's onClick through debouncing listeners; unbind reverses this by
 * nulling the fields and detaching those listeners.
 */
package com.melrario.aipark.chargecomponent.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.chargecomponent.R;
import com.melrario.aipark.componentlibrary.ui.view.scrolllayout.ContentListView;

public class ChargeSearchActivity_ViewBinding implements Unbinder {
  private ChargeSearchActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View view1279;

  private View view1282;

  private View view1291;

  public ChargeSearchActivity_ViewBinding(ChargeSearchActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeSearchActivity_ViewBinding(final ChargeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the quoted field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view1279 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_content, "field 'ivClear'", ImageView.class);
    view1282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_search, "field 'ivScanSearch' and method 'onClick'");
    target.ivScanSearch = Utils.castView(view, R.id.iv_scan_search, "field 'ivScanSearch'", ImageView.class);
    view1291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearchRoot = Utils.findRequiredViewAsType(source, R.id.rl_search_root, "field 'rlSearchRoot'", LinearLayout.class);
    target.lvSearchContent = Utils.findRequiredViewAsType(source, R.id.lv_search_content, "field 'lvSearchContent'", ContentListView.class);
  }

  @Override
  public void unbind() {
    ChargeSearchActivity target = this.target;
    // A second unbind call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearchContent = null;
    target.ivClear = null;
    target.ivScanSearch = null;
    target.rlSearchRoot = null;
    target.lvSearchContent = null;

    // Listeners are detached so the views no longer hold references to the activity.
    view1279.setOnClickListener(null);
    view1279 = null;
    view1282.setOnClickListener(null);
    view1282 = null;
    view1291.setOnClickListener(null);
    view1291 = null;
  }
}
