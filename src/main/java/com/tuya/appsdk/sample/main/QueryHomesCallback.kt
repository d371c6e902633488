/*
 * Moves the outcome of one home list query onto the UI thread, bundled with the request that
 * started it and the completion callback. Failure runs a failed-load task, and success runs a
 * result task.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback

internal class QueryHomesCallback(
    private val activity: MainSampleListActivity,
    private val request: HomeLoadRequestGate.Request,
    private val callback: LoadCompletionCallback
) : IThingGetHomeListCallback {

    /**
     * 查询 Home 失败时把本次 request 交回主线程处理。
     *
     * @param errorCode 服务端错误码。
     * @param errorMessage 服务端错误信息。
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        // The error code and message are not forwarded; the failure task gets only the request and
        // the callback.
        activity.runOnUiThread(
            HomeLoadFailedTask(
                activity = activity,
                request = request,
                callback = callback
            )
        )
    }

    /**
     * Home 列表连同本次 request 交回主线程处理。
     *
     * @param homeBeans SDK 返回的 Home 列表。
     */
    override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
        // The home list may be null and is passed on unchanged.
        activity.runOnUiThread(
            HomeLoadResultTask(
                activity = activity,
                request = request,
                homeBeans = homeBeans,
                callback = callback
            )
        )
    }
}
