/*
 * Shows a cloud-storage loading failure: the loading view is hidden, the load-failed message
 * replaces the content and the error text appears as a toast. The action code does not change the
 * outcome, since each branch runs the same three steps.
 */
package com.tuya.smart.android.demo.camera

import com.sytanix.R
import com.tuya.smart.android.demo.camera.utils.ToastUtil

class CloudStorageErrorRunnable(
    private val activity: CameraCloudStorageActivity,
    private val message: String,
    private val action: Int,
) : Runnable {
    override fun run() {
        val message = message
        when (action) {
            0 -> {
                val activity = activity
                activity.setLoadingVisible(false)
                activity.showErrorMessage(R.string.ipc_cloud_load_failed)
                // ifBlank swaps an empty or whitespace-only message for the generic
                // operation-failed text, so the toast is never blank.
                ToastUtil.showToast(activity, message.ifBlank { activity.getString(R.string.operation_failed) })
            }
            1 -> {
                val activity = activity
                activity.setLoadingVisible(false)
                activity.showErrorMessage(R.string.ipc_cloud_load_failed)
                ToastUtil.showToast(activity, message.ifBlank { activity.getString(R.string.operation_failed) })
            }
            else -> {
                val activity = activity
                activity.setLoadingVisible(false)
                activity.showErrorMessage(R.string.ipc_cloud_load_failed)
                ToastUtil.showToast(activity, message.ifBlank { activity.getString(R.string.operation_failed) })
            }
        }
    }
}
