/*
 * Drives a screen that creates or edits a group of the STANDARD_SIGMESH type. On construction it
 * reads the launching intent to pick create or edit mode, builds a GroupBuilder and a group model
 * from it, then queries candidate devices and hands them to the view as two lists. On confirm, the
 * selected devices go into the builder; create mode first asks for a name and room through a
 * dialog, while edit mode saves directly. Both paths run through one progress-dialog callback that
 * may bind the new group to a room and then finishes through operateGroupSuccess. onDestroy clears
 * the activity and view, so later callbacks must tolerate nulls.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.model.IProxyGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.MeshGroupResult
import com.calverex.group_usecase_api.core.result.ProcessGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.group.R
import com.calverex.smart.group.action.GroupServiceManager
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.group.utils.DialogUtils
import com.calverex.smart.group.utils.GroupEnum
import com.calverex.smart.group.utils.ParseMeshUtils
import com.calverex.smart.group.view.getDefaultRoomId
import com.calverex.smart.group.view.showAddRoomDialog
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.panel.base.event.GroupDataChangeEventModel
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

class StandardSigMeshPresenter(
    private var mActivity: Activity?,
    private var mView: IGroupListView?
) : BasePresenter(), IGroupListPresenter {
    companion object {
        const val TAG = "StandardSigMeshPresenter"
    }

    /**
     * Stays NONE when there is no activity or no intent extras, in which case operateGroupSuccess
     * does nothing.
     */
    private var mMode: GroupEnum = GroupEnum.NONE
    private var mGroupModel: IGroupModel? = null
    /**
     * Shared state that carries ids, selected devices, name and room id from the dialogs into the
     * model, which is created from this same builder.
     */
    private var mGroupBuilder: GroupBuilder? = null

    private var inputNameDialog: Dialog? = null

    /**
     * Copies the deviceBean of each item the view reports as added into a fresh list; the list is
     * empty once the view has been released.
     */
    private fun getAddedDevices(): ArrayList<DeviceBean> {
        val addedDeviceList: ArrayList<DeviceBean> = ArrayList()
        mView?.let {
            for (panelDeviceItemModel in it.addedDeviceList) {
                addedDeviceList.add(panelDeviceItemModel.deviceBean)
            }
        }
        return addedDeviceList
    }

    /**
     * initData must run first, because the device query relies on mGroupModel and mMode being set.
     */
    init {
        initData()
        queryGroupListData()
    }

    /**
     * For product id, mesh id and category, the stored group bean takes precedence and the intent
     * extras are only a fallback when the bean value is null or empty.
     */
    private fun initData() {
        var devId: String? = null
        var productId: String? = null
        var meshId: String? = null
        var vendorId = ""
        var groupId: Long = -1
        mActivity?.let { activity ->
            val extras = activity.intent?.extras
            if (extras != null) {
                // Checks "extra_group_id" first, then "groupId", defaulting to -1; for example,
                // extras holding only groupId=42 resolve to 42 and select EDIT mode.
                groupId = extras.getLong("extra_group_id", -1)
                if (groupId == -1L) {
                    groupId = extras.getLong("groupId", -1)
                }
                val groupBean = ThingGroupCoreKit.getGroupBean(groupId)
                productId = groupBean?.productId
                if (productId == null || productId?.isEmpty() == true) {
                    productId = extras.getString("productId")
                }
                meshId = groupBean?.meshId
                if (meshId == null || meshId?.isEmpty() == true) {
                    meshId = extras.getString("meshId")
                }
                var groupCategory = groupBean?.category
                if (groupCategory == null || groupCategory.isEmpty()) {
                    groupCategory = extras.getString("vendorId")
                }
                vendorId = ParseMeshUtils.getDeviceMainVenderId(groupCategory)
                devId = extras.getString("devId")
                // The mode depends only on whether some group id was found in the extras.
                if (groupId != -1L) {
                    mMode = GroupEnum.EDIT
                    mView?.setGroupTitle(activity.getString(R.string.group_edit_title))
                } else {
                    mMode = GroupEnum.CREATE
                    mView?.setGroupTitle(activity.getString(com.calverex.smart.base.R.string.group_create))
                }
            }
        }
        // Built even when the activity is null, in which case every id is null, vendorId is empty
        // and groupId is -1.
        mGroupBuilder = GroupBuilder.Builder()
            .setDevId(devId)
            .setProductId(productId)
            .setGroupId(groupId)
            .setVendorId(vendorId)
            .setMeshId(meshId)
            .build()
        mGroupModel =
            GroupCoreManager.newGroupInstance(GroupType.STANDARD_SIGMESH, mGroupBuilder!!)

    }

    /**
     * Shows a non-cancelable progress dialog and returns a callback that may fire several times: a
     * ProcessGroupResult updates the counter and a MeshGroupResult closes the dialog. Returns null
     * when the dialog has no window, and callers then send nothing.
     */
    private fun operateGroup(): IThingDataCallback<IGroupResult>? {
        val dialog = Dialog(mActivity!!, com.calverex.smart.base.R.style.Thing_Progress_Dialog)
        dialog.window ?: return null
        dialog.setContentView(R.layout.bluemesh_dialog_progress)
        val tvProgress = dialog.findViewById<TextView>(R.id.tvProgressTitle)
        tvProgress.text = String.format("%s/%s", 0, 0)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        return object : IThingDataCallback<IGroupResult> {
            override fun onSuccess(result: IGroupResult?) {
                // Results are posted to the UI thread; if the activity has already been released,
                // nothing runs and the dialog stays open.
                mActivity?.runOnUiThread {
                    if (result is ProcessGroupResult) {
                        val progress = result.process
                        val size = result.getSize()
                        tvProgress.text = String.format("%s/%s", progress, size)

                    } else if (result is MeshGroupResult) {
                        dialog.dismiss()
                        // A null or empty failure list means every device operation succeeded.
                        if (result.meshGroupFailList == null || result.meshGroupFailList.isEmpty()) {
                            val groupId: Long = result.getGroupId()
                            // Binds to a room only when the result has a positive group id and a
                            // positive room id was chosen. In that case finishing is left to
                            // OperateGroupRoomCallback, so operateGroupSuccess is skipped here.
                            // For example, groupId 12 with room 0 goes straight to
                            // operateGroupSuccess(true).
                            if (groupId > 0 && (mGroupBuilder?.groupBindRoomid ?: 0L) > 0) {
                                ThingGroupCoreKit.addGroupToRoom(
                                    mGroupBuilder?.groupBindRoomid!!,
                                    groupId,
                                    object : OperateGroupRoomCallback(this@StandardSigMeshPresenter) {})
                                return@runOnUiThread
                            }
                            operateGroupSuccess(true)
                        } else {
                            // The total shown is the number of added plus removed devices; for
                            // example, 3 added and 1 removed gives 4.
                            DialogUtils.operateGroupFail(
                                mActivity!!, result.meshGroupFailList,
                                mGroupBuilder?.addBeans!!.size + mGroupBuilder?.removeBeans!!.size,
                                object : OperateGroupFailCallback(this@StandardSigMeshPresenter) {})
                        }
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                mActivity?.runOnUiThread {
                    dialog.dismiss()
                    showGroupDataFail(errorCode ?: "", errorMessage ?: "")
                }
            }
        }
    }

    /**
     * Public so the room and failure callbacks can finish the flow. In CREATE mode the group id
     * comes from the builder, or -1 if the builder is missing, and isOpenPanel decides whether to
     * jump to the group page and show a toast.
     */
    fun operateGroupSuccess(isOpenPanel: Boolean) {
        when (mMode) {
            GroupEnum.CREATE -> {
                val groupId = mGroupBuilder?.groupId ?: -1L
                GroupServiceManager.onGroupAdd(groupId)
                mView?.finishActivity()
                EventSender.closeBeforeActivity()
                if (isOpenPanel) {
                    EventSender.sendJumpToGroupPage(groupId)

                    ToastUtil.showToast(mActivity, mActivity!!.getString(com.calverex.smart.base.R.string.success))
                }
            }

            GroupEnum.EDIT -> {
                // Broadcasts a change event on the SDK event bus before closing the screen.
                ThingSmartSdk.getEventBus().post(GroupDataChangeEventModel())

                mView?.finishActivity()
            }

            else -> {}
        }
    }

    /**
     * Splits the devices into the two lists passed to updateAddDeviceList. In CREATE mode, only
     * the device matching the builder's devId that is also online is pre-checked and goes into the
     * first list, and every other device goes into the second. In EDIT mode, the existing
     * isChecked flag decides. A null result yields two empty lists.
     */
    private fun queryGroupListData() {
        mView?.loadStart()
        mGroupModel?.queryDevices(object :
            IThingDataCallback<List<GroupDeviceDetailBean>?> {
            override fun onSuccess(resultList: List<GroupDeviceDetailBean>?) {
                val offLineList = ArrayList<GroupDeviceDetailBean>()
                val onLineList = ArrayList<GroupDeviceDetailBean>()
                if (resultList != null) {
                    for (groupDeviceDetailBean in resultList) {
                        if (mMode == GroupEnum.CREATE) {
                            if (groupDeviceDetailBean.deviceBean.devId == mGroupBuilder?.devId && groupDeviceDetailBean.isOnline) {
                                groupDeviceDetailBean.isChecked = true
                                onLineList.add(groupDeviceDetailBean)
                            } else {
                                offLineList.add(groupDeviceDetailBean)
                            }
                        } else {
                            if (groupDeviceDetailBean.isChecked) {
                                onLineList.add(groupDeviceDetailBean)
                            } else {
                                offLineList.add(groupDeviceDetailBean)
                            }
                        }
                    }
                }
                mView?.updateAddDeviceList(onLineList, offLineList)
                mView?.loadFinish()
            }

            // The error path also ends the loading state, through showGroupDataFail.
            override fun onError(errorCode: String?, errorMessage: String?) {
                showGroupDataFail(errorCode ?: "", errorMessage ?: "")
            }
        })
    }

    private fun showGroupDataFail(errorCode: String, errorMsg: String) {
        // Errors that arrive after onDestroy are dropped, because both references are null by
        // then.
        if (mActivity != null && mView != null) {
            NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMsg)
            mView?.loadFinish()
        }
    }

    /**
     * Prefills the dialog from the first added device: its name feeds the default group name and
     * the list gives the default room. With no devices selected, the room is -1 and the name is
     * empty. The dialog callback stores the chosen name and room in the builder before creating
     * the group.
     */
    private fun showInputNameDialog() {
        var defaultRoomId: Long = -1
        var deviceName: String? = ""
        if ((mView?.addedDeviceList?.size ?: 0) > 0) {
            deviceName = mView!!.addedDeviceList[0].deviceBean.name ?: ""
            defaultRoomId = getDefaultRoomId(mView!!.addedDeviceList)
        }
        mActivity?.let { activity ->
            showAddRoomDialog(activity, defaultRoomId,
                activity.getString(
                    com.calverex.smart.base.R.string.group_add_default_name, deviceName
                ),
                callback = { roomName, roomId ->
                    mGroupBuilder?.setGroupName(roomName)
                    mGroupBuilder?.setGroupBindRoomid(roomId)
                    createGroup()
                }
            )
        }
    }

    /**
     * Nothing is sent to the model when operateGroup returned null.
     */
    fun createGroup() {
        operateGroup()?.run {
            mGroupModel?.createGroup(this)
        }
    }

    /**
     * The selection is stored in the builder before branching, so both createGroup and saveGroup
     * see the current choices. Create mode stops with an error tip when there is no network,
     * before any dialog opens.
     */
    override fun doConfirm() {
        mGroupBuilder?.setAllSelectedBeans(getAddedDevices())
        if (mMode == GroupEnum.CREATE) {
            if (!NetworkUtil.networkAvailable(mActivity)) {
                NetworkErrorHandler.showErrorTip(mActivity, "103")
                return
            }
            showInputNameDialog()
        } else {
            saveGroup()
        }
    }

    /**
     * Releases the model and handler, then clears the activity and view so pending callbacks
     * become no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGroupModel?.onDestroy()
        mHandler.destroy()
        mActivity = null
        mView = null
    }

    /**
     * Assumes the model is an IProxyGroupModel; when it reports no data, the screen just closes
     * without showing a progress dialog.
     */
    fun saveGroup() {
        if ((mGroupModel as IProxyGroupModel).isDataEmpty) {
            mView?.finishActivity()
        } else {
            operateGroup()?.run {
                mGroupModel?.saveGroup(this)
            }
        }
    }
}
