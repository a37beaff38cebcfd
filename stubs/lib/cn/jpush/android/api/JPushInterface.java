// Stand-in for JIGUANG push (cn.jpush.android.api): only the members this app calls; there is no push service here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void initCrashHandler(Context context) {
    }
}
