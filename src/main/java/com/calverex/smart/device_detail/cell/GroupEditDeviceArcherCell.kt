/*
 * A list cell on the detail screen that shows how many devices a group holds and opens the group
 * editor when tapped. onCreate gets the DeviceDetailViewModel scoped to the activity, which the
 * other cells share. It then sets the `show` flag once and asks the container to rebind the cell
 * whenever currentRoomName changes. onBindView reads the ViewModel, so it must run after onCreate;
 * it renders the count and routes clicks to handleEditClick, which records a stat event and then
 * shows a permission tip or opens the editor.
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.calverex.group_ui_api.ThingGroupManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemRightSubtitleBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

@ArcherCell(name = "group_edit_devices", type = CellType.DEFAULT)
class GroupEditDeviceArcherCell : AbsBaseArcherCell() {

    val TAG = "DeviceInfoArcherCell"
    var show: Boolean = false

    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemRightSubtitleBinding

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onCreate(context: Context?) {
        // The cast requires the context to be an AppCompatActivity, and the ViewModel's scope is
        // that activity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        isSupportGroupEdit()
        L.e(TAG, "onCreate${viewModel}")
        // The emitted room name is ignored; each change only triggers a rebind through the
        // container.
        viewModel.currentRoomName.observe(context as LifecycleOwner) { currentRoomName ->
            containerControl.updateCell(this)
        }
    }

    fun isSupportGroupEdit() {
        // True only when a group id exists, the group manager reports the group as editable, and
        // the user is admin; a null group or id gives false.
        show = viewModel.mGroupBean?.id?.let { ThingGroupManager.getInstance().isSupportEditGroup(it) } == true
                && viewModel.isAdmin
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_right_subtitle, parent, false)
    }

    override fun onDestroy() {

    }


    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemRightSubtitleBinding.bind(view)
        dataBinding.menuListTitle.text = context.resources.getString(R.string.group_edit_devices)
        viewModel.getGroupBean()
        var count = viewModel.mGroupBean?.deviceNum ?: 0
        // The size of the loaded device list wins over the stored device count
        val size = viewModel.mGroupBean?.deviceBeans?.size ?: 0
        if (size != 0) {
            count = size
        }
        // Example: deviceNum 5 with three loaded deviceBeans shows "3", and with an empty or null
        // list shows "5"; a count of 0 leaves the subtitle empty but still visible.
        val countStr = if (count == 0) {
            ""
        } else {
            count.toString()
        }
        dataBinding.menuListSubTitle.text = countStr
        dataBinding.menuListSubTitle.visibility = View.VISIBLE
        dataBinding.root.setOnClickListener { handleEditClick(this, context, it) }
        return null
    }

    companion object {
        internal fun handleEditClick(host: GroupEditDeviceArcherCell, context: Context?, view: View?) {
            StatUtil.setSubFunctionEvent("group_edit_devices", host.viewModel, host.viewModel.deviceBean)
            // A non-Activity context records the stat event and nothing else.
            if (context is Activity) {
                // Restricted admins get the tip and return before the editor is opened.
                if (host.viewModel.isAdminRestricted) {
                    showNoManagerPermissionTip(context)
                    return
                }
                ThingGroupManager.getInstance().editGroup(context, host.viewModel.mGroupId)
            }
        }
    }

    override fun onPause() {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onResume() {
        // The cell is rebound on every resume, so the count is redrawn from the ViewModel each
        // time.
        containerControl.updateCell(this)
    }

    override fun onStop() {
    }

    /**
     * Returns the flag computed in onCreate; group or admin changes made later are not seen here.
     */
    override suspend fun show(): Boolean {
        return show
    }
}
