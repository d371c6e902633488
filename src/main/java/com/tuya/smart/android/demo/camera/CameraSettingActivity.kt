/*
 * Builds one camera's settings list from the SDK's cached device bean and the saved litter-box
 * link, and rebuilds it on every resume so changes made on other screens show up. The adapter
 * calls back into this activity: editName opens a rename dialog, onRowClick opens the litter-box
 * binding screen, and confirmRemove asks before removing the device. Rename and removal go through
 * the device handle made in onCreate. Their SDK results reach SettingResultCallback, which on
 * success runs CameraSettingTask with its mode on the UI thread, or else toasts the error.
 */
package com.tuya.smart.android.demo.camera

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.sytanix.R
import com.tuya.smart.android.demo.camera.adapter.CameraSettingListAdapter
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraSettingBinding
import com.tuya.smart.android.demo.camera.utils.ToastUtil

/**
 * A camera's settings, opened from its panel with the device id in "intent_devId": the device's
 * name and state, the litter box linked to it, and removing the device.
 */
class CameraSettingActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityCameraSettingBinding
    /**
     * Stays blank when onCreate closes the screen early, and onResume checks it before refreshing.
     */
    var devId: String = ""
    /**
     * Null until onCreate creates it; rename and removal use safe calls, so without a handle they
     * do nothing.
     */
    var device: IThingDevice? = null
    /**
     * Built with the activity, before onCreate. The callbacks are, in order, editName, onRowClick,
     * a third that ignores both its arguments, and confirmRemove.
     */
    private val adapter = CameraSettingListAdapter(::editName, ::onRowClick, { _, _ -> }, ::confirmRemove)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCameraSettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing extra becomes an empty string, so the blank check below treats a missing id
        // and a blank one alike.
        devId = intent.getStringExtra("intent_devId").orEmpty()
        if (devId.isBlank()) { finish(); return }
        device = ThingHomeSdk.newDeviceInstance(devId)
        viewBinding.toolbar.setNavigationOnClickListener { finish() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The linked litter box may have changed on its screen.
        if (devId.isNotBlank()) refreshSettings()
    }

    fun refreshSettings() {
        // The bean may be missing, and the header then shows the device id, no product id, and
        // offline, since isOnline is compared with true; a blank name on device "cam1" likewise
        // shows "cam1".
        val bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        // With no saved link, the row's trailing text is empty.
        val linked = CameraLitterBoxBindingManager.loadBinding(this, devId)
        adapter.items = listOf(
            CameraSettingListAdapter.Item.HeaderItem(
                CameraSettingListAdapter.Header(bean?.name?.takeIf { it.isNotBlank() } ?: devId, bean?.productId, bean?.isOnline == true)
            ),
            CameraSettingListAdapter.Item.SectionItem(
                CameraSettingListAdapter.Section(
                    R.string.ipc_cat_litter_box,
                    listOf(CameraSettingListAdapter.Row(KEY_LITTER_BOX, R.string.ipc_linked_litter_box, CameraSettingListAdapter.Trailing.ARROW, linked?.name.orEmpty())),
                )
            ),
            CameraSettingListAdapter.Item.RemoveItem,
        )
        adapter.notifyDataSetChanged()
    }

    private fun onRowClick(row: CameraSettingListAdapter.Row) {
        if (row.key == KEY_LITTER_BOX) {
            // The binding screen gets the camera id and manage set to true; when this screen
            // resumes, onResume rebuilds the list with the current link.
            startActivity(
                Intent(this, CameraLitterBoxBindingActivity::class.java)
                    .putExtra("cameraDeviceId", devId)
                    .putExtra("manage", true)
            )
        }
    }

    private fun editName() {
        val input = EditText(this)
        // Starts from the cached name, or empty when the bean or its name is missing.
        input.setText(ThingHomeSdk.getDataInstance().getDeviceBean(devId)?.name.orEmpty())
        AlertDialog.Builder(this)
            .setTitle(R.string.ipc_edit_name)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                device?.renameDevice(input.text.toString(), SettingResultCallback(this, 1))
            }
            .show()
    }

    private fun confirmRemove() {
        AlertDialog.Builder(this)
            .setMessage(R.string.ipc_remove_device_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.ipc_remove_device) { _, _ -> device?.removeDevice(RemovalCallback(this)) }
            .show()
    }

    /** A removed camera's litter-box link is cleared and the screen closes. */
    class RemovalCallback(private val activity: CameraSettingActivity) : SettingResultCallback(activity, 0)

    /** Runs CameraSettingTask's mode on success; an error is shown. */
    open class SettingResultCallback(private val activity: CameraSettingActivity, private val mode: Int) : IResultCallback {
        override fun onSuccess() {
            // runOnUiThread runs the task at once when already on the main thread, and posts it
            // otherwise.
            activity.runOnUiThread(CameraSettingTask(activity, mode))
        }

        override fun onError(code: String?, error: String?) {
            activity.runOnUiThread {
                // A null or blank SDK message falls back to the generic operation_failed text.
                ToastUtil.showToast(activity, error?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.operation_failed))
            }
        }
    }

    private companion object {
        const val KEY_LITTER_BOX = "litter_box"
    }
}
