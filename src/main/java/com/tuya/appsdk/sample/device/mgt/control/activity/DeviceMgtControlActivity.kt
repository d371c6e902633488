package com.tuya.appsdk.sample.device.mgt.control.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.control.DeviceMgtClickListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.sytanix.R
import com.tuya.appsdk.sample.ui.UiActionRunnable
import com.tuya.smart.android.demo.camera.ResetOrRemoveClickListener

/**
 * Manages one device, given by the "deviceId" extra: removes it from the home or resets it to its
 * factory state, each after a confirmation.
 */
class DeviceMgtControlActivity : AppCompatActivity() {
    lateinit var removeButton: Button
    lateinit var resetButton: Button
    var device: IThingDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_mgt_control_activity)
        val deviceId = intent.getStringExtra("deviceId")
        // Without an id there is no device to act on, and both actions stay disabled.
        device = deviceId?.let { ThingHomeSdk.newDeviceInstance(it) }
        findViewById<TextView>(R.id.deviceMgtName).text =
            deviceId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.name } ?: deviceId.orEmpty()
        removeButton = findViewById(R.id.deviceMgtRemove)
        resetButton = findViewById(R.id.deviceMgtReset)
        removeButton.isEnabled = device != null
        resetButton.isEnabled = device != null
        findViewById<Button>(R.id.deviceMgtBack).setOnClickListener(DeviceMgtClickListener(this, 0))
        removeButton.setOnClickListener(DeviceMgtClickListener(this, 1))
        resetButton.setOnClickListener(DeviceMgtClickListener(this, 2))
    }

    /** Asks to confirm the reset (true) or the removal (false) before it is sent. */
    fun f(reset: Boolean) {
        AlertDialog.Builder(this)
            .setMessage(if (reset) R.string.device_mgt_reset_confirm else R.string.device_mgt_remove_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, ResetOrRemoveClickListener(this, reset))
            .show()
    }

    /** On success the screen closes; on error the message is shown. */
    class DeviceActionCallback(private val activity: DeviceMgtControlActivity) : IResultCallback {
        override fun onSuccess() {
            activity.runOnUiThread(UiActionRunnable(activity, 5))
        }

        override fun onError(code: String?, error: String?) {
            activity.runOnUiThread {
                Toast.makeText(activity, error ?: code, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /** The request code the management screens share. */
        const val e = 0
    }
}
