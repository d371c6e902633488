/*
 * Handles clicks on the dual-mode config screen, choosing by action. Action 0 closes the activity.
 * Any other value reads the SSID and password fields, and when both are non-empty and Bluetooth is
 * on, it shows loading and starts a single BLE scan whose results go to BleScanResultListener.
 */
package app.ui.config

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import app.ble.BleScanResultListener
import com.sytanix.R
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.device.config.dual.DeviceConfigDualActivity

class DeviceConfigDualClickListener(
    private val activity: DeviceConfigDualActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val ssid = activity.etSsid.text.toString()
                val pwd = activity.etPassword.text.toString()
                
                // If either field is empty, the click does nothing and shows no message.
                if (ssid.isNotEmpty() && pwd.isNotEmpty()) {
                    // When Bluetooth is off, the user sees a long toast, and neither loading nor
                    // the scan starts.
                    if (!ThingHomeSdk.getBleOperator().isBluetoothOpened) {
                        Toast.makeText(activity, R.string.device_config_enable_bluetooth, Toast.LENGTH_LONG).show()
                        return
                    }
                    activity.showLoading(true)
                    ThingHomeSdk.getBleOperator().startLeScan(60000, ScanType.SINGLE, 
                        BleScanResultListener(activity, 2))
                }
            }
        }
    }
}
