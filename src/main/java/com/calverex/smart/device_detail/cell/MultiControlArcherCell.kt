/*
 * Adds a device-detail menu row that opens the multi-control linking screen for the current
 * device. onCreate must run first: it fetches the activity-scoped DeviceDetailViewModel and keeps
 * the context that the other methods use. show decides visibility from the view model's device and
 * the plugin control service. onBindView titles the inflated row and sends each tap through a
 * statistics event into navigation.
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
import com.calverex.smart.control.plug.api.IPluginControlService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

@ArcherCell(
    name = "bind_multi_control_link",
    type = CellType.DEFAULT
)
class MultiControlArcherCell : IArcherCell  {
    val TAG = "DeviceInfoArcherCell"
    var mContext: Context? = null

    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding : DetailItemDeviceInfoBinding
    /**
     * Resolved once, on first use; the safe cast leaves it null when the service is missing or of
     * another type, and then show returns false and navigation does nothing.
     */
    val service by lazy {
        MicroServiceManager.getInstance().findServiceByInterface(IPluginControlService::class.java.name) as? IPluginControlService
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text= context.resources.getString(R.string.thing_device_bind_multi_control_link)
        dataBinding.root.setOnClickListener {
            onMultiControlClick(it)
        }
        return null
    }

    private fun onMultiControlClick(view: View) {
        // The event is sent before the permission check, so taps by restricted users are counted
        // too.
        StatUtil.setSubFunctionEvent("bind_multi_control_link",viewModel,viewModel.deviceBean)
        gotoDevMutilLinkActivity()
    }

    fun gotoDevMutilLinkActivity() {
        // mContext is the activity given to onCreate, so the Activity cast holds here.
        if (viewModel.isAdminRestricted) {
            showNoManagerPermissionTip(mContext!! as Activity)
            return
        }

        service?.apply {
            // A null device id is passed on as an empty string instead of skipping the call.
            gotoMultiControl(mContext!!, viewModel.mDevId?:"")
        }
    }

    /**
     * The cast throws unless the context is an AppCompatActivity, including on null, and it throws
     * before mContext is set.
     */
    override fun onCreate(context: Context?) {
        this.viewModel = ViewModelProvider(context as AppCompatActivity).get(
            DeviceDetailViewModel::class.java
        )
        mContext=context
        L.e(TAG,"onCreate"+viewModel)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }


    /**
     * The lifecycle, state and result callbacks need no work for this row and are left empty.
     */
    override fun onStop() {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    /**
     * Returns false when the device is null, when isThirdPartMatter accepts it, or when no service
     * is found; otherwise the service decides from devId.
     */
    override suspend fun show(): Boolean {
        var showEntrance = false
        viewModel.deviceBean?.apply {
            if (isThirdPartMatter(this)) {
                return false
            }

            service?.run {
                showEntrance = isDeviceSupportMultiControl(devId)
            }
        }
        return showEntrance
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }



}
