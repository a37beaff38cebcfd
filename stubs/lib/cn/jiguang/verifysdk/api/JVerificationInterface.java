// Stand-in for JIGUANG one-tap sign-in (cn.jiguang.verifysdk.api): only the members this app calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one-tap sign-in service (carrier number lookup) is not available here: init and pre-login
 * answer, on the main looper, that it is unavailable, and verification is never enabled.
 */
public class JVerificationInterface {
    private static final int UNAVAILABLE = -1;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(UNAVAILABLE, "verification service unavailable"));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(UNAVAILABLE, "one-tap login unavailable"));
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(6001, "one-tap login unavailable", null));
    }

    /** No number was fetched in advance, so there is no cache to clear. */
    public static void clearPreLoginCache() {
    }

    /** The one-tap page is never opened here. */
    public static void dismissLoginAuthActivity() {
    }
}
