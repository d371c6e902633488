/*
 * Wraps four cloud API calls. Each method builds ApiParams from a fixed API name and version, adds
 * its post data, marks the request as needing a session, and passes it to the inherited
 * asynchronous call. asyncRequest delivers a single JSONObject to the listener, while
 * asyncArrayList parses the response into a list of the given element class.
 */
package com.calverex.smart.health.atop;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;

public class HealthBusiness extends Business {

    private final static String API_LOCAL_CONFIG_INFO = "thing.m.health.cloud.location.config";
    private final static String API_LOCAL_CATEGORY_INFO = "thing.m.health.cloud.location.list";
    private final static String API_LOCAL_VALIDATE = "thing.m.health.cloud.location.validate";
    private final static String API_LOCAL_PID_WL = "m.health.location.pid.wl";

    /**
     * 检查当前pid命中的白名单
     *
     * 返回值为数组集合
     */
    public void checkPid(String deviceId, ResultListener<ArrayList<String>> listener) {
        // The device id is posted under the key "list", not under a device key.
        ApiParams apiParams = new ApiParams(API_LOCAL_PID_WL, "1.0");
        apiParams.putPostData("list", deviceId);
        apiParams.setSessionRequire(true);
        this.asyncArrayList(apiParams, String.class, listener);
    }


    public void getLocalConfig(String productId, ResultListener<JSONObject> resultListener) {
        ApiParams apiParams = new ApiParams(API_LOCAL_CONFIG_INFO, "1.0");
        apiParams.putPostData("productId",productId);
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, resultListener);
    }

    public void getLocalCategoryInfo(ResultListener<JSONObject> resultListener) {
        // The call uses API version 2.0 and also posts a fixed body field version=v3.0; the two
        // are separate values.
        ApiParams apiParams = new ApiParams(API_LOCAL_CATEGORY_INFO, "2.0");
        apiParams.putPostData("version","v3.0");
        apiParams.setSessionRequire(true);
        this.asyncRequest(apiParams, resultListener);
    }

    public void getLocalValidate(String pid, ResultListener<ArrayList<JSONObject>> resultListener) {
        ApiParams apiParams = new ApiParams(API_LOCAL_VALIDATE, "1.0");
        apiParams.putPostData("productId", pid);
        apiParams.setSessionRequire(true);
        // List elements come back as raw JSONObject items rather than as a typed bean.
        this.asyncArrayList(apiParams, JSONObject.class, resultListener);
    }

}
