/*
 * Shows a device-detail row that reports whether location access is allowed for the current
 * device, and opens the location manager when the row is tapped. onCreate gets the activity-scoped
 * DeviceDetailViewModel and asks the container to refresh this cell. show() decides whether the
 * row is visible and, as a side effect, stores the plugin's location status in allowd. onBindView
 * reads allowd to choose the subtitle, so the text reflects the value from the last show() call.
 * When the location manager returns with the expected request code, result and action,
 * onActivityResult refreshes the cell.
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
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.utils.StatUtil as HomepageStatUtil
import com.calverex.smart.location.api.IPluginLocationManagerService

@ArcherCell(name = "location_manage", type = CellType.DEFAULT)
class LocationManageArcherCell : AbsBaseArcherCell() {
    /**
     * Set in onCreate; because it is lateinit, reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemRightSubtitleBinding
    /**
     * Stays null until onCreate runs, and is the context passed to goLocationManager.
     */
    var mContext: Context? = null
    val locationDimensionKey: String = "location-dimensionKey-"
    val TAG: String = "DeviceInfoArcherCell"
    /**
     * Request code passed to goLocationManager and checked again in onActivityResult, so both uses
     * must stay the same value.
     */
    val INTENT_ACTION_LOCATION_ACCESS_SETTINGS = 777
    /**
     * Resolved from MicroContext on first access and cached after that; if it is null, show()
     * returns false and a tap does nothing.
     */
    val locationPluginService: IPluginLocationManagerService? by lazy {
        MicroContext.findServiceByInterface<IPluginLocationManagerService>(
            IPluginLocationManagerService::class.java.name
        )
    }

    /**
     * Written only by show(), and only when the device supports location management; otherwise it
     * keeps its previous value.
     */
    var allowd = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // All three conditions must hold; a null data makes the action check fail, and a
        // RESULT_CANCELED return skips the refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ACTION_LOCATION_ACCESS_SETTINGS && "LOCATION_ACCESS_SETTINGS_CHANGED" == data?.action) {
            containerControl.updateCell(this)
        }
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_device_detail_location_auth_manage)
        // Picks the subtitle from the status cached by show(); this method does not query the
        // plugin again.
        val subTitle = if (allowd) {
            view.context.getString(R.string.thing_location_auth_apply_allowed)
        } else {
            view.context.getString(R.string.thing_location_auth_apply_not_allowed)
        }
        dataBinding.ivRedDot.isVisible = false
        dataBinding.menuListSubTitle.isVisible = true
        dataBinding.menuListSubTitle.text = subTitle
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("location_manage", viewModel, viewModel.deviceBean)
            HomepageStatUtil.setStatOpenPageEvent("device_location_manage_page")
            // The request code makes the result come back through onActivityResult, which then
            // refreshes the subtitle.
            locationPluginService?.goLocationManager(
                mContext,
                viewModel.mDevId,
                INTENT_ACTION_LOCATION_ACCESS_SETTINGS
            )
        }
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity or the cast throws ClassCastException; activity
        // scope gives every caller using the same activity the same ViewModel instance.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(
            DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
        mContext = context
        // Requested only after viewModel is assigned, because show() and the click handler read
        // it.
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_right_subtitle, parent, false)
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

    override suspend fun show(): Boolean {
        // Checks run in this order: a missing device, a third-party Matter device, or a non-admin
        // user hides the row before the plugin is asked.
        val deviceBean = viewModel.deviceBean ?: return false
        if (deviceBean.isThirdPartMatter()) {
            return false
        }
        if (!viewModel.isAdmin) {
            return false
        }
        val supportLocationManage =
            locationPluginService?.isSupportDeviceLocationManage(deviceBean.devId) ?: false
        if (supportLocationManage) {
            // A null status becomes "false", and only the exact string "true" sets allowd; for
            // example "TRUE" leaves it false.
            val deviceLocationStatus =
                locationPluginService?.getDeviceLocationStatus(
                    deviceBean.devId
                ) ?: "false"
            allowd = deviceLocationStatus == "true"
        }
        //权限管理
        return supportLocationManage
    }
}
