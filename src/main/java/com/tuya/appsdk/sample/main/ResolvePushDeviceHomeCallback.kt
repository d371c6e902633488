/*
 * Forwards the lookup of a pushed device's home to the UI thread as a home refresh task, passing
 * the device id, device list and retry count through unchanged.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 推送设备所属 Home 的查询回调，结果切回主线程处理。
 */
internal class ResolvePushDeviceHomeCallback(
    private val activity: MainSampleListActivity,
    private val deviceId: String?,
    private val devices: MutableList<DeviceBean>,
    private val retryCount: Int
) : IThingHomeResultCallback {

    /**
     * @param errorCode Home SDK 返回的错误码。
     * @param errorMessage Home SDK 返回的错误信息。
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        // A failed lookup still runs the refresh task, with a null home, so that task handles both
        // outcomes.
        activity.runOnUiThread(
            HomeRefreshTask(
                home = null,
                activity = activity,
                devId = deviceId.orEmpty(),
                devices = devices,
                attempt = retryCount
            )
        )
    }

    /**
     * @param homeBean SDK 返回的 Home 实体。
     */
    override fun onSuccess(homeBean: HomeBean?) {
        activity.runOnUiThread(
            HomeRefreshTask(
                home = homeBean,
                activity = activity,
                devId = deviceId.orEmpty(),
                devices = devices,
                attempt = retryCount
            )
        )
    }
}
