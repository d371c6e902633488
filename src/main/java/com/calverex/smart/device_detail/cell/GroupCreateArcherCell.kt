/*
 * Shows a "create group" entry on the device detail screen and opens group creation for the
 * current device. onCreate takes the activity-scoped DeviceDetailViewModel, which show, onBindView
 * and clicks all read afterwards. show decides visibility from admin status, the device bean, a
 * third-party Matter check and ThingGroupManager support. A click logs stats and then goes through
 * gotoAddGroup, which applies the admin restriction before calling createGroup.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.calverex.group_ui_api.ThingGroupManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.homepage.utils.StatUtil

@ArcherCell(name = "group_create", type = CellType.DEFAULT)
class GroupCreateArcherCell : IArcherCell {

    val TAG = "GroupCreateArcherCell"
    lateinit var viewModel: DeviceDetailViewModel
    var mContext: Context? = null
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    val VERSION_1_0_2 = "1.0.2"

    /**
     * A restricted admin sees the tip, and neither the page stat nor createGroup runs. mDevId!!
     * throws if the device id is null, and createGroup is skipped when mContext is not an
     * Activity.
     */
    private fun gotoAddGroup() {
        if (viewModel.isAdminRestricted) {
            showNoManagerPermissionTip(mContext as Activity)
            return
        }
        StatUtil.setStatOpenPageEvent("device_group_page", viewModel.deviceBean)
        if (mContext is Activity) {
            ThingGroupManager.getInstance().createGroup(mContext as Activity, viewModel.mDevId!!)
        }
    }

    override fun onBindView(view: View): IThingBaseData? {
        val resource = view.context.resources

        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        // The title string comes from the base module's resources, while the layout comes from the
        // device_detail module's.
        dataBinding.menuListTitle.text = resource.getString(R.string.group_create)
        dataBinding.root.setOnClickListener {
            // The name is fully qualified because the imported StatUtil is the homepage one, used
            // for the page-open event.
            com.calverex.smart.device_detail.utils.StatUtil.setSubFunctionEvent(
                "group_create",
                viewModel,
                viewModel.deviceBean
            )
            PanelLogRecorder.getInstance().handleLog(3, null)
            gotoAddGroup()
        }
        return null
    }

    override fun onCreate(context: Context?) {

        // The context must be an AppCompatActivity, or this cast throws.
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
        mContext = context
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_device_info, parent, false)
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Example: for an admin whose device is third-party Matter with an empty parentId, the result
     * is false. With a parentId present, ThingGroupManager decides. A null mDevId is passed to it
     * as an empty string.
     */
    override suspend fun show(): Boolean {
        if (!viewModel.isAdmin) {
            return false
        }

        val deviceBean = viewModel.deviceBean ?: return false

        if (isThirdPartMatter(deviceBean)) {
            if (TextUtils.isEmpty(deviceBean.parentId)) {
                return false
            }
        }

        return ThingGroupManager.getInstance().isSupportCreateGroup(viewModel.mDevId ?: "")
    }
}
