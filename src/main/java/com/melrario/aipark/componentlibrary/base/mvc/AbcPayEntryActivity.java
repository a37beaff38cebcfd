/*
 * Receives a payment result as a string extra and republishes it on the app event bus as a
 * "action_abc_bank_pay_result" UserActivityAction, then closes itself. The result is checked both
 * when a new intent arrives and on every resume.
 */
package com.melrario.aipark.componentlibrary.base.mvc;

import android.content.Intent;

import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

public class AbcPayEntryActivity extends MVCBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        doAbcResult(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles the new intent before calling super.
        doAbcResult(intent);
        super.onNewIntent(intent);
    }
    /**
     * Posts the event only for a non-empty extra, but finish runs every time, so the activity also
     * closes when there is no result.
     */
    private void doAbcResult(Intent intent) {
        if (intent != null) {
            String abcPayResponseStr = intent.getStringExtra("from_bankabc_param");
            if (!StringUtils.isEmpty(abcPayResponseStr)) {
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("action_abc_bank_pay_result", abcPayResponseStr));
            }
        }
        finish();
    }
}
