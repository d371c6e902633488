/*
 * Shared presenter for creating a new group or editing an existing one. Subclasses decide which
 * devices count as selected, which loading layout to use and what happens after success.
 * queryDevices loads devices through groupModel and splits them into added and removable lists for
 * the view. doConfirm copies the view's added devices into groupBuilder. save then either asks for
 * a name and room before createGroup, or calls saveGroup. Both paths show a non-cancelable
 * progress dialog. On error they dismiss it and show a tip; on success they pass the result to the
 * matching abstract hook. groupBuilder must be assigned before doConfirm or any create path runs.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.present.IGroupManagerPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.view.getDefaultRoomId
import com.calverex.smart.group.view.showAddRoomDialog
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

abstract class AbstractPresenter(val activity: Activity, val view: IGroupListView) :
    BasePresenter(), IGroupListPresenter, IGroupManagerPresenter {
    /**
     * Chooses the create path over the edit path in both save and queryDevices.
     */
    var isCreateGroup = false
    var groupModel: IGroupModel? = null
    lateinit var groupBuilder: GroupBuilder
    var groupBean: GroupBean? = null
    var deviceBean: DeviceBean? = null
    /**
     * Holds the progress dialog opened by createGroup or saveGroup, so the error callbacks can
     * dismiss it.
     */
    var dialog: Dialog? = null
    /**
     * Both query paths share this callback. Results are sorted on the UI thread through the
     * subclass's isChecked. A null result gives two empty lists.
     */
    private var callBack = object : IThingDataCallback<List<GroupDeviceDetailBean>> {
        override fun onError(errorCode: String?, errorMessage: String?) {
            showErrorTip(errorCode, errorMessage)
        }

        override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
            activity.runOnUiThread {
                view.loadFinish()
                val removeList = mutableListOf<GroupDeviceDetailBean>()
                val addList = mutableListOf<GroupDeviceDetailBean>()
                result?.forEach { deviceBean ->
                    if (isChecked(deviceBean)) {
                        addList.add(deviceBean)
                    } else {
                        removeList.add(deviceBean)
                    }
                }
                view.updateAddDeviceList(addList, removeList)
            }
        }
    }

    abstract fun isChecked(groupBean: GroupDeviceDetailBean): Boolean
    abstract fun doLast(isOpenPanel: Boolean)

    private fun save() {
        if (isCreateGroup) {
            // The default name comes from the first added device, and is empty when no device is
            // added or its name is null. With no devices the room id is -1.
            val name = if (view.getAddedDeviceList().size > 0) {
                view.getAddedDeviceList()[0].deviceBean.name ?: ""
            } else {
                ""
            }
            val roomId = if (view.getAddedDeviceList().size > 0) {
                view.getAddedDeviceList().getDefaultRoomId()
            } else {
                -1L
            }

            // The dialog's room choice replaces the proposed one in groupBuilder before
            // createGroup runs.
            showAddRoomDialog(
                activity,
                roomId,
                activity.getString(com.calverex.smart.base.R.string.group_add_default_name,name),
            ) { groupName, roomId ->
                groupBuilder.groupName = groupName
                groupBuilder.groupBindRoomid = roomId
                createGroup()
            }
        } else {
            saveGroup()
        }
    }

    private fun createGroup() {
        dialog = generateSaveGroupDialog()
        // The progress dialog is required here. If it has no window, the method returns before the
        // create request is sent.
        if (dialog?.window == null) return
        dialog?.show()
        groupModel?.createGroup(object : IThingDataCallback<IGroupResult> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                dialog?.dismiss()
                showErrorTip(errorCode, errorMessage)
            }

            override fun onSuccess(result: IGroupResult?) {
                // Only Common and Zigbee results carry a group id. Any other result type yields 0,
                // which skips the room binding below.
                val groupId = when(result){
                    is CommonGroupResult -> result.groupId
                    is ZigbeeGroupResult -> result.groupId
                    else -> 0L
                }
                // The group is bound to a room only when both ids are positive. For example, the
                // roomId of -1 that save uses when no devices are added skips the binding and goes
                // straight to processCreateGroupSuccess.
                if (groupId > 0 && groupBuilder.groupBindRoomid.toLong() > 0) {
                    ThingGroupCoreKit.addGroupToRoom(groupBuilder.groupBindRoomid.toLong(), groupId, object : IResultCallback {
                        // The group exists either way, so finish creating it whatever the room binding returns
                        override fun onError(code: String?, error: String?) {
                            processCreateGroupSuccess(result)
                        }

                        override fun onSuccess() {
                            processCreateGroupSuccess(result)
                        }
                    })

                } else {
                    processCreateGroupSuccess(result)
                }
            }
        })
    }


    abstract fun processCreateGroupSuccess(result: IGroupResult?)

    private fun saveGroup() {
        (groupModel as? IProxyGroupModel)?.apply {
            if (isDataEmpty()) {
                view.finishActivity()
                return
            }
        }
        dialog = generateSaveGroupDialog()
        // If groupModel is not an IProxyGroupModel, the safe call returns null and the elvis
        // branch dismisses this dialog right away.
        dialog?.show()
        (groupModel as? IProxyGroupModel)?.saveGroup(object : IThingDataCallback<IGroupResult> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                dialog?.dismiss()
                showErrorTip(errorCode, errorMessage)
            }

            override fun onSuccess(result: IGroupResult?) {
                processSaveGroupSuccess(result)
            }
        }) ?: dialog?.dismiss()
    }

    abstract fun processSaveGroupSuccess(result: IGroupResult?)

    private fun generateSaveGroupDialog(): Dialog {
        val dialog = Dialog(activity, com.calverex.smart.base.R.style.Thing_Progress_Dialog)
        dialog.setContentView(loadingLayout)
        // The progress title starts at "0/0". It is looked up as nullable because the subclass's
        // loadingLayout may not contain that view.
        val tvProgress: TextView? = dialog.findViewById(com.calverex.smart.group.R.id.tvProgressTitle)
        tvProgress?.let {
            it.text = String.format("%s/%s", 0, 0)
        }
        // Neither back nor an outside touch closes the dialog. It only closes through an explicit
        // dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    @get:LayoutRes
    abstract val loadingLayout: Int

    private fun showErrorTip(errorCode: String?, msg: String?) {
        // Runs on the UI thread so it can be called from model callbacks. It also ends the loading
        // state started by queryDevices.
        activity.runOnUiThread {
            NetworkErrorHandler.showErrorTip(activity, errorCode, msg)
            view.loadFinish()
        }
    }

    override fun doConfirm() {
        // Builds a new list from the view's added devices at the moment of confirmation.
        groupBuilder.setAllSelectedBeans(ArrayList(view.getAddedDeviceList().map { it.deviceBean }))
        save()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the model release its own resources along with the presenter.
        groupModel?.onDestroy()
    }

    override fun queryDevices() {
        view.loadStart()
        if (isCreateGroup) {
            groupModel?.queryDevices(callBack)
        } else {
            groupModel?.queryDevicesByGroup(callBack)
        }
    }

    fun getErrorTip(errorCode: Int): String {
        L.i("test_test", "getErrorTip,errorCode:$errorCode")
        // Gives the group-full message for 1 and the Bluetooth-off message for 8. Any other code,
        // including the 0 fallback used below, gives the generic abnormal-state message.
        return when (errorCode) {
            1 -> {
                activity.getString(com.calverex.smart.group.usecase.R.string.bluemesh_device_add_group_full)
            }

            8 -> {
                activity.getString(com.calverex.smart.base.R.string.bluetooth_off)
            }

            else -> activity.getString(com.calverex.smart.base.R.string.state_abnormal)
        }
    }


    fun showFailDeviceListDialog(result: IGroupResult) {
        L.i("test_test", "showFailDeviceListDialog")
        // For Zigbee results, the add and delete failure id lists are merged, with null lists
        // treated as empty. Each id is then mapped to the device's name and icon and to its error
        // tip.
        if (result is ZigbeeGroupResult) {
            val allFail = mutableListOf<String>()
            allFail.addAll(result.addFailList ?: emptyList())
            allFail.addAll(result.delFailLst ?: emptyList())
            DialogUtils.operateGroupFail(
                activity,
                ArrayList(allFail.map {
                    val deviceBean = ThingGroupCoreKit.getDeviceBean(it)
                    MeshGroupFailBean(
                        deviceBean?.name,
                        getErrorTip(result.errorCodes[it] ?: 0),
                        deviceBean?.iconUrl,
                        result.errorCodes[it].toString()
                    )
                }),
                groupBuilder.addBeans.size + groupBuilder.removeBeans.size
            ) {
                // The boolean chosen in the failure dialog is passed straight to the subclass's
                // doLast.
                doLast(it)
            }
        } else if (result is MeshGroupResult) {
            // Mesh results already carry a ready-made failure list. Any other result type shows no
            // dialog at all.
            DialogUtils.operateGroupFail(
                activity,
                result.meshGroupFailList,
                groupBuilder.addBeans.size + groupBuilder.removeBeans.size
            ) {
                doLast(it)
            }
        }
    }


    /**
     * Uses the existing group's flag when a groupBean is set. Otherwise it falls back to the
     * device product's group-support flag, and to false when neither is available.
     */
    fun isStandardGroup(): Boolean = groupBean?.isStandard ?: deviceBean?.productBean?.isSupportSGroup ?: false

}
