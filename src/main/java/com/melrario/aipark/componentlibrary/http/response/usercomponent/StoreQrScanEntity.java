/*
 * Holds a store name, enable time, code id and store id; only storeId defaults to empty.
 */
package com.melrario.aipark.componentlibrary.http.response.usercomponent;

public class StoreQrScanEntity {

    public String storeName;
    public String enableTime;
    public String codeId;
    public String storeId = "";

}
