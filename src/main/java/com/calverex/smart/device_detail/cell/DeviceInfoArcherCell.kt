/*
 * A row on the detail page that opens the device info screen. onCreate must run first, because it
 * fetches the activity's DeviceDetailViewModel. The click handler and show then read the device
 * id, device bean and group bean from that view model. The info service is looked up again on
 * every access. Without it, show reports false and a click only logs. The other lifecycle
 * callbacks keep no state and do nothing.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device.info.api.AbsDeviceInfoService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 设备信息：opens the device's info page through the registered AbsDeviceInfoService
 */
@ArcherCell(name = "device_info", type = CellType.DEFAULT)
class DeviceInfoArcherCell : IArcherCell {
    /**
     * Set only in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceDetailViewModel
    val TAG = "DeviceInfoArcherCell"

    /**
     * No reference is cached. Each read asks MicroServiceManager again and gets null when no
     * implementation is registered.
     */
    private val infoService: AbsDeviceInfoService?
        get() = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsDeviceInfoService::class.java.name)

    override fun onCreate(context: Context?) {
        // The view model is scoped to the activity, so this cell shares one instance with the
        // activity and any other cell that uses it. A context that is not an AppCompatActivity
        // throws ClassCastException here.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val bind = DetailItemDeviceInfoBinding.bind(view)
        bind.menuListTitle.text = view.context.getString(com.calverex.smart.base.R.string.device_info)
        bind.root.setOnClickListener {
            // The stat event is sent before navigating. It is sent even when the service is
            // missing and the call below does nothing.
            StatUtil.setSubFunctionEvent("device_info", viewModel, viewModel.deviceBean)
            infoService?.gotoDeviceInfoPage(view.context, viewModel.mDevId)
        }
        return null
    }

    override fun onStop() {
    }

    override fun onResume() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onPause() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroy() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    // A device's page only (a group has no device info), and only while the info module's service
    // is registered, as DeviceDetailUtil lists "device_info" among the implemented functions.
    override suspend fun show(): Boolean {
        return viewModel.deviceBean != null && viewModel.mGroupBean == null && infoService != null
    }
}
