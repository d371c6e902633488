/*
 * Shows a bottom dialog that lists found Bluetooth devices in a horizontal row, with a title that
 * shows how many there are. The nested Builder inflates the layout, binds the view fields, sets up
 * the adapter and can add a first device. Later devices arrive one at a time through
 * addDeviceBean, which appends them to one list. The get-connect listener receives that same list
 * as it stands when the button is clicked.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.ActivatorFindBlueAdapter
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.widget.common.button.ThingCommonButton

/**
 * description:发现蓝牙弹窗
 */
class ActivatorFindBlueDialog(context: Activity) : BaseBottomDialog(context) {

    private var tvTitle: TextView? = null
    private var rvList: RecyclerView? = null
    private var viewEnd: View? = null
    private var btnGetConnected: ThingCommonButton? = null
    private var adapter: ActivatorFindBlueAdapter? = null
    /**
     * Single growing list shared by the adapter, the title count and the get-connect callback;
     * nothing here removes items.
     */
    private var list: MutableList<ThingActivatorScanDeviceBean> = mutableListOf()

    @SuppressLint("StringFormatInvalid")
    fun addDeviceBean(deviceBean: ThingActivatorScanDeviceBean) {
        list.add(deviceBean)
        // The end view is hidden from the third device on; since the list only grows, it is never
        // shown again.
        if (list.size >= 3) {
            viewEnd?.visibility = View.GONE
        }


        // The same list object is passed on every call, followed by a full refresh of the adapter.
        adapter?.submitList(list)
        adapter?.notifyDataSetChanged()
        // The title count follows the list size, e.g. after the second device it is formatted with
        // 2.
        tvTitle?.text =
            String.format(getString(R.string.thing_activator_alert_found_device_title), list.size)
    }

    /**
     * Has effect only once btnGetConnected is bound, because before that the safe call sets no
     * listener. The listener gets the live list, so devices added later are included.
     */
    fun setGetConnectClickListener(dialog: Dialog, l: GetConnectClickListener?) {
        btnGetConnected?.setOnClickListener {
            l?.onGetConnect(dialog, list)
        }
    }

    companion object {
        /**
         * The get-connect button's click: hands the live device list of [findDialog] to [l].
         */
        @JvmStatic
        fun onGetConnectClicked(l: GetConnectClickListener, dialog: Dialog, findDialog: ActivatorFindBlueDialog, v: View) {
            l.onGetConnect(dialog, findDialog.list)
        }
    }

    interface GetConnectClickListener {
        fun onGetConnect(dialog: Dialog, list: MutableList<ThingActivatorScanDeviceBean>)
    }

    /**
     * Holds an optional first device and listener until createDialog applies them to a fully wired
     * dialog.
     */
    internal class Builder(val context: Activity) {
        private var switchClickListener: GetConnectClickListener? = null
        private var deviceBean: ThingActivatorScanDeviceBean? = null

        /**
         * 创建一个弹窗
         */
        fun createDialog(): ActivatorFindBlueDialog {
            val view =
                LayoutInflater.from(context).inflate(R.layout.activator_dialog_find_blue, null, false)
            val dialog = ActivatorFindBlueDialog(context)
            dialog.setContentView(view)
            dialog.tvTitle = view.findViewById(R.id.tv_title)
            dialog.rvList = view.findViewById(R.id.rv_blue_list)
            dialog.viewEnd = view.findViewById(R.id.view_end)
            dialog.btnGetConnected = view.findViewById(R.id.btn_get_connect)
            // Looked up on the dialog after setContentView, so the root is found in the installed
            // content.
            val clRoot = dialog.findViewById<ConstraintLayout>(R.id.cl_root)
            view.findViewById<ImageView>(R.id.img_close)
                .setOnClickListener { dialog.dismiss() }
            dialog.setWindowParams(clRoot, dialog.window)
            // The adapter and layout manager are set before the initial device is added, so that
            // device reaches the adapter as well as the title.
            dialog.adapter = ActivatorFindBlueAdapter(dialog.context)
            dialog.rvList?.layoutManager = LinearLayoutManager(dialog.context, RecyclerView.HORIZONTAL, false)
            dialog.rvList?.adapter = dialog.adapter
            deviceBean?.apply {
                dialog.addDeviceBean(this)
            }

            // Runs after btnGetConnected is assigned; an earlier call would find no button.
            dialog.setGetConnectClickListener(dialog, switchClickListener)

            return dialog
        }

        fun setDeviceBean(deviceBean: ThingActivatorScanDeviceBean): Builder {
            this.deviceBean = deviceBean
            return this
        }

        fun setGetConnectClickListener(l: GetConnectClickListener?): Builder {
            switchClickListener = l
            return this
        }
    }
}
