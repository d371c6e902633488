/*
 * Sends two kinds of requests through asyncRequest: fetching i18n text for a product and asking
 * for a UI upgrade. Both getI18n overloads call the same API with fixed moduleName, endId and osId
 * fields. The two-argument overload calls version 2.0, and the three-argument overload calls
 * version 3.0 and also sends productVer. Replies reach the caller's listener, as a raw String for
 * i18n and as a UiBean for the upgrade.
 */
package com.calverex.stencil.business;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.stencil.bean.UiBean;

public class GwUpdateBussiness extends Business {

    private static final String THING_GW_UI_UPGRADE = "s.m.ui.upgrade";
    private static final String API_I18N_GET = "thing.m.i18n.get";

    /**
     * Gets i18n data
     *
     * @param realProduct productId
     * @param resultListener ResultListener
     */
    public void getI18n(String realProduct, ResultListener<String> resultListener) {
        // The product id is the keyed field of the session request; the reply is not parsed, so
        // the listener receives the body as a String.
        ApiParams apiParams =
                BleManagerCallbackHelper.createKeyedSessionParams(API_I18N_GET, "2.0", "productId", realProduct, true);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }

    /**
     * @param deviceId uiId
     * @param uiType uiType
     * @param uiVersion uiPhase
     * @param resultListener ResultListener
     */
    public void updateGWUI(String deviceId, String uiType, String uiVersion, ResultListener<UiBean> resultListener) {
        // deviceId is sent as uiId and uiVersion as uiPhase, so the server field names differ from
        // the parameter names.
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams(THING_GW_UI_UPGRADE, "2.0", "uiId", deviceId, true);
        params.putPostData("uiType", uiType);
        params.putPostData("uiPhase", uiVersion);
        asyncRequest(params, UiBean.class, resultListener);
    }

    /**
     * @param realProduct productId
     * @param productDataVer productVer
     * @param resultListener get i18n data
     */
    public void getI18n(String realProduct, String productDataVer, ResultListener<String> resultListener) {
        ApiParams apiParams =
                BleManagerCallbackHelper.createKeyedSessionParams(API_I18N_GET, "3.0", "productId", realProduct, true);
        // productVer is the only field added beyond the 2.0 overload; the other three fields match
        // it exactly.
        apiParams.putPostData("productVer", productDataVer);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
