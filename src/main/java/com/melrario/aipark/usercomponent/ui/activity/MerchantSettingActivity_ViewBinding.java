/*
 * Finds each bound view of MerchantSettingActivity by id under a root view and assigns it to the
 * matching field. unbind clears those fields.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class MerchantSettingActivity_ViewBinding implements Unbinder {
  private MerchantSettingActivity target;

  public MerchantSettingActivity_ViewBinding(MerchantSettingActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantSettingActivity_ViewBinding(MerchantSettingActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different type, fails with an error naming the quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_setting_back, "field 'ivBack'", ImageView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.iv_setting_question, "field 'ivQuestion'", ImageView.class);
    target.etFare = Utils.findRequiredViewAsType(source, R.id.et_setting_fare, "field 'etFare'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, R.id.et_setting_time, "field 'etTime'", EditText.class);
    target.etDuration = Utils.findRequiredViewAsType(source, R.id.et_setting_duration, "field 'etDuration'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_setting_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    MerchantSettingActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivQuestion = null;
    target.etFare = null;
    target.etTime = null;
    target.etDuration = null;
    target.btnSave = null;
  }
}
