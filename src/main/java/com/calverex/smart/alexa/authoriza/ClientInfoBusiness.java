/*
 * Requests client information for one device from the thing.proxy.app.afi.clientInfo API, version
 * 1.0, sending devId as deviceId and delivering a ClientInfoBean to the listener asynchronously.
 */
package com.calverex.smart.alexa.authoriza;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.alexa.authoriza.bean.ClientInfoBean;
import com.calverex.smart.android.network.Business;

public class ClientInfoBusiness extends Business {
    public static final String API_CLIENT_INFO = "thing.proxy.app.afi.clientInfo";

    public void getClientInfo(String devId, Business.ResultListener<ClientInfoBean> listener) {
        // A null devId returns silently, and the listener is never called.
        if (devId == null) {
            return;
        }
        asyncRequest(BleManagerCallbackHelper.buildApiParams(API_CLIENT_INFO, "1.0", "deviceId", devId, true),
                ClientInfoBean.class, listener);
    }
}
