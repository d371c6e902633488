/*
 * Sends four server requests about camera alarm detection messages. Each method builds parameters
 * from an API name, a version and one named value, then passes them to a request helper inherited
 * from Business, which reports the outcome to the given listener.
 */
package com.calverex.smart.ipc.messagecenter.business;

import app.device.TextAndConfigUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.ArrayList;

@Keep
@Deprecated
public class CameraMessageBusiness extends Business {

    /**
     * delete alarm detection messages in batch
     */
    public void deleteAlarmDetectionMessageList(String ids, ResultListener<Boolean> resultListener) {
        // Unlike the other three, this builds its parameters with createKeyedSessionParams and an
        // extra true flag; the ids go as one string.
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.msg.remove",
                "1.0", "ids",
                ids, true), Boolean.class, resultListener);
    }


    /**
     * get alarm detection messages
     * @param json parameter request
     * @param resultListener return alarm detection message list
     */
    public void getAlarmDetectionMessageList(String json, ResultListener<JSONObject> resultListener) {
        // Unlike the others, this passes no result class and uses the two-argument asyncRequest.
        asyncRequest(TextAndConfigUtils.createPostParams("thing.m.msg.list.by.json",
                "1.0", "json", json), resultListener);
    }


    /**
     * query alarm detection classification
     */
    public void queryAlarmDetectionClassify(String devId,
                                            ResultListener<ArrayList<CameraMessageClassifyBean>> resultListener) {
        // asyncArrayList is given the element class, so the reply arrives as a list of
        // CameraMessageClassifyBean.
        asyncArrayList(TextAndConfigUtils.createPostParams("thing.m.ipc.msg.sort.tag.get",
                "1.0", "devId",
                devId),
                CameraMessageClassifyBean.class,
                resultListener);
    }


    /**
     * query the days of a month with alarm detection messages
     */
    public void queryAlarmDetectionDaysByMonth(String json, ResultListener<JSONArray> resultListener) {
        // Uses API version 2.0 where the others use 1.0, and asks for the result as a JSONArray.
        asyncRequest(TextAndConfigUtils.createPostParams("thing.m.msg.days.by.json",
                "2.0", "json",
                json), JSONArray.class, resultListener);
    }

}
