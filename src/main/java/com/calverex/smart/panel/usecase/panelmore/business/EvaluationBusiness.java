/*
 * Asks the server whether a product supports evaluation. It sends devId together with productId
 * and passes the parsed IsSupportEvaluateBean to the listener, keeping no state beyond the API
 * name constant.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean;


public class EvaluationBusiness extends Business {
    private static final String evaluationEnableApi = "thing.m.app.dev.config.get";

    public void queryEvaluationEnable(String devId, String pid, Business.ResultListener<IsSupportEvaluateBean> listener) {
        ThingApiParams apiParams = BleManagerCallbackHelper.createKeyedSessionParams("thing.m.app.dev.config.get", "1.0", "devId", devId, true);
        apiParams.putPostData("productId", pid);
        asyncRequest(apiParams, IsSupportEvaluateBean.class, listener);
    }
}
