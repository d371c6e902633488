/*
 * Provides the "scene_and_automation" row of the device detail list, a titled entry that opens the
 * device's manual and smart page when tapped. onCreate must run first, because it sets the
 * lateinit viewModel and reads the is_scene_support flag, and show() uses both to decide whether
 * the row appears. onBindView sets the title and a click handler that records a statistic and a
 * panel log entry before routing by URL with the current device id.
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
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel

/**
 * 场景、自动化
 */
@ArcherCell(name = "scene_and_automation", type = CellType.DEFAULT)
class SceneAutomationArcherCell : IArcherCell {
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    var context: Context? = null
    var isSceneSupport = false
    lateinit var viewModel: DeviceDetailViewModel
    val TAG = "DeviceInfoArcherCell"

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity; a ViewModelProvider on it returns the one
        // DeviceDetailViewModel kept for that activity, so the device and group beans here are the
        // ones the activity's other cells read.
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate$viewModel")

        this.context = context
        // Read once here; while it is false, show() can never return true, for devices and groups
        // alike.
        isSceneSupport = context?.resources?.getBoolean(R.bool.is_scene_support) ?: false
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(
            R.layout.detail_item_device_info,
            parent, false
        )
    }

    override fun onBindView(view: View): IThingBaseData? {
        val mContext = view.context
        val bind = DetailItemDeviceInfoBinding.bind(view)
        dataBinding = bind
        bind.menuListTitle.text =
            mContext.resources.getString(R.string.thing_scene_and_automation)
        // The device id is read from viewModel when the row is tapped, not when it is bound.
        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("scene_and_automation", viewModel, viewModel.deviceBean)
            PanelLogRecorder.getInstance().handleLog(2, null)
            UrlRouter.execute(
                mContext,
                "thingSmart://devManualAndSmart?devId=${viewModel.mDevId}"
            )
        }
        return null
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
        // A shared device, or one for which isThirdPartMatter is true, is hidden outright; a
        // device with any of the five listed flags set does not return here but falls through to
        // the group check, e.g. an isZigBeeWifi device with scene support and no group bean ends
        // with false.
        viewModel.deviceBean?.let {
            if (it.isShare) return false
            if (isThirdPartMatter(it)) return false
            if (isSceneSupport && !it.isBlueMeshWifi && !it.isSigMeshWifi && !it.is433Wifi && !it.isZigBeeWifi && !it.isInfraredWifi) return true
        }
        viewModel.mGroupBean?.let {
            if (it.isShare) return false
            if (isSceneSupport) return true
        }
        return false
    }

}
