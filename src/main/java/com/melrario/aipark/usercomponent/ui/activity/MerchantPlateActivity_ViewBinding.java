/*
 * Connects the view fields of MerchantPlateActivity to the views in its layout, and clears them
 * again later. The constructor finds each id under a root view and assigns it to its field; unbind
 * sets the same fields to null and can run only once per instance.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MerchantPlateActivity_ViewBinding implements Unbinder {
  private MerchantPlateActivity target;

  @UiThread
  public MerchantPlateActivity_ViewBinding(MerchantPlateActivity target) {
    // Uses the window's decor view as the default root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantPlateActivity_ViewBinding(MerchantPlateActivity target, View source) {
    this.target = target;

    // Each view must exist under the root with the listed type; the quoted field name is used in
    // the error raised when the view is missing or has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_plate_back, "field 'ivBack'", ImageView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_plate_content, "field 'clContent'", ConstraintLayout.class);
    target.clempty = Utils.findRequiredViewAsType(source, R.id.cl_plate_empty, "field 'clempty'", ConstraintLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_plate_all, "field 'cbAll'", CheckBox.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_plate_delete, "field 'btnDelete'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_plate, "field 'recyclerView'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_plate_add, "field 'ivAdd'", ImageView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add_plate, "field 'btnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantPlateActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.clContent = null;
    target.clempty = null;
    target.etSearch = null;
    target.cbAll = null;
    target.btnDelete = null;
    target.recyclerView = null;
    target.ivAdd = null;
    target.btnAdd = null;
  }
}
