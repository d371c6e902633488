/*
 * Renders the footer button of a device detail screen, which removes the device or dismisses the
 * group the screen shows. In onCreate the cell takes the DeviceDetailViewModel scoped to the
 * hosting activity, so onCreate must run before show, onBindView or any click, because those read
 * the lateinit viewModel. The groupState property turns the view model's device or group bean into
 * one DeviceAndGroupEnum value. getText uses that value to choose the button label, and
 * onDeviceOrGroupRemove uses it to choose between removeDevice and removeGroup.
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
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemButtonBinding
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.showNoManagerPermissionTip
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.theme.ThingTheme

@ArcherCell(name = "footer", type = CellType.DEFAULT)
class FooterArcherCell : IArcherCell {

    val TAG = "FooterArcherCell"
    lateinit var viewModel: DeviceDetailViewModel
    var mContext: Context? = null
    lateinit var dataBinding: DetailItemButtonBinding


    /**
     * A non-null deviceBean wins over mGroupBean, so when both are set the result is a DEVICE_
     * value. Null means neither is present, which makes getText return an empty label and makes
     * removal a no-op.
     */
    private val groupState: DeviceAndGroupEnum?
        get() {
            viewModel.deviceBean?.let { dev ->
                return if (dev.isShare) {
                    DeviceAndGroupEnum.DEVICE_SHARED
                } else {
                    DeviceAndGroupEnum.DEVICE_OWNER
                }
            }

            viewModel.mGroupBean?.let { grp ->
                return if (grp.isShare) {
                    DeviceAndGroupEnum.GROUP_SHARED
                } else {
                    DeviceAndGroupEnum.GROUP_OWNER
                }
            }

            return null
        }

    /**
     * The root of the binding is itself the text view, which is why color, text and the click
     * listener are all set on root. No data is returned.
     */
    override fun onBindView(view: View): IThingBaseData? {
        dataBinding = DetailItemButtonBinding.bind(view)
        dataBinding.root.setTextColor(ThingTheme.m2)
        dataBinding.root.text = getText()
        dataBinding.root.setOnClickListener {
            // The stat event fires before the restriction check, so taps blocked by the permission
            // tip are still recorded.
            StatUtil.setSubFunctionEvent("footer", viewModel, viewModel.deviceBean)
            if (viewModel.isAdminRestricted) {
                // The cast relies on onCreate having stored an AppCompatActivity in mContext.
                showNoManagerPermissionTip(mContext as Activity)
                return@setOnClickListener
            }

            onDeviceOrGroupRemove()
        }

        return null
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws. ViewModelProvider keyed on the
     * activity returns the same view model to every cell of that activity.
     */
    override fun onCreate(context: Context?) {
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate$viewModel")
        mContext = context
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_button, parent, false)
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
     * For example, an owned group gives group_dismiss, while a shared device or shared group both
     * give thing_share_delete. Every branch falls back to an empty string when mContext is null.
     */
    fun getText(): String {
        val state = groupState ?: return ""

        return when (state) {
            DeviceAndGroupEnum.DEVICE_OWNER -> mContext?.getString(R.string.cancel_connect) ?: ""
            DeviceAndGroupEnum.DEVICE_SHARED, DeviceAndGroupEnum.GROUP_SHARED -> mContext?.getString(
                R.string.thing_share_delete
            ) ?: ""

            DeviceAndGroupEnum.GROUP_OWNER -> mContext?.getString(R.string.group_dismiss) ?: ""
            else -> ""
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Owned and shared devices both go through removeDevice, and owned and shared groups both go
     * through removeGroup. Nothing is called if mContext is null.
     */
    fun onDeviceOrGroupRemove() {
        L.e(TAG, "on remove start")
        val state = groupState ?: return

        when (state) {
            DeviceAndGroupEnum.DEVICE_OWNER, DeviceAndGroupEnum.DEVICE_SHARED -> {
                mContext?.let { viewModel.removeDevice(it) }
            }

            DeviceAndGroupEnum.GROUP_SHARED, DeviceAndGroupEnum.GROUP_OWNER -> {
                mContext?.let { viewModel.removeGroup(it) }
            }

            else -> {}
        }
    }

    /**
     * The cell is visible only to admins, and only when the view model holds a device, a group or
     * both.
     */
    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean
        val groupBean = viewModel.mGroupBean

        return if (!viewModel.isAdmin) {
            false
        } else if (deviceBean == null && groupBean == null) {
            false
        } else {
            true
        }
    }
}
