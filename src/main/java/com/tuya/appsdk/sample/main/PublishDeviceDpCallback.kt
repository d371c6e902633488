/*
 * Receives the result of publishing one data point value for a device and hands it to the UI
 * thread. On failure, it runs an error task with the SDK message. On success, it runs an
 * optimistic update task carrying the device, schema, value and timestamp.
 */
package com.tuya.appsdk.sample.main

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

internal class PublishDeviceDpCallback(
    private val activity: MainSampleListActivity,
    private val device: DeviceBean,
    private val schema: SchemaBean,
    private val value: Any,
    private val callback: (Any) -> Unit,
    private val optimisticAtMillis: Long
) : IResultCallback {

    override fun onError(code: String?, error: String?) {
        // The error code is dropped; only the message reaches the task.
        activity.runOnUiThread(
            PublishErrorTask(
                activity = activity,
                message = error,
                callback = callback
            )
        )
    }

    override fun onSuccess() {
        activity.runOnUiThread(
            OptimisticUpdateTask(
                activity = activity,
                device = device,
                schema = schema,
                value = value,
                callback = callback,
                optimisticAtMillis = optimisticAtMillis
            )
        )
    }
}
