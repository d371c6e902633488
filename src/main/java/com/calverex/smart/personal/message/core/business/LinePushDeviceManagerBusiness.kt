/*
 * Builds the server requests behind choosing push devices and reading or setting per-type push
 * switches. Each method packs its arguments into ApiParams and hands them, with the caller's
 * listener, to an async call inherited from Business. Lists are read through asyncArrayList with a
 * bean class, and switch and save calls go through asyncRequest or asyncRequestBoolean. The two
 * getPushDeviceList overloads share the API name and the home id handling and differ only in the
 * bean type and the listener shape. No state is kept between calls, and each method starts its own
 * request.
 */
package com.calverex.smart.personal.message.core.business

import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.personal.message.core.bean.LinePushDeviceModelBean

import java.util.ArrayList

class LinePushDeviceManagerBusiness : Business() {

    /**
     * Sends the list API with no post data, and its ApiParams is built directly rather than
     * through BleManagerCallbackHelper.
     */
    fun getCheckedPushDeviceList(listener: ResultListener<ArrayList<LinePushDeviceBean>>?) {
        asyncArrayList(
            ApiParams(CHECKED_PUSH_DEVICE_LIST, "1.0"), LinePushDeviceBean::class.java,
            listener
        )
    }

    fun getLineUUid(uid: String?, nativeUrl: String?, appId: Int, listener: ResultListener<String>?) {
        // uid, nativeUrl and appId travel together as one JSON object posted under the single key
        // "value", and the reply is parsed as a String.
        val apiParams = ApiParams(GET_LINE_OAUTH2_STATE, "1.0")
        val paramsJson = JSONObject()
        paramsJson.put("uid", uid)
        paramsJson.put("nativeUrl", nativeUrl)
        paramsJson.put("appId", appId)
        paramsJson.toJSONString()
        apiParams.putPostData("value", paramsJson)
        asyncRequest(apiParams, String::class.java, listener)
    }

    fun getPushDeviceList(homeId: Long, listener: ResultListener<ArrayList<LinePushDeviceBean>>) {
        // BleManagerCallbackHelper makes the params from the listener and its parameter name, and
        // the home id goes into gid rather than into the post data.
        val apiParams = BleManagerCallbackHelper.createCallbackParams(
            "listener", PUSH_DEVICE_LIST,
            "1.0", true, listener
        )
        apiParams.gid = homeId
        asyncArrayList(apiParams, LinePushDeviceBean::class.java, listener)
    }

    /** The same list as device models, each with the data points that can push. */
    @JvmName("getPushDeviceModelList")
    fun getPushDeviceList(homeId: Long, listener: ResultListener<List<LinePushDeviceModelBean>>) {
        // @JvmName is needed because both overloads erase to the same JVM signature of a long and
        // a ResultListener. This overload keeps the original listener in the params, while the
        // request itself gets the adapter below.
        val apiParams = BleManagerCallbackHelper.createCallbackParams(
            "listener", PUSH_DEVICE_LIST,
            "1.0", true, listener
        )
        apiParams.gid = homeId
        // asyncArrayList reports an ArrayList, so this adapter passes each outcome unchanged to
        // the listener typed on List.
        asyncArrayList(apiParams, LinePushDeviceModelBean::class.java,
            object : ResultListener<ArrayList<LinePushDeviceModelBean>> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceModelBean>?, apiName: String?) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<LinePushDeviceModelBean>?, apiName: String?) {
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }
            })
    }

    fun getPushSwitchStatusByType(type: Int, listener: ResultListener<Boolean?>?) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            GET_MSG_NOTICE_SWITCH_STATUS,
            "1.0", true
        )
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    fun saveFinalPushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        // Same body as savePushDeviceList, with only the API name different: final save here,
        // batch save there.
        val apiParams = ApiParams(PUSH_DEVICE_FINAL_SAVE, "1.0")
        apiParams.putPostData("devIds", devIds)
        asyncRequestBoolean(apiParams, listener)
    }

    fun savePushDeviceList(devIds: List<String>, listener: ResultListener<Boolean?>?) {
        val apiParams = ApiParams(PUSH_DEVICE_BATCH_SAVE, "1.0")
        apiParams.putPostData("devIds", devIds)
        asyncRequestBoolean(apiParams, listener)
    }

    /**
     * isClose is posted under the key "close" next to "type", and createApiParams gets true, as in
     * the status query.
     */
    fun setPushSwitchByType(type: Int, isClose: Boolean, listener: ResultListener<Boolean?>?) {
        val apiParams = BleManagerCallbackHelper.createApiParams(
            LINE_MSG_NOTICE_SET,
            "1.0", true
        )
        apiParams.putPostData("type", type)
        apiParams.putPostData("close", isClose)
        asyncRequest(apiParams, Boolean::class.java, listener)
    }

    /**
     * These are API names, and each call site in this class pairs every one of them with version
     * "1.0".
     */
    companion object {
        const val LINE_MSG_NOTICE_SET = "thing.m.msg.notice.switch.setting"
        const val GET_MSG_NOTICE_SWITCH_STATUS = "thing.m.msg.notice.switch.status"
        const val GET_LINE_OAUTH2_STATE = "thing.p.messier.state.identity.store"
        const val PUSH_DEVICE_LIST = "thing.m.group.support.push.device.list"
        const val CHECKED_PUSH_DEVICE_LIST = "thing.m.my.checked.push.device.list"
        const val PUSH_DEVICE_FINAL_SAVE = "thing.m.my.checked.push.device.final.save"
        const val PUSH_DEVICE_BATCH_SAVE = "thing.m.my.checked.push.device.batch.save"
    }
}
