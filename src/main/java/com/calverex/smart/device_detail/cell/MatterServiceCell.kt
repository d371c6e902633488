/*
 * Shows a device-detail row that opens the Matter shared-service manager for the current device.
 * onCreate gets the activity-scoped DeviceDetailViewModel and looks up an AbsDeviceShareService
 * from MicroContext. show() uses exactly the same condition as MatterBridgeServiceCell, a Matter
 * device with a protocol attribute above zero, so the two rows appear together. A tap logs a
 * statistics event and then calls gotoShareDeviceManager. The remaining lifecycle callbacks have
 * empty bodies.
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
import com.calverex.smart.sharedevice.api.AbsDeviceShareService

@ArcherCell(name = "matter_service", type = CellType.DEFAULT)
class MatterServiceCell : IArcherCell {
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Null until onCreate, or when no service is registered; a tap then logs the event but opens
     * nothing.
     */
    var mMatterService: AbsDeviceShareService? = null
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    var mContext: Context? = null
    val TAG: String = "MatterBridgeServiceCell"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Returns null and sets a fixed title; the click handler reads viewModel, so onCreate must
     * have run first.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_matter_shared_service)
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("matter_service", viewModel, viewModel.deviceBean)
            mMatterService?.gotoShareDeviceManager(mContext, viewModel.mDevId)
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The cast throws ClassCastException when the context is not an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")

        // 查找匹配的对象
        mMatterService = MicroContext.findServiceByInterface<AbsDeviceShareService>(
            AbsDeviceShareService::class.java.name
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
     * A null deviceBean gives false; otherwise both conditions are required, so a Matter device
     * with protocol attribute 0 stays hidden.
     */
    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean ?: return false
        return deviceBean.isMatter() && deviceBean.getProtocolAttribute() > 0L
    }

}
