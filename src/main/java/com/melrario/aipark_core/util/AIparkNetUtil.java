/*
 * Reports whether the active network is connected; a missing ConnectivityManager or no active
 * network both give false instead of throwing.
 */
package com.melrario.aipark_core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AIparkNetUtil {

    public static boolean isNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
