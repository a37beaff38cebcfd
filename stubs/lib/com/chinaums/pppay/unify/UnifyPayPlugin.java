// Stand-in for the UnionPay unified pay plugin (com.chinaums.pppay.unify): only the members this app calls.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.util.Log;

/** No payment app is installed here, so a pay request is never handed on and ends unpaid (cancelled). */
public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        Log.w("UnifyPayPlugin", "payment app for channel " + request.payChannel + " not available: request cancelled, unpaid");
    }
}
