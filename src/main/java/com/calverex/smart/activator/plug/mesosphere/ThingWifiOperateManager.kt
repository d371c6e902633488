/*
 * Builds a dialog in code with two stacked text fields, the network name above a masked password.
 * OK passes both texts to the callback exactly as typed; Cancel only closes the dialog.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.sytanix.R

/** Asks for the network name and password a device's Wi-Fi is changed to, and hands them on when confirmed. */
object ThingWifiOperateManager {
    fun startWifiChangeOperate(activity: Activity, devId: String, callback: IThingWifiInputOperateCallback) {
        val ssid = EditText(activity).apply { setHint(R.string.thing_wifi_change_ssid_hint) }
        val pwd = EditText(activity).apply {
            setHint(R.string.thing_wifi_change_password_hint)
            // The password variation has to be combined with the text class for the input to be
            // masked.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val fields = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(ssid)
            addView(pwd)
        }
        // The texts are read when OK is pressed, not when the dialog is built, and they are not
        // trimmed, so empty fields pass empty strings.
        AlertDialog.Builder(activity).setView(fields)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.wifiInfo(ssid.text.toString(), pwd.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
