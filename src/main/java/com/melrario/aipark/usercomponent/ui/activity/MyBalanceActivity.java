/*
 * Shows a balance notice taken from a string resource and makes one fixed character range of it a
 * link that starts a phone call.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.ui.controller.IntentController;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

public class MyBalanceActivity extends MVCBaseActivity {


    @BindView(R2.id.tvTel)
    TextView tvTel;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_my_balance;
    }

    @Override
    protected void initData() {
        String tel = getResources().getString(R.string.common_balance_tel);
        if (!TextUtils.isEmpty(tel)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(tel);
            // 文案中电话号码所在区间可点击
            spannableString.setSpan(new TextClick(), 33, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what makes the span react to taps.
            tvTel.setMovementMethod(LinkMovementMethod.getInstance());
            tvTel.setText(spannableString);
        }
    }

    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Dials a fixed number rather than reading the text shown in the span.
            IntentController.callPhone(MyBalanceActivity.this, "4000123456");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the link text gets no underline.
            ds.setColor(getResources().getColor(com.melrario.aipark.componentlibrary.R.color.common_colorPrimary));
        }
    }

}
