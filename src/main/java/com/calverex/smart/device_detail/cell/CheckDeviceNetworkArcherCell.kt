/*
 * Adds a "check_device_network" row that opens the network diagnosis panel for the current device.
 * onCreate resolves the activity-scoped view model and NetDiagnosisService. onBindView fills a
 * title and a subtitle. show() combines device bean checks with the service's own support check.
 * onCreate must run before show() or a click, which read the lateinit viewModel.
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
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService

/**
 * The strings below come from com.calverex.smart.base.R, so this module's layout is referenced
 * by its full name.
 */
@ArcherCell(name = "check_device_network",type = CellType.DEFAULT)
class CheckDeviceNetworkArcherCell(): IArcherCell {
    lateinit var viewModel:DeviceDetailViewModel
    val TAG = "CheckDeviceNetworkArcherCell"

    lateinit var dataBinding: DetailItemRightSubtitleBinding
    /**
     * Null when no diagnosis service is registered; show() then returns false, and a click only
     * records the statistics event.
     */
    var absNetDiagnosisService: NetDiagnosisService? = null


    override fun onCreate(context: Context?) {
        // Throws if the context is null or not an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        absNetDiagnosisService = MicroServiceManager.getInstance().findServiceByInterface<NetDiagnosisService>(NetDiagnosisService::class.java.name)
        L.e(TAG, "onCreate"+viewModel)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(com.calverex.smart.device_detail.R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context

        dataBinding = DetailItemRightSubtitleBinding.bind(view)

        dataBinding.menuListTitle.setText(context.resources.getString(R.string.thing_device_network_status_init))
        dataBinding.menuListSubTitle.setText(context.resources.getString(R.string.thing_device_network_check_immediately))
        // Visibility is set on every bind rather than left to the layout.
        dataBinding.menuListSubTitle.visibility = View.VISIBLE

        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("check_device_network", viewModel, viewModel.deviceBean)
            // Uses the bound view's context, since this cell keeps no context of its own.
            absNetDiagnosisService?.gotoPanelNetDiagnosis(context, viewModel.mDevId)
        }
        return null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override suspend fun show(): Boolean {
        // Order of checks: no bean or a third-party Matter device hides the row, then the
        // capability bit, then the service. The infix calls evaluate as (capability shr 20) and 1.
        // For capability 1048576 this is 1, so the row is hidden. For 1048575 it is 0, and the
        // service decides.
        val deviceBean = viewModel.deviceBean ?: return false
        if (deviceBean.isThirdPartMatter){ return false}
        // Bit 20 of the product capability excludes the network check
        if((deviceBean.productBean.capability shr 20 and 1) == 1){ return  false;}
        // Only reached when the earlier checks pass; a null service yields false.
        return absNetDiagnosisService?.isSupportDeviceNetworkCheck(viewModel.mDevId) ?:false
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onStop() {
    }
}
