// Stand-in for the AMap core utilities (com.amap.apis.utils.core.api): only the members this app calls.
package com.amap.apis.utils.core.api;

/** Whether the SDK may collect device information for its servers; there are no such servers here. */
public class AMapUtilCoreApi {

    public static void setCollectInfoEnable(boolean enable) {
    }
}
