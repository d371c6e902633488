/*
 * Wraps the message module's calls to the cloud API. Each method names an endpoint and version,
 * builds its parameters and hands them to the inherited asyncArrayList or asyncRequest, which
 * return the parsed reply to the caller's ResultListener. The methods share no state and may be
 * called in any order; only the report-page config call builds its post body field by field.
 */
package com.calverex.smart.message.base.business;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;

import java.util.ArrayList;

public class SecurityMessageBusiness extends Business {

    public static final String THING_M_MY_GROUP_DEVICE_LIST = "thing.m.my.group.device.list";
    public static final String THING_PROTECT_MSG_CODE_GET = "m.ipc.protect.msg.code.get";
    private static final String THING_M_LOCATION_LIST = "thing.m.location.list";
    private static String API_ECM_CVAS_BASIC_URL_CONFIG_GET = "m.ecm.cvas.basic.url.config.get";

    /**
     * 获取设备列表
     */
    public void getDeviceList(long groupId, ResultListener<ArrayList<DeviceRespBean>> listener) {
        // The helper scopes the request to the given group id, and the reply is parsed into a list
        // of DeviceRespBean.
        asyncArrayList(BleManagerCallbackHelper.apiParamsWithGid(THING_M_MY_GROUP_DEVICE_LIST, "2.1", groupId, true), DeviceRespBean.class, listener);
    }

    /**
     * 获取既有家庭列表
     */
    public void getHomeList(ResultListener<ArrayList<HomeResponseBean>> listener) {
        asyncArrayList(new ApiParams(THING_M_LOCATION_LIST, "4.0"), HomeResponseBean.class, listener);
    }

    /**
     * 获取消息的codes列表
     */
    public void getMessageTypeList(ResultListener<ArrayList<JSONObject>> listener) {
        // Each element of the reply stays a raw JSONObject rather than a typed bean.
        asyncArrayList(BleManagerCallbackHelper.createApiParams(THING_PROTECT_MSG_CODE_GET, "1.0", true), JSONObject.class, listener);
    }

    /**
     * Gets the URL config of the report detail page
     */
    public void getVideoCheckUrlConfig(String reportId, long activeTime, boolean isSupportMini, String homeId, String deviceId, String utmRtid, String lang, ResultListener<JSONObject> listener) {
        ThingApiParams mApiParams = new ThingApiParams(API_ECM_CVAS_BASIC_URL_CONFIG_GET, "1.0");
        // Marked as needing the logged-in session.
        mApiParams.setSessionRequire(true);
        mApiParams.putPostData("path", "pages/aiInspection/reportDetails/index");
        mApiParams.putPostData("isSupportMini", isSupportMini);
        mApiParams.putPostData("homeId", homeId);
        // categoryCode is always sent, as an empty string.
        mApiParams.putPostData("categoryCode", "");
        mApiParams.putPostData("deviceId", deviceId);
        // utmRtid is left out entirely when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(utmRtid)) {
            mApiParams.putPostData("utmRtid", utmRtid);
        }
        // The report-specific values go into a nested object that is sent as one JSON string under
        // param, not as separate post fields.
        JSONObject jpParams = CommonUtils.pairJson("lang", lang, "bizOwner", "ipc");
        jpParams.put("reportId", reportId);
        jpParams.put("activeTime", activeTime);
        jpParams.put("devId", deviceId);
        mApiParams.putPostData("param", jpParams.toJSONString());
        asyncRequest(mApiParams, listener);
    }

    /**
     * 查询消息，使用自定义参数
     */
    public void requestMessageByJson(String postData, ResultListener<MessageListBean> listener) {
        // The caller's JSON text is passed through unchanged as the json post field, so it must
        // already be in the form the list endpoint expects.
        asyncRequest(TextAndConfigUtils.createPostParams("thing.m.msg.list.by.json", "2.0", "json", postData), MessageListBean.class, listener);
    }
}
