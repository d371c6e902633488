/*
 * Provides the "panel_share_group_or_device" row, which opens sharing for the current group or
 * device. onCreate sets the shared viewModel and looks up an AbsDeviceShareService by interface
 * name through MicroContext, and show() and both share paths depend on that service. show() hides
 * the row when the pack config disables sharing, when the user is not admin, or when the service
 * reports no support. On tap, guests are sent to the guest info screen; otherwise the group or
 * device share flow starts, depending on viewModel.mIsGroup.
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
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sharedevice.api.AbsDeviceShareService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.launch

/**
 * 分享设备
 */
@ArcherCell(name = "panel_share_group_or_device", type = CellType.DEFAULT)
class SharedArcherCell : IArcherCell {
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    lateinit var viewModel: DeviceDetailViewModel
    var repo: IDeviceRepository? = null
    var mContext: Context? = null
    val TAG = "SharedArcherCell"
    var deviceShareService: AbsDeviceShareService? = null

    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate$viewModel")
        repo = viewModel.iDeviceRepository
        mContext = context
        // Stays null when no implementation is found; every use is null-safe, so then show()
        // returns false and a tap starts no share flow.
        deviceShareService =
            MicroContext.findServiceByInterface(AbsDeviceShareService::class.java.name)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_item_device_info, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        val mContext = view.context
        val bind = DetailItemDeviceInfoBinding.bind(view)
        dataBinding = bind
        // The title depends on whether mGroupBean is set, while the click handler below branches
        // on mIsGroup instead.
        if (viewModel.mGroupBean != null) {
            dataBinding.menuListTitle.text =
                mContext.resources.getString(R.string.thing_panel_share_group)
        } else {
            dataBinding.menuListTitle.text =
                mContext.resources.getString(com.calverex.smart.base.R.string.menu_title_share)
        }

        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("panel_share_group_or_device", viewModel, viewModel.deviceBean)
            if (viewModel.mIsGroup) {
                gotoGroupShareUserActivity()
            } else {
                gotoDevSharedUserActivity()
            }
        }
        return null
    }

    private fun gotoDevSharedUserActivity() {
        // Guests are redirected and no share flow starts; the same check guards the group path.
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext)
            return
        }
        // Runs in viewModelScope, so the work is cancelled if the ViewModel is cleared, and any
        // Exception thrown is caught and shown as an error tip built from the cause's message and
        // the exception's own message.
        viewModel.viewModelScope.launch {
            try {
                deviceShareService?.gotoShareDevice(mContext, viewModel.mDevId)
            } catch (e: Exception) {
                L.d(TAG, e.message)
                NetworkErrorHandler.showErrorTip(mContext, e.cause?.message, e.message)
            }
        }
    }

    fun gotoGroupShareUserActivity() {
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext)
            return
        }
        // Unlike the device path, this call runs directly, with no coroutine and no exception
        // handling.
        deviceShareService?.gotoShareGroup(mContext, viewModel.mGroupId)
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

    override suspend fun show(): Boolean {
        // The pack config defaults to false when the key is absent; e.g. with disable_device_share
        // unset, an admin user and a group, the result is whatever isSupportGroupShare(mGroupId)
        // returns.
        if (PackConfig.getBoolean("disable_device_share",
                false)) return false
        if (!viewModel.isAdmin) return false

        val result = deviceShareService?.let {
            if (viewModel.mIsGroup) {
                it.isSupportGroupShare(viewModel.mGroupId)
            } else {
                it.isSupportDeviceShare(viewModel.mDevId)
            }
        }?: false
        return result
    }

}
