/*
 * Shows a bottom dialog with a horizontal list of discovered devices, a close button and a connect
 * button. The init block inflates the layout and binds the list to the supplied adapter. The
 * connect button hands a copy of the adapter's devices to onGoConnect, or to defaultGoConnect when
 * none was given, and then dismisses the dialog. Only updateItems sets the title count; the
 * adapter never updates it.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.adapter.DiscoverDeviceAdapter
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.widget.common.button.ThingCommonButton

import java.io.Serializable

/**
 * A bottom dialog that presents a list of discovered devices.
 *
 * @property host The host activity that presents this dialog.
 * @property adapter The adapter that holds the list of discovered devices.
 * @property onGoConnect Called with the discovered devices; when absent the search result page is opened.
 */
class DevicePopDialog(
    private val host: Activity,
    val adapter: DiscoverDeviceAdapter,
    private val onGoConnect: ((List<ThingActivatorScanDeviceBean>) -> Unit)? = null,
) : BaseBottomDialog(host) {

    private lateinit var tvTitle: TextView
    private lateinit var ivClose: ImageView
    private lateinit var goConnect: ThingCommonButton

    init {
        val view = LayoutInflater.from(host)
            .inflate(R.layout.activator_dialog_find_blue, null, false)
        setContentView(view)

        val clRoot = view.findViewById<ConstraintLayout>(R.id.cl_root)
        tvTitle = view.findViewById(R.id.tv_title)
        ivClose = view.findViewById(R.id.img_close)
        goConnect = view.findViewById(R.id.btn_get_connect)
        setWindowParams(clRoot, window)
        val rvDevice: RecyclerView = view.findViewById(R.id.rv_blue_list)
        rvDevice.layoutManager = LinearLayoutManager(host, RecyclerView.HORIZONTAL, false)
        rvDevice.adapter = adapter
        ivClose.setOnClickListener { dismiss() }
        goConnect.setOnClickListener {
            // toList takes a snapshot, so later changes to the adapter's data do not alter the
            // list handed on.
            val items = adapter.dataList.toList()
            (onGoConnect ?: ::defaultGoConnect).invoke(items)
            dismiss()
        }
    }

    private fun defaultGoConnect(items: List<ThingActivatorScanDeviceBean>) {
        // Opens the activator-search-result route with the devices stored under scan_device_list
        // and is_open_result_page_search_ble set to true.
        val build = UrlRouter.makeBuilder(host, "activator-search-result", Bundle().apply {
            putSerializable("scan_device_list", items as Serializable)
            putBoolean("is_open_result_page_search_ble", true)
        })
        UrlRouter.execute(build)
    }

    fun updateItems() {
        // Fills the format string with the adapter's current count, for example 3 when three
        // devices are listed. The title stays as the layout set it until this is called.
        tvTitle.text = String.format(getString(R.string.thing_activator_dialog_add_dev), adapter.itemCount)
    }
}
