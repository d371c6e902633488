/*
 * Shows a read-only details screen for one camera device, named by the "intent_devId" extra.
 * onCreate looks the device up in the home SDK's data, closes the screen if the id is blank or
 * unknown, then builds a list of label/value rows. Three rows are always present. More rows are
 * added only when the camera instance is non-null, and most of them only when its config for this
 * device is also non-null, so the list holds three to eleven rows. The finished list goes once to
 * a RecyclerView adapter.
 */
package com.tuya.smart.android.demo.camera

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.R
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.android.demo.camera.adapter.CameraInfoAdapter
import com.tuya.smart.android.demo.camera.adapter.CameraInfoItem
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraInfoBinding

class CameraInfoActivity : AppCompatActivity() {

    lateinit var binding: ActivityCameraInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarView.setNavigationOnClickListener { finish() }

        // A missing extra becomes an empty string, so the blank check below rejects it.
        val devId = intent.getStringExtra("intent_devId").orEmpty()
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
        // The return is needed because finish() does not end onCreate; without it the code below
        // would read a null device.
        if (devId.isBlank() || device == null) {
            finish()
            return
        }

        // A null or blank name falls back to the generic panel title.
        binding.deviceName.text = device.name.takeIf { !it.isNullOrBlank() } ?: getString(R.string.panel_title)
        // One resource id serves both the header status and the connection row, so the two always
        // agree.
        val connectionStatus = if (device.isOnline) R.string.ipc_device_online else R.string.ipc_device_offline
        binding.deviceStatus.text = getString(connectionStatus)

        val items = mutableListOf(
            CameraInfoItem(getString(R.string.ipc_info_device_id), devId),
            CameraInfoItem(
                getString(R.string.ipc_info_product_id),
                device.productId.takeIf { !it.isNullOrBlank() } ?: getString(R.string.ipc_unknown),
            ),
            CameraInfoItem(getString(R.string.ipc_info_connection), getString(connectionStatus)),
        )

        // Without a camera instance only the three basic rows are shown.
        val camera = ThingIPCSdk.getCameraInstance()
        if (camera != null) {
            items += CameraInfoItem(
                getString(R.string.ipc_info_low_power),
                formatYesNo(camera.isLowPowerDevice(devId)),
            )
            val config = camera.getCameraConfig(devId)
            if (config != null) {
                items += CameraInfoItem(getString(R.string.ipc_info_streams), config.getVideoNum().toString())
                items += CameraInfoItem(
                    getString(R.string.ipc_info_default_quality),
                    // Definition codes: 2 = SD, 4 = HD
                    when (config.getDefaultDefinition()) {
                        4 -> getString(R.string.hd)
                        2 -> getString(R.string.sd)
                        else -> getString(R.string.other)
                    },
                )
                items += CameraInfoItem(getString(R.string.ipc_info_speaker), formatYesNo(config.isSupportSpeaker()))
                items += CameraInfoItem(getString(R.string.ipc_info_microphone), formatYesNo(config.isSupportPickup()))
                items += CameraInfoItem(
                    getString(R.string.ipc_info_talk_mode_switch),
                    formatYesNo(config.isSupportChangeTalkBackMode()),
                )
                // The mode is compared as text: "1" and "2" get localized labels, any other
                // non-blank value is shown as it is, and a blank one shows the unknown label.
                val talkBackMode = config.getDefaultTalkBackMode().toString()
                val localizedTalkBackMode = when (talkBackMode) {
                    "1" -> getString(R.string.ipc_talk_one_way)
                    "2" -> getString(R.string.ipc_talk_two_way)
                    else -> talkBackMode.takeIf { it.isNotBlank() } ?: getString(R.string.ipc_unknown)
                }
                items += CameraInfoItem(getString(R.string.ipc_info_default_talk_mode), localizedTalkBackMode)
                // For speeds a and b the text is "a×, b×". A null or empty list shows the unknown
                // label.
                items += CameraInfoItem(
                    getString(R.string.ipc_info_playback_speeds),
                    config.getSupportPlaySpeedList()?.takeIf { it.isNotEmpty() }?.joinToString(
                        prefix = "",
                        postfix = "×",
                        separator = "×, ",
                    ) ?: getString(R.string.ipc_unknown),
                )
            }
        }

        binding.cameraInfoRy.layoutManager = LinearLayoutManager(this)
        // The list is complete before the adapter receives it.
        binding.cameraInfoRy.adapter = CameraInfoAdapter(items)
    }

    /**
     * Turns a capability flag into the localized yes or no label used by several rows.
     */
    fun formatYesNo(value: Boolean): String = getString(if (value) R.string.ipc_yes else R.string.ipc_no)

}
