package com.calverex.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.widget.CompoundButton
import android.widget.TextView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.ota.ui.kit.model.OtaUpgradeModel
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * One device's firmware page, opened by the "update_firmware" route with the device's "devId":
 * the device's name, or a note when the id names no known device, and the device's automatic
 * update switch, kept by the OTA model.
 */
class FirmwareUpgradeDetailsActivity : BaseActivity() {

    private var model: OtaUpgradeModel? = null
    private lateinit var autoSwitch: CompoundButton

    /** Shows the switch as the model reports it; a failed change puts back the state before it. */
    private val handler = SafeHandler(Looper.getMainLooper()) { msg: Message ->
        val result = msg.obj as? Result
        when (msg.what) {
            OtaUpgradeModel.WHAT_GET_AUTO_SWITCH_SUCCESS -> setSwitch(result?.obj == true)
            OtaUpgradeModel.WHAT_SET_AUTO_SWITCH_FAIL -> setSwitch(result?.obj == true)
        }
        true
    }

    private fun setSwitch(checked: Boolean) {
        autoSwitch.setOnCheckedChangeListener(null)
        autoSwitch.isChecked = checked
        autoSwitch.setOnCheckedChangeListener { button, isChecked -> onAutoUpgradeChanged(this, button, isChecked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_firmware_upgrade_details)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)
        val device = intent.getStringExtra("devId")?.let { DeviceUtils.getDeviceBean(it) }
        findViewById<TextView>(R.id.ota_details_dev_name).text =
            device?.name ?: getString(R.string.ota_details_no_device)
        autoSwitch = findViewById(R.id.ota_sb_auto_update)
        if (device == null) {
            autoSwitch.isEnabled = false
        } else {
            model = OtaUpgradeModel(device.devId, this, handler).also { it.getAutoUpgradeState() }
        }
        setSwitch(false)
    }

    override fun onDestroy() {
        model?.onDestroy()
        super.onDestroy()
    }

    override fun getPageName(): String = "FirmwareUpgradeDetailsActivity"

    companion object {
        /** The user turned the automatic update on or off: the OTA model asks the device's plugin. */
        @JvmStatic
        fun onAutoUpgradeChanged(activity: FirmwareUpgradeDetailsActivity, button: CompoundButton, checked: Boolean) {
            activity.model?.switchAutoUpgradeState(checked)
        }

        @JvmStatic
        fun gotoFirmwareUpgradeActivity(context: Context, bundle: Bundle?) {
            val intent = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            bundle?.let { intent.putExtras(it) }
            if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 0, false)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
