/*
 * Looks up each bound view of MerchantQrCodeActivity by id under a root view and assigns it to the
 * matching activity field. unbind clears those fields again.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MerchantQrCodeActivity_ViewBinding implements Unbinder {
  private MerchantQrCodeActivity target;

  public MerchantQrCodeActivity_ViewBinding(MerchantQrCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantQrCodeActivity_ViewBinding(MerchantQrCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.ivQrCodeBack = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_back, "field 'ivQrCodeBack'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.btnQrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btnQrcode'", ConstraintLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_qrcode_content, "field 'clContent'", ConstraintLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_qrcode_empty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MerchantQrCodeActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCodeBack = null;
    target.ivQrcode = null;
    target.btnQrcode = null;
    target.clContent = null;
    target.clEmpty = null;
  }
}
