/*
 * Sends two requests for cloud projects linked to the user. One fetches the list of linked
 * projects and the other unlinks one of them. Both hand their result to the caller's listener
 * asynchronously.
 */
package com.calverex.smart.personal.cloud.project.business;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.CloudProjectBean;

import java.util.ArrayList;

public class AuthManageBusiness extends Business {
    private static final String API_CAPP_LIST = "thing.op.user.capp.list";
    private static final String API_UNBIND_CAPP = "thing.op.user.capp.unbind";

    /**
     * Uses version 1.0 and passes true to the params factory. The listener receives the response
     * as a list of CloudProjectBean.
     */
    public void requestCappList(Business.ResultListener<ArrayList<CloudProjectBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createApiParams("thing.op.user.capp.list", "1.0", true), CloudProjectBean.class, listener);
    }

    /**
     * The caller must supply the app user id. PersonalBusiness.unbindCloudProject calls the same
     * endpoint but reads the id itself. Both cappId and appUserId go into the post data, and the
     * request requires a session.
     */
    public void unBindCapp(Business.ResultListener<Boolean> listener, String cappUid, String uid) {
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_UNBIND_CAPP, "1.0", "cappId", cappUid);
        apiParams.putPostData("appUserId", uid);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }
}
