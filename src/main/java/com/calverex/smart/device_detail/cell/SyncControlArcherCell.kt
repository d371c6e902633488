/*
 * Adds a device-detail row that opens synchronized control for the current device through the
 * plugin control service. onCreate binds the cell to the activity's shared DeviceDetailViewModel.
 * show() decides visibility by asking the service whether the device supports sync control. A tap
 * logs a stat and asks the same service to open the sync page.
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
import com.calverex.smart.control.plug.api.IPluginControlService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 控制同步
 * 设备详情 ArcherCell cell
 */
@ArcherCell(
    name = "sync_control",
    type = CellType.DEFAULT
)
class SyncControlArcherCell : IArcherCell {

    lateinit var dataBinding: DetailItemDeviceInfoBinding

    lateinit var viewModel: DeviceDetailViewModel

    var mContext: Context? = null

    val TAG: String = "DeviceInfoArcherCell"

    /**
     * Looked up once on first use and reused by show() and gotoSyncControl(). If the lookup yields
     * null, show() returns false and a tap does nothing.
     */
    val service: IPluginControlService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<IPluginControlService>(IPluginControlService::class.java.name)
    }

    /**
     * Requires an AppCompatActivity context. Because viewModel is lateinit, show() and onBindView
     * depend on this running first.
     */
    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate" + viewModel)
        mContext = context
    }


    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context: Context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.thing_sync_control_item)
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent(
                "sync_control", viewModel, viewModel.deviceBean
            )
            gotoSyncControl()
        }
        return null
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

    override fun onStop() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        //不做动作
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //不做动作
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        //不做动作

    }

    /**
     * Returns false when no device is loaded or the device is a third-party Matter device.
     * Otherwise the answer comes from the service, and a missing device id is passed as an empty
     * string.
     */
    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean ?: return false
        if(deviceBean.isThirdPartMatter()) return false
        return service?.isDeviceSupportSyncControl(viewModel.mDevId ?: "") ?: false
    }

    /**
     * Uses the context saved in onCreate rather than the clicked view's context.
     */
    private fun gotoSyncControl() {
        service?.gotoDeviceSync(mContext!!, viewModel.mDevId ?: "")
    }

}
