/*
 * Bottom sheet that lets the user pick a wireless or wired static-IP connection, or cancel.
 * Builder inflates the layout, creates the dialog, stores its three text views, applies the base
 * window parameters and then attaches the click listeners. The companion functions turn a
 * selection into a ConnectionType and pass it to the optional SelectClickListener, together with
 * the dialog. Cancel only dismisses and reports nothing.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.dialog.BaseBottomDialog

class StaticIPConnectionDialog(context: Activity) : BaseBottomDialog(context) {

    private var tvWireless: TextView? = null
    private var tvWired: TextView? = null
    private var tvCancel: TextView? = null

    /**
     * All three listeners use safe calls. If the view fields have not been assigned yet, this
     * silently does nothing, so Builder sets them first. Calling it again replaces the earlier
     * listeners.
     */
    fun setSelectClickListener(dialog: Dialog, selectClickListener: SelectClickListener?) {
        tvWireless?.setOnClickListener(StaticIPConnectionDialogClickListener(selectClickListener, dialog, 0))
        tvWired?.setOnClickListener(StaticIPConnectionDialogClickListener(selectClickListener, dialog, 1))
        tvCancel?.setOnClickListener {
            dialog.dismiss()
        }
    }

    class Builder(val context: Activity) {
        private var selectClickListener: SelectClickListener? = null

        fun setSelectClickListener(selectClickListener: SelectClickListener?) : Builder {
            this.selectClickListener = selectClickListener
            return this
        }

        /**
         * The order matters. The content view is set, then the views are looked up and assigned to
         * the fields, and only then are listeners attached.
         */
        fun createDialog(): StaticIPConnectionDialog {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.activator_dialog_static_ip_connection, null, false)

            val dialog = StaticIPConnectionDialog(context)
            dialog.setContentView(view)

            dialog.tvWireless = view.findViewById(R.id.tv_wireless)
            dialog.tvWired = view.findViewById(R.id.tv_wired)
            dialog.tvCancel = view.findViewById(R.id.tv_cancel)

            val mParams = view.findViewById<LinearLayout>(R.id.ll_root)
            // The root LinearLayout and the dialog's window go to the base class's window setup.
            dialog.setWindowParams(mParams, dialog.window)

            // The same dialog is passed as both receiver and argument, so selection callbacks
            // receive this dialog.
            dialog.setSelectClickListener(dialog, selectClickListener)

            return dialog
        }
    }

    interface SelectClickListener {
        fun onSelectClickListener(dialog: Dialog, type: ConnectionType)
    }

    enum class ConnectionType{
        WIRELESS, WIRED
    }

    companion object {
        @JvmStatic
        fun onWirelessClick(selectClickListener: SelectClickListener?, dialog: Dialog, view: View) {
            selectClickListener?.onSelectClickListener(dialog, ConnectionType.WIRELESS)
        }

        @JvmStatic
        fun onWiredClick(selectClickListener: SelectClickListener?, dialog: Dialog, view: View) {
            selectClickListener?.onSelectClickListener(dialog, ConnectionType.WIRED)
        }
    }

}
