package com.calverex.smart.family.room.presenter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.bussines.ipcService
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.interior.api.IThingHomePlugin

/** Joins the room's video device page to the room settings' model: the room's cameras, the one shown. */
class RoomVideoDevicePresenter(
    fragment: Fragment,
    private val view: IRoomSettingVideoDeviceFragment,
    private val viewModel: RoomSettingViewModel,
) : BasePresenter() {

    private val successObserver = Observer<Int?> {
        if (it == RoomSettingViewModel.ACTION_ROOM_SETTING_VIDEO_BINDING_DEV) {
            view.hideLoadingDialog()
            view.closePage()
        }
    }
    private val failObserver = Observer<String?> { view.hideLoadingDialog(); it?.let(view::showErrorMsg) }

    init {
        // The success result is kept by the model: one of an earlier visit must not close this one.
        viewModel.getRequestActionSuccess().value = null
        val owner = fragment.viewLifecycleOwner
        viewModel.getRequestActionSuccess().observe(owner, successObserver)
        viewModel.getRequestActionFail().observe(owner, failObserver)
    }

    /** The room's devices that the camera service knows as cameras, none checked. */
    fun getAllIpcDevice(roomId: Long) {
        val room = PluginManager.service(IThingHomePlugin::class.java).dataInstance.getRoomBean(roomId)
        val cameras = room?.deviceList.orEmpty().filter {
            ipcService?.isIpcDevice(it.devId) == true || ipcService?.hasIpcCapacity(it.devId) == true
        }
        view.updateData(cameras.map { RoomVideoDevBean(it.devId, it.name ?: "", it.iconUrl ?: "", false) })
    }

    /** Saves the checked devices as the ones the room's device list shows video of. */
    fun saveVideoDeviceInRoom(roomId: Long, list: List<RoomVideoDevBean>?) {
        view.showLoadingDialog()
        viewModel.setRoomVideoBindDevList(roomId, list.orEmpty().filter { it.isChecked }.map { it.devId })
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getRequestActionSuccess().removeObserver(successObserver)
        viewModel.getRequestActionFail().removeObserver(failObserver)
    }
}
