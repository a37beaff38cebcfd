/*
 * Opens the zxing scanner as soon as initData runs and has no screen of its own. onActivityResult
 * sends at most one event on the home event bus and then finishes, so each instance handles a
 * single scan.
 */
package com.melrario.aipark.homecomponent.ui.activity;

import android.content.Intent;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * 扫码：打开 zxing 扫码页，扫到内容后发送 ScannerOk（data 为带 SCAN_RESULT 的结果 Intent），超时发送 ScannerCancel
 */
public class ScannerActivity extends MVCBaseActivity {

    /**
     * One minute; after it, the scanner returns with the TIMEOUT extra set.
     */
    private static final long SCAN_TIMEOUT = 60 * 1000;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        new IntentIntegrator(this)
                .setPrompt("将二维码放入框内，即可自动扫描")
                .setBeepEnabled(false)
                .setTimeout(SCAN_TIMEOUT)
                .initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for request codes that are not the scanner's, so such
        // results only finish the activity.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                // The raw result Intent is sent, not the parsed contents, so subscribers read
                // SCAN_RESULT from it themselves.
                AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_SCANNER_OK, data));
            } else if (data != null && data.getBooleanExtra(Intents.Scan.TIMEOUT, false)) {
                AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction(HomeActivityAction.ACTION_SCANNER_CANCEL, true));
            }
        }
        // Finishing on every result keeps this host from staying open after the scanner closes.
        finish();
    }
}
