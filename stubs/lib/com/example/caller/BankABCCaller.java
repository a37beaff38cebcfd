// Stand-in for the ABC bank app caller (com.example.caller): only the members this app calls.
package com.example.caller;

import android.content.ActivityNotFoundException;
import android.content.Context;

/** The bank app is not installed here: it is never available and starting a payment fails unpaid. */
public class BankABCCaller {

    public static boolean isBankABCAvaiable(Context context) {
        return false;
    }

    public static void startBankABC(Context context, String callbackPackage, String callbackActivity, String method, String token) {
        throw new ActivityNotFoundException("bank app not installed; payment not started");
    }
}
