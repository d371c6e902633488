package com.calverex.smart.ota.ui.kit.view.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

/**
 * One device's firmware page, opened by the "update_firmware" route with the device's "devId":
 * the device's name, or a note when the id names no known device.
 */
class FirmwareUpgradeDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_firmware_upgrade_details)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)
        val device = intent.getStringExtra("devId")?.let { DeviceUtils.getDeviceBean(it) }
        findViewById<TextView>(R.id.ota_details_dev_name).text =
            device?.name ?: getString(R.string.ota_details_no_device)
    }

    override fun getPageName(): String = "FirmwareUpgradeDetailsActivity"

    companion object {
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
