/*
 * Shows, and lets an admin change, the room that the edited device or group sits in, as one row in
 * a cell list. onCreate gets a DevEditViewModel scoped to the host activity, decides whether the
 * row is visible and seeds the room id and name. It then observes the view model's room LiveData
 * so that each change redraws the cell, and each name change also posts a "device_edit" event. A
 * tap either opens a lamp-management route for home type 2 or opens a room chooser whose result
 * calls the view model's move or remove methods. onCreate has to run before show and onBindView,
 * because both read fields that it assigns.
 */
package com.calverex.device.base.info.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calverex.device.base.info.R
import com.calverex.device.base.info.api.custom.AbsDevEditConstructionCustomService
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService
import com.calverex.device.base.info.databinding.CellEditViewBinding
import com.calverex.device.base.info.util.DeviceUtils
import com.calverex.device.base.info.util.RelationConfigUtils
import com.calverex.device.base.info.viewmodel.DevEditViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.bean.DeviceDetailEventModel
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.homepage.getActivity
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

@ArcherCell(name = "set_position", type = CellType.DEFAULT)
class  DevEditPositionCell : AbsBaseArcherCell() {
    val TAG = "DeviceEditCell"
    lateinit var viewModel:DevEditViewModel
    lateinit var dataBinding: CellEditViewBinding
    var context: Context? = null

    /**
     * Looked up lazily on first use and may be null; a null service leaves homeType null in the
     * click handler, so the tap falls through to the room chooser.
     */
    private val familyService: AbsFamilyService? by lazy {
        MicroContext.findServiceByInterface(
            AbsFamilyService::class.java.name
        )
    }

    // 是否显示房间
    var isShow = false
    // 当前展示的RoomId
    var currentRoomId: Long = -1
    // 当前展示的RoomName
    var currentRoomName: String = ""
    //标题
    var title: String = ""


    override fun onCreate(context: Context?) {
        this.context = (context)

        // The context must be an AppCompatActivity, or this cast throws. Using the activity as the
        // ViewModelStoreOwner returns the same DevEditViewModel instance that anything else in
        // that activity gets.
        viewModel = ViewModelProvider(context as (AppCompatActivity)).get(
            DevEditViewModel::class.java
        )

        // Unless home management is supported and the device is not AP-direct, isShow stays false
        // and the title stays empty, so the row is hidden.
        if (RelationConfigUtils.isSupportHomeManager() && !DeviceUtils.isApDirectDevice(viewModel.mDevId) ) {
            viewModel.mRoomBean?.let {
                currentRoomId = it.roomId
                currentRoomName = it.name
            }
            title = if (viewModel.mIsGroup) {
                context.getString(com.calverex.smart.base.R.string.group_position) ?: ""
            } else {
                context.getString(R.string.thing_activator_dev_position) ?: ""
            }
            isShow = true
        }
        // Redraws once with the seeded values, since the observers below only update the cell when
        // their LiveData emits.
        containerControl.updateCell(this)

        viewModel.currentRoomId.observe(context, Observer {
            // A null id maps back to -1, the same value the field starts with.
            currentRoomId = it ?: -1
            containerControl.updateCell(this@DevEditPositionCell)
        })

        viewModel.currentRoomName.observe(context, Observer {
            currentRoomName = it ?: ""

            // Tells event-bus listeners the new room name; the payload map holds only the roomName
            // key.
            val ev = DeviceDetailEventModel()
            ev.id = "device_edit"
            val params = hashMapOf<String, String>()
            params["roomName"] = currentRoomName
            ev.data = params
            ThingSdk.getEventBus().post(ev)

            containerControl.updateCell(this@DevEditPositionCell)
        })
    }

