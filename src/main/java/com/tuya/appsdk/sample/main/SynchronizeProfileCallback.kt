/*
 * Moves the outcome of syncing the user's profile onto the UI thread: failure runs a failed-sync
 * task, and success binds the user to the activity.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingUser

/**
 * 同步用户资料的结果回调，结果切回主线程处理。
 */
internal class SynchronizeProfileCallback(
    private val activity: MainSampleListActivity,
    private val user: IThingUser
) : IResultCallback {
    /**
     * @param errorCode SDK 同步失败错误码。
     * @param errorMessage SDK 同步失败消息。
     */
    override fun onError(errorCode: String?, errorMessage: String?) {
        // Error details are not passed to the failure task.
        activity.runOnUiThread(
            SynchronizeProfileFailedTask(activity = activity)
        )
    }

    override fun onSuccess() {
        activity.runOnUiThread(
            ActivityUserBinder(
                activity = activity,
                user = user
            )
        )
    }
}
