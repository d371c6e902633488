package com.calverex.smart.activator.ui.kit.widgets

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sytanix.R
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil

/**
 * Asks the user to turn Bluetooth on before a pairing scan: its row opens the system's Bluetooth
 * switch; once Bluetooth is on, [updateBlueState] tells the page through its permission listener.
 * The close button tells the page through its close listener.
 */
class DialogBleTip(context: Context) : Dialog(context) {

    fun interface OnDialogBleCloseClick {
        fun onClickCloseBlueDialogTip()
    }

    fun interface OnBlueScanPermissionListener {
        fun onBlueScanPermissionGrantedListener()
    }

    private var closeListener: OnDialogBleCloseClick? = null
    private var permissionListener: OnBlueScanPermissionListener? = null
    private val stateText: TextView

    init {
        setContentView(R.layout.activator_dialog_ble_tip)
        setCanceledOnTouchOutside(false)
        stateText = findViewById(R.id.tv_open_bluetooth_content)
        findViewById<View>(R.id.iv_open_bluetooth_icon).setOnClickListener { openBluetooth() }
        findViewById<View>(R.id.iv_ble_tip_close).setOnClickListener {
            dismiss()
            closeListener?.onClickCloseBlueDialogTip()
        }
    }

    fun setOnClickCloseListener(listener: OnDialogBleCloseClick?) {
        closeListener = listener
    }

    fun setOnBlueScanPermissionGrantedListener(listener: OnBlueScanPermissionListener?) {
        permissionListener = listener
    }

    /** Shows whether Bluetooth is on; when it is, the page hears that the scan may go on. */
    fun updateBlueState() {
        val on = PermissionUtil.isBleSupported(context) && PermissionUtil.checkBLEEnabled(context)
        stateText.setText(
            if (on) R.string.thing_activator_permission_bluetooth_is_open else R.string.activator_open_bluetooth_desc
        )
        if (on) permissionListener?.onBlueScanPermissionGrantedListener()
    }

    private fun openBluetooth() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        if (context is Activity) context.startActivity(intent)
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
