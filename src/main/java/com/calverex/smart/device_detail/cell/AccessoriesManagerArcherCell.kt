/*
 * Adds an "accessory_manage" row to the device detail list that opens an accessory management
 * screen for the current device through a plugin service. onCreate takes the activity-scoped
 * DeviceDetailViewModel and the context, then asks the container to update this cell. show()
 * decides visibility from the device bean. A successful result for request code 1101 asks the
 * container to update the cell again. onCreate must run before show() or a click, because both
 * read the lateinit viewModel.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService

@ArcherCell(name = "accessory_manage",type = CellType.DEFAULT)
class AccessoriesManagerArcherCell() : AbsBaseArcherCell() {
    /**
     * Same instance that other code gets from this activity's ViewModelProvider, so the device
     * bean and id are shared with the rest of the detail page.
     */
    lateinit var viewModel:DeviceDetailViewModel
    val TAG = "DeviceInfoArcherCell"

    lateinit var dataBinding: DetailItemDeviceInfoBinding

    var mContext: Context?=null

    companion object {
        /**
         * Request code handed to goManageAccessories and matched in onActivityResult; the two must
         * stay equal for the refresh to happen.
         */
        const val INTENT_ACTION_MANAGE_ACCESSORIES = 1101
    }

    /**
     * Looked up on first access and then cached; when no service is registered it stays null, and
     * a click skips navigation but still records both statistics events.
     */
    val iPluginManageAccessoriesService: IPluginManageAccessoriesService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<IPluginManageAccessoriesService>(IPluginManageAccessoriesService::class.java.name)
    }

    private fun startManageAccessories() {
        iPluginManageAccessoriesService?.goManageAccessories(mContext, viewModel.mDevId, INTENT_ACTION_MANAGE_ACCESSORIES)

        StatUtil.setSubFunctionEvent("accessory_manage", viewModel, viewModel.deviceBean)
        StatUtil.setStatOpenPageEvent("device_accessory_manage_page")
    }

    override fun onCreate(context: Context?) {
        // Throws if the context is null or not an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate"+viewModel)
        mContext=context
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context

         dataBinding = DetailItemDeviceInfoBinding.bind(view)

        dataBinding.menuListTitle.text = context.resources.getString(R.string.panel_accessories_manager)

        dataBinding.root.setOnClickListener { startManageAccessories() }
        return null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result or any other request code leaves the cell as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ACTION_MANAGE_ACCESSORIES) {
            containerControl.updateCell(this)
        }
    }

    override suspend fun show(): Boolean {
        // Checks run in order: no bean, a shared device or a third-party Matter device each hide
        // the row. Only a Boolean true under meta key "enableFittings" shows it; a missing key or
        // a value of another type, such as the String "true", falls back to false through the safe
        // cast.
        val deviceBean = viewModel.deviceBean ?: return false
        if (deviceBean.isShare) {
            return false
        }
        if (deviceBean.isThirdPartMatter) {
            return false
        }
        val isEnableFittings = deviceBean.meta?.get("enableFittings") as? Boolean ?: false
        return isEnableFittings
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onDestroy() {
        // Because the service is lazy, this call resolves it first if it was never used.
        iPluginManageAccessoriesService?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onStop() {
    }

    constructor(parcel: Parcel) : this() {

    }

}
