/*
 * Applies a finished result to one of several camera screens, with the integer mode choosing the
 * branch and fixing how target and payload are cast. A mismatched pairing throws
 * ClassCastException when run() executes, because each branch casts before it does anything else.
 * Modes 0 and 2 return early for an activity that is finishing or destroyed, and the other modes
 * update the activity without that check. Every branch changes views or shows toasts, so it has to
 * run on the main thread.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.tuya.smart.android.demo.camera.adapter.CameraMessagePreviewAdapter
import com.tuya.smart.android.demo.camera.utils.ToastUtil
import kotlin.Result

/**
 * Target is usually the activity and payload is the data, but mode 4 reverses this: the dialog
 * comes first and the activity second.
 */
class ActivityUpdateTask(
    private val mode: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val activity = target as CameraLitterBoxBindingActivity
                val result = payload as Result<List<CameraLitterBoxDevice>>
                // This check comes after the casts, so a wrong type still throws even for an
                // activity that is closing.
                if (activity.isFinishing || activity.isDestroyed) return
                // The refresh spinner and loading indicator are cleared before the result is
                // inspected, so they stop on both success and failure.
                activity.binding.swipeRefresh.isRefreshing = false
                activity.binding.loadingIndicator.visibility = View.GONE
                result.onSuccess { devices ->
                    activity.adapter.selectedDevId = CameraLitterBoxBindingManager.resolveState(activity, activity.cameraDevId).binding?.deviceId
                    activity.adapter.submitList(devices)
                    // Exactly one of the empty state or the list is visible. An empty device list
                    // shows the empty state and hides the list.
                    activity.binding.emptyState.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
                    activity.binding.deviceList.visibility = if (devices.isNotEmpty()) View.VISIBLE else View.GONE
                }
                result.onFailure { throwable ->
                    activity.binding.emptyState.visibility = if (activity.adapter.currentList.isEmpty()) View.VISIBLE else View.GONE
                    // A throwable without a message falls back to the generic load-failure string.
                    Toast.makeText(activity, throwable.message ?: activity.getString(com.sytanix.R.string.ipc_unable_load_devices), Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val activity = target as CameraCloudStorageActivity
                val bean = payload as CloudStatusBean
                activity.viewBinding.statusText.text = activity.getString(
                    com.sytanix.R.string.ipc_cloud_status_value,
                    when (bean.status) {
                        activity.statusExpired -> activity.getString(com.sytanix.R.string.ipc_sdk_service_expired)
                        activity.statusRunning -> activity.getString(com.sytanix.R.string.ipc_sdk_service_running)
                        activity.statusNone -> activity.getString(com.sytanix.R.string.ipc_sdk_no_service)
                        else -> bean.status.toString()
                    }
                )
                // Only expired or running counts as active. No service, or an unknown status,
                // hides the service group and the upgrade button, disables the screen and shows an
                // error.
                val active = bean.status == activity.statusExpired || bean.status == activity.statusRunning
                activity.viewBinding.serviceGroup.visibility = if (active) View.VISIBLE else View.GONE
                activity.viewBinding.upgradeButton.visibility = if (active) View.VISIBLE else View.GONE
                if (active) activity.refreshUi() else { activity.setEnabledState(false); activity.showError(com.sytanix.R.string.ipc_cloud_service_unavailable) }
            }
            2 -> {
                val activity = target as CameraPanelActivity
                val result = payload as kotlin.Result<List<CameraMessageListItem>>
                if (activity.isFinishing || activity.isDestroyed) return
                // A non-blank error message is shown as a toast. The list then falls back to
                // empty, so a failure also shows the empty view.
                result.exceptionOrNull()?.localizedMessage?.takeIf { it.isNotBlank() }?.let { ToastUtil.showToast(activity, it) }
                val messages = result.getOrDefault(emptyList())
                // Each item is wrapped as Entry.Message because the adapter takes entries, not raw
                // list items.
                activity.messagePreviewAdapter.submitList(messages.map { CameraMessagePreviewAdapter.Entry.Message(it) })
                activity.viewBinding.messagePanel.loadingView.visibility = View.GONE
                activity.viewBinding.messagePanel.emptyView.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
                activity.viewBinding.messagePanel.messageList.visibility = if (messages.isNotEmpty()) View.VISIBLE else View.GONE
            }
            3 -> {
                val activity = target as CameraSettingActivity
                val message = payload as String?
                ToastUtil.showToast(activity, message?.takeIf { it.isNotBlank() } ?: activity.getString(com.sytanix.R.string.operation_failed))
            }
            4 -> {
                val dialog = target as AlertDialog
                val activity = payload as CameraSettingActivity
                // The dialog is dismissed before the settings are re-read.
                dialog.dismiss()
                activity.refreshSettings()
            }
            else -> {
                val activity = target as CameraVideoCallActivity
                val message = payload as String?
                ToastUtil.showToast(activity, activity.getString(com.sytanix.R.string.ipc_call_hung_up, message))
            }
        }
    }
}
