/*
 * Wraps the thing.m.i18n.get API. Both overloads build a keyed session request for a product with
 * the same fixed module, end and OS fields, and deliver the raw response body as a String to the
 * given listener.
 */
package com.calverex.smart.panel.download;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

public class I18nBussiness extends Business {

    private static final String API_I18N_GET = "thing.m.i18n.get";


    public void getI18n(String productId, ResultListener<String> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_I18N_GET, "2.0",  "productId", productId, true);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }
    /**
     * Version 3.0 of the API also sends productVer; the two-argument overload calls version 2.0
     * without it.
     */
    public void getI18n(String productId,String productVer, ResultListener<String> resultListener) {
        ApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams(API_I18N_GET, "3.0",  "productId", productId, true);
        apiParams.putPostData("productVer", productVer);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }

}
