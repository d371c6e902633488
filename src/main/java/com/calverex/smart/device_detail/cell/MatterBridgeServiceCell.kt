/*
 * Shows a device-detail row that opens the Matter bridge sharing screen for the current device.
 * onCreate gets the activity-scoped DeviceDetailViewModel and looks up an
 * AbsMatterDeviceShareService from MicroContext. show() makes the row visible only for Matter
 * devices whose protocol attribute is above zero. onBindView sets a fixed title and a click
 * handler that logs a statistics event and then navigates through the service. The other lifecycle
 * and result callbacks have empty bodies.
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
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService

@ArcherCell(name = "matter_bridge_service", type = CellType.DEFAULT)
class MatterBridgeServiceCell : IArcherCell {
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Null until onCreate, or whenever MicroContext finds no matching service; in that case a tap
     * still logs the event but does not navigate.
     */
    var mMatterService: AbsMatterDeviceShareService? = null
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    var mContext: Context? = null
    val TAG: String = "MatterBridgeServiceCell"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Returns null; the title is fixed, and nothing here depends on what show() computed.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_device_share_matter_bridge_service)
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("matter_bridge_service", viewModel, viewModel.deviceBean)
            mMatterService?.gotoMatterShareDevice(mContext, viewModel.mDevId)
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        val activity = context as AppCompatActivity
        viewModel = ViewModelProvider(activity).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")

        // 查找匹配的对象
        mMatterService = MicroContext.findServiceByInterface<AbsMatterDeviceShareService>(
            AbsMatterDeviceShareService::class.java.name
        )
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStop() {
    }

    /**
     * A missing deviceBean hides the row; for example, a Matter device with protocol attribute 0
     * is hidden, while one with 1 is shown.
     */
    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean ?: return false
        return deviceBean.isMatter() && deviceBean.getProtocolAttribute() > 0L
    }

}
