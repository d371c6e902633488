/*
 * Adds a device-detail menu row that opens the device network settings screen. onCreate must run
 * first: it fetches the activity-scoped DeviceDetailViewModel and stores the activity context that
 * show and the click path rely on. show lets the row appear only for admins of unshared devices
 * that have the 4096 attribute bit and the package switch on. A tap logs a statistics event, then
 * checks restriction and admin rights before asking the network-setting service to navigate.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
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
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.thingpackconfig.PackConfig

@ArcherCell(
    name = "net_setting",
    type = CellType.DEFAULT
)
class NetSettingArcherCell : IArcherCell  {
    val TAG = "DeviceInfoArcherCell"
    lateinit var mContext: Context

    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding : DetailItemDeviceInfoBinding

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text= context.getString(R.string.thing_net_pool_set_device_net)
        dataBinding.root.setOnClickListener {
           // Both arguments are the bound row root, because the listener is set on
           // dataBinding.root, which is the view passed in.
           onNetSettingClick(it,view)
        }
        return null
    }

    private fun onNetSettingClick(it: View,view: View) {
        StatUtil.setSubFunctionEvent("net_setting",viewModel,viewModel.deviceBean)
        // Restriction is checked before admin rights, so a restricted user gets the tip and no
        // navigation, and a tap by a non-restricted non-admin does nothing.
        if (viewModel.isAdminRestricted){
            showNoManagerPermissionTip(mContext as Activity)
            return
        }
        // The service is looked up by name on each tap, and the nullable cast makes a missing
        // service skip navigation.
        if (viewModel.isAdmin) {
            (MicroServiceManager.getInstance().findServiceByInterface(
                "com.calverex.smart.device.net.AbsNetSettingService")
                    as AbsNetSettingService?)?.run {
                // A null device id also skips navigation.
                viewModel.mDevId?.apply {
                    // The result callback ignores both values, so nothing in this row reacts to
                    // the outcome.
                    gotoDeviceNetworkSettingControllerWithDevId(
                        view.context,
                        this
                    ) { _, _ -> }
                }
            }
        }
    }
    override fun onCreate(context: Context?) {
        this.viewModel = ViewModelProvider(context as AppCompatActivity).get(
            DeviceDetailViewModel::class.java
        )
        L.e(TAG,"onCreate"+viewModel)
        mContext=context
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override suspend fun show(): Boolean {
        // The checks run in order and the first failing one hides the row; a null device also
        // hides it through the elvis return.
        viewModel.deviceBean?.apply {
            if (!viewModel.isAdmin) {
                //非管理员
                return false
            }
            if (this.isShare) {
                //分享设备
                return false
            }
            if (isThirdPartMatter(this)) {
                return false
            }
            // This is a bit test: a devAttribute of 4097 has the 4096 bit and passes, while 4095
            // lacks it and hides the row.
            if ((this.devAttribute and 4096) == 0L) {
                //非有线 不显示
                return false
            }
            // The call passes true as the default value for open_device_network.
            if (PackConfig.getBoolean("open_device_network", true)) {
                //总开关
                return true
            }
            return false
        }?:return false
    }
    /**
     * The remaining callbacks need no work for this row and are left empty.
     */
    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }
}
