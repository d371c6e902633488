/*
 * The top header of the detail screen, showing the icon, name and room of a device or a group and
 * opening the matching edit page on tap. It uses the DeviceDetailViewModel scoped to the activity
 * and keeps the latest currentRoomName value in a field. Each change to that value asks the
 * container to rebind the cell. When both beans exist, onBindView uses the group's values, while
 * show() hides the header when the bean it checks is shared. Clicks go to handleHeaderClick, which
 * records stat events and a log entry, then delegates navigation to an edit service looked up
 * through MicroServiceManager.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.calverex.device.base.info.api.AbsDevEditService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.base.R
import com.calverex.smart.device_detail.databinding.DetailItemHeaderViewBinding
import com.calverex.smart.device_detail.utils.DeviceDetailLogRecorder
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

@ArcherCell(name = "header", type = CellType.DEFAULT)
class HeaderArcherCell : AbsBaseArcherCell() {
    val TAG = "HeaderArcherCell"

    lateinit var viewModel: DeviceDetailViewModel
    lateinit var binding: DetailItemHeaderViewBinding
    /**
     * Holds the last value from the ViewModel observer; it stays empty until the first emission,
     * and while empty the location line is hidden.
     */
    var currentRoomName = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate${viewModel}")

        // Asks for a first bind right away, before any room name has arrived.
        containerControl.updateCell(this)

        // The lambda parameter shadows the field, so `this.` is needed to store the value.
        viewModel.currentRoomName.observe(context as LifecycleOwner) { currentRoomName ->
            L.e(TAG, "onUpdateInfo")
            this.currentRoomName = currentRoomName
            containerControl.updateCell(this)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context)
            .inflate(com.calverex.smart.device_detail.R.layout.detail_item_header_view, parent, false)
    }

    override fun onDestroy() {}

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        val deviceBean = viewModel.deviceBean
        val mGroupBean = viewModel.mGroupBean
        var iconUrl: String? = ""
        var name: String? = ""
        var roomName: String? = ""
        if (deviceBean != null) {
            name = deviceBean.name
            iconUrl = deviceBean.iconUrl
            roomName = if (currentRoomName.isNotEmpty()) {
                currentRoomName
            } else {
                ""
            }
        }

        // This block runs after the device block, so when both beans are non-null the group's name
        // and icon overwrite the device's; the room name is the same cached value in both
        // branches.
        if (mGroupBean != null) {
            name = mGroupBean.name
            iconUrl = mGroupBean.iconUrl
            roomName = if (currentRoomName.isNotEmpty()) {
                currentRoomName
            } else {
                ""
            }
        }

        binding = DetailItemHeaderViewBinding.bind(view)
        // A null or blank URL skips image setup entirely, leaving the view as it was.
        if (!iconUrl.isNullOrBlank()) {
            val builder = GenericDraweeHierarchyBuilder.newInstance(context.resources)
            // The eight values are x/y radius pairs for the four corners, giving every corner a
            // 20-pixel rounding.
            val cornerRadii = floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f)
            builder.setRoundingParams(RoundingParams().apply {
                setCornersRadii(cornerRadii)
            })
            // The loaded image fades in over 3000 ms.
            builder.setFadeDuration(3000)
            val hierarchy = builder.build()
            binding.panelDeviceImgSv.hierarchy = hierarchy
            binding.panelDeviceImgSv.setImageURI(iconUrl)
        }

        binding.tvPanelDeviceNameTv.text = name
        // Example: a cached room "Kitchen" shows the room label followed by ": Kitchen"; an empty
        // cache hides the line with GONE.
        if (!roomName.isNullOrBlank()) {
            binding.tvPanelDeviceLocationDev.visibility = View.VISIBLE
            binding.tvPanelDeviceLocationDev.text =
                context.getString(R.string.room) + ": ${roomName}"
        } else {
            binding.tvPanelDeviceLocationDev.visibility = View.GONE
        }
        binding.root.setOnClickListener {
            // The beans are captured at bind time, so a click uses the values from the last bind
            // rather than the current ViewModel.
            handleHeaderClick(this@HeaderArcherCell, deviceBean, context, mGroupBean, it)
        }
        return null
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
    }

    override fun onStop() {
    }

    override suspend fun show(): Boolean {
        val deviceBean = viewModel.deviceBean
        val mGroupBean = viewModel.mGroupBean
        // The device is checked first: a non-shared device shows the header whatever the group is,
        // a shared device falls through to the group check, and with no bean or only shared ones
        // the header is hidden.
        return if (deviceBean != null && !deviceBean.isShare) {
            L.e(TAG, "header show")
            true
        } else if (mGroupBean != null && !mGroupBean.isShare) {
            true
        } else {
            false
        }
    }

    companion object {
        internal fun handleHeaderClick(
            host: HeaderArcherCell,
            deviceBean: DeviceBean?,
            context: Context,
            mGroupBean: GroupBean?,
            it: View
        ) {
            // Only one key is set: groupId when mIsGroup, thingId otherwise; the device branch
            // requires deviceBean to be non-null.
            val paramMap: MutableMap<String, String> = HashMap(1)
            if (host.viewModel.mIsGroup) {
                paramMap["groupId"] = host.viewModel.mGroupId.toString()
            } else {
                paramMap["thingId"] = deviceBean!!.devId
            }
            // Both events go out with the same map, and only when statService is non-null.
            host.viewModel.statService?.run {
                event("thing_kuwf7ik0mjl3xelhx0xfsqg4naoy50ra", paramMap)
                event("313feb9fdb407bcf03a28ce0e1e3765d", paramMap)
            }
            DeviceDetailLogRecorder.instance?.handleLog(16, null)
            val microServiceManager = MicroServiceManager.getInstance()
            val devEditService =
                microServiceManager.findServiceByInterface<AbsDevEditService>(AbsDevEditService::class.java.name)
            // With no registered edit service nothing navigates, though the events and the log
            // entry have already been recorded.
            if (devEditService != null) {
                val panelName = host.viewModel.getPanelName()
                // Here the device wins when both beans are present, the reverse of onBindView,
                // where the group's name and icon take over.
                if (deviceBean != null) {
                    devEditService.gotoDeviceEditPage(context, deviceBean.devId, panelName)
                    return
                }
                mGroupBean?.let {
                    devEditService.gotoGroupEditPage(context, it.id, panelName)
                }
            }
        }
    }
}