    override suspend fun show(): Boolean {
        // A family business service that reports rooms unsupported hides the row whatever isShow
        // says; if no such service is registered, isShow decides alone.
        val familyService = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyBusinessService>(AbsFamilyBusinessService::class.java.name)
        if (familyService != null && !familyService.isSupportRoom(context)) {
            return false
        }
        return isShow
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.cell_edit_view, parent, false)
    }

    override fun onBindView(view: View): IThingBaseData? {
        L.e(TAG, "editPosition onBindView")
        dataBinding = CellEditViewBinding.bind(view)
        dataBinding.tvTitle.text = title
        dataBinding.tvSubTitle.text = currentRoomName
        dataBinding.apply {
            // The arrow shows under the same condition that makes the click do anything, so the
            // two checks must change together; INVISIBLE keeps the arrow's layout space.
            if (viewModel.isAdmin() && isSupportEditPosition()) {
                ivMore.visibility = View.VISIBLE
            } else {
                ivMore.visibility = View.INVISIBLE
            }
        }
        view.setOnClickListener {
            if (viewModel.isAdmin() && isSupportEditPosition()) {
                val activity = (context?.getActivity()) as FragmentActivity
                // A restricted admin only sees an info dialog whose confirm action is empty, and
                // the tap ends there.
                if (viewModel.isAdminPermissionRestricted){
                    FamilyDialogUtils.showConfirmDialog(activity,
                        activity.getString(R.string.family_permission_action_illegal_tip),
                        activity.getString(R.string.family_permission_action_illegal_desc) ,
                        activity.getString(R.string.family_permission_iknow),
                        {
                        }
                    )
                    return@setOnClickListener
                }
                // When no current home id is available, 0 is passed as the home id.
                val homeType = familyService?.getCurrentHomeType(familyService?.getCurrentHomeId() ?: 0L)
                // For home type 2 the two checks below are independent, so each one whose
                // condition holds starts its own navigation to the same route.
                if(homeType != null && homeType == 2){
                    viewModel.mDevId?.let {
                        UrlRouter.execute(context, "thingsmart://thing_light_homepage_lamp_manage", Bundle().apply {
                            putString("devId", it)
                            // Falls back to 0 when the view model has no room bean.
                            putLong("roomId",viewModel.getRoomBean()?.roomId ?: 0L)
                        })
                    }
                    if(viewModel.mIsGroup && viewModel.mGroupId > 0){
                        UrlRouter.execute(context, "thingsmart://thing_light_homepage_lamp_manage", Bundle().apply {
                            putString("groupId", viewModel.mGroupId.toString())
                            putLong("roomId",viewModel.getRoomBean()?.roomId ?: 0L)
                        })
                    }
                }else{
                    gotoPositionChange(view)
                }
            }
        }
        return null
    }

    /**
     * Returns true when no custom construction service is registered; otherwise that service's
     * answer decides.
     */
    private fun isSupportEditPosition() : Boolean{
        var index = true
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditConstructionCustomService>(
                AbsDevEditConstructionCustomService::class.java.name
            )
        service?.let {
            index = service.isSupportEditPosition()
        }
        return index
    }

    /**
     * This cell keeps no state of its own to release, save or restore, so this and the lifecycle
     * hooks below are left empty.
     */
    override fun onDestroy() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with request code 1005 or 1006 is handled; any other result is ignored.
        if (Activity.RESULT_OK == resultCode && (requestCode == 1005 || requestCode == 1006)) {
            viewModel.mRoomBean = viewModel.getRoomBean()
            // If the extra is missing, the current name is kept; the id below uses currentRoomId
            // as its default in the same way.
            currentRoomName =  data?.getStringExtra("intent_action_roomname") ?: currentRoomName
            currentRoomId = data?.getLongExtra("intent_action_roomid", currentRoomId) ?: currentRoomId

            val ev = DeviceDetailEventModel()
            ev.id = "device_edit"
            val params = hashMapOf<String, String>()
            params["roomName"] = currentRoomName
            ev.data = params
            ThingSdk.getEventBus().post(ev)

            containerControl.updateCell(this@DevEditPositionCell)
        }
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
     * 弹出房间选择弹窗，并将设备或分组移动到所选房间
     */
    private fun gotoPositionChange(view: View) {
        val findServiceByInterface = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyRoomChooseService>(
            AbsFamilyRoomChooseService::class.java.name
        )

        val absDevEditCustomService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDevEditCustomService>(
                AbsDevEditCustomService::class.java.name
            )
        val defaultChooseRoom = absDevEditCustomService?.defaultChosenStatus ?: false

        // Disables the row for 1000 ms so repeated taps don't open several dialogs; the row is
        // re-enabled even if no chooser service is found.
        view.isEnabled = false
        view.postDelayed({
            view.isEnabled = true
        }, 1000)

        // The dialog receives the currently shown room id, so it can mark that room; without a
        // room chooser service nothing opens.
        findServiceByInterface?.showChooseRoomDialog(context?.getActivity() as FragmentActivity, defaultChooseRoom, currentRoomId, object : RoomSelectCallback {
            override fun onCompleteSelected(newRoomId: Long?) {
                // A null selection becomes 0, which the branch below treats as removing the room.
                val roomId = newRoomId ?: 0L
                var name = ""
                newRoomId?.let {
                    val dataBean =
                        PluginManager.service(IThingHomePlugin::class.java).dataInstance
                            .getRoomBean(
                                it
                            )
                    name = dataBean?.name ?: ""
                }
                // With currentRoomId 5, picking room 8 moves the item to 8 under that room's name,
                // picking 5 does nothing, and picking nothing removes the item from room 5.
                if (roomId > 0) {
                    // 如果 newRoomId = 0 则表示移除房间
                    if (roomId != currentRoomId) {
                        // 房间未变化时无需处理
                        if (viewModel.mGroupId != -1L) {
                            // An mGroupId other than -1 marks the item as a group; otherwise the
                            // device id is used.
                            viewModel.setGroupToRoom(roomId, viewModel.mGroupId, name) //分组相关
                        } else
                            viewModel.setDeviceToRoom(roomId, viewModel.mDevId, name)
                    }

                } else {
                    // This holds for every id from -1 upward, including the -1 default, so removal
                    // is requested even when no room was known.
                    if (currentRoomId >= -1) {
                        if (viewModel.mGroupId != -1L) {
                            viewModel.removeGroupFromRoom(currentRoomId, viewModel.mGroupId, "") //分组相关
                        } else
                            viewModel.removeDeviceFromRoom(currentRoomId, viewModel.mDevId, "")
                    }
                }
            }
        })
    }
}
