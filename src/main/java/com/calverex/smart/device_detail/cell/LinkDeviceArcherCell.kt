/*
 * Shows a "link device" row on the device-detail screen that opens the double-control screen
 * through a plugin control service. onCreate takes the activity-scoped DeviceDetailViewModel.
 * show() decides visibility from the device, the user's admin role and the service's support
 * check. A click logs a stat event and hands the view model's device id to the service, which is
 * looked up lazily on first use.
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
import com.calverex.smart.control.plug.api.IPluginControlService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

@ArcherCell(
    name = "link_device", type = CellType.DEFAULT
)
open class LinkDeviceArcherCell : IArcherCell {

    val TAG = "DeviceInfoArcherCell"

    lateinit var dataBinding: DetailItemDeviceInfoBinding
    var mContext: Context? = null

    lateinit var viewModel: DeviceDetailViewModel

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.detail_item_device_info,
            parent,
            false
        )

    }


    /**
     * If no service is found, nothing happens. mContext must already have been set by onCreate,
     * and a null mDevId is passed as an empty string.
     */
    private fun gotoLinkDevActivity() {
        service?.gotoDoubleControl(
            mContext!!,
            viewModel.mDevId ?: ""
        )
    }

    /**
     * Sets the title text and the click handler, and returns null as its data.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.menu_title_link)
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("link_device", viewModel, viewModel.deviceBean)
            gotoLinkDevActivity()
        }

        return null
    }

    override fun onCreate(context: Context?) {
        // Scoped to the host activity, so this cell shares the same view model with the other
        // cells.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        mContext = context
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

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
     * Each check that fails returns false in this order: no device, third-party matter device,
     * non-admin user, then the service's answer. For example, an admin on an ordinary device is
     * shown the row only when the service returns true.
     */
    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean ?: return false
        if (isThirdPartMatter(deviceBean)){
            return false
        }
        if (!viewModel.isAdmin) {
            return false
        }
        return service?.isDeviceSupportDoubleControl(deviceBean.devId)
            ?: false
    }

    /**
     * Resolved on first access. The safe cast yields null when nothing is registered or the type
     * does not match, and both show() and gotoLinkDevActivity then treat the feature as
     * unavailable.
     */
    val service: IPluginControlService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(
            IPluginControlService::class.java.name
        ) as? IPluginControlService

    }
}
