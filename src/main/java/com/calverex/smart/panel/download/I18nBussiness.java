package com.calverex.smart.panel.download;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import kotlin.reflect.jvm.internal.impl.types.a_2;

/**
 * Both overloads post productId, moduleName and osId 0, and deliver the raw response body as a
 * String. They differ in API version "2.0" or "3.0".
 */
public class I18nBussiness extends Business {

    private static final String API_I18N_GET = "thing.m.i18n.get";


    public void getI18n(String productId, ResultListener<String> resultListener) {
        ApiParams apiParams = a_2.d(API_I18N_GET, "2.0",  "productId", productId, true);
        a_2.p(2, apiParams, "moduleName", "h5", "endId");
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }
    public void getI18n(String productId,String productVer, ResultListener<String> resultListener) {
        ApiParams apiParams = a_2.d(API_I18N_GET, "3.0",  "productId", productId, true);
        // productVer is sent only with the "3.0" request.
        apiParams.putPostData("productVer", productVer);
        a_2.p(2, apiParams, "moduleName", "h5", "endId");
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }

}
