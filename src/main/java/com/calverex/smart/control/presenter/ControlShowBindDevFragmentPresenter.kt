/*
 * Lets the user bind the current device's switch data point into a multi-control group with data
 * points of other devices. The init block reads the launch arguments, creates the
 * DevMultiLinkModel and loads the group through initData, which rebuilds mGroupDetailBeans with
 * the current device at index 0. Each add, delete or rename changes that list and then calls
 * saveData, which sends the whole list together with the name read back from the view. Rendering
 * goes through updateAdapter, which also rebuilds seletedDevIds. Toggling the enable switch goes
 * through changState, which needs a second member and no parent automation rules.
 */
package com.calverex.smart.control.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.GroupExprBean
import com.calverex.smart.control.dialog.OnDialogCallBack
import com.calverex.smart.control.dialog.createAddMeshDialog
import com.calverex.smart.control.model.BleGatewayViewModel
import com.calverex.smart.control.model.DevMultiLinkModel
import com.calverex.smart.control.model.IModelCallback
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.control.view.IPanelMultiShowBindFragmentView
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlDPInfo
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

/**
 * mContext must be an Activity, because showRenameDialog and showtRestartDialog cast it.
 */
class ControlShowBindDevFragmentPresenter(
    private val mContext: Context,
    val mView: IPanelMultiShowBindFragmentView,
    bundle: Bundle?,
    val viewModel: BleGatewayViewModel
) : BasePresenter() {

    /**
     * Read from the "dpId" launch argument. initDeviceItem parses it with toInt, so when the group
     * is empty it must be non-null and numeric.
     */
    private val dpId: String?
    private val switchName: String?
    private val defaultName: String?
    private var emptyShow: Boolean?
    private val devId: String?
    private var mainId: Long = 0
    /**
     * Zero until a group exists. saveData sends it as it is and takes the id returned by the first
     * successful save.
     */
    private var mutilGroupId: Long = 0
    /**
     * Holds the item added by the latest addDataItem until its save finishes, so a failed save can
     * remove exactly that item. It is null after a delete or rename, so those are not rolled back.
     */
    private var saveGroupExprBean: GroupExprBean.GroupDetailBean? = null
    /**
     * Ordered group members shown in the list. Index 0 is the current device, and a size of one or
     * less means no other device is linked.
     */
    private var mGroupDetailBeans: ArrayList<GroupExprBean.GroupDetailBean> = ArrayList()
    /**
     * Device ids of the members, rebuilt from mGroupDetailBeans on every updateAdapter.
     */
    val seletedDevIds = ArrayList<String>()
    private var mGroupDetailBean: GroupExprBean.GroupDetailBean? = null
    private val mDevMultiLinkModel: DevMultiLinkModel

    /**
     * 规则列表
     */
    private var mParentRules: List<MultiControlGroupParentRule>? = null

    /**
     * 绑定上限
     */
    private var bindMaxValue = 0
    private var mGroupExprBean: GroupExprBean? = null

    /**
     * Removes the member at position and saves. Deleting position 1 from a two-member list such as
     * [self, A] rebuilds the single self item through initDeviceItem(null), reusing mainId and
     * switchName. mutilGroupId stays unchanged, so saveData sends that id with a null member list.
     */
    fun deleteDataItem(position: Int) {
        if (position == 1 && mGroupDetailBeans.size == 2) {
            initDeviceItem(null)
            saveData()
        } else {
            seletedDevIds.remove(mGroupDetailBeans[position].getDevId())
            mGroupDetailBeans.removeAt(position)
            updateAdapter()
            saveData()
        }
    }

    /**
     * Loads only when the view is not in empty mode and a data point id is present. Otherwise the
     * view gets a null list and the current bindMaxValue, which is 0 unless a load has succeeded.
     * emptyShow is null only when the bundle was null, and the !! then throws.
     */
    fun initData() {
        if (!emptyShow!! && dpId != null) {
            mDevMultiLinkModel.getMultiSwitchInfo(devId, dpId, object :
                IModelCallback<MultiControlGroupInfo?> {
                override fun onFailed(code: String?, msg: String?) {
                    NetworkErrorHandler.showErrorTip(mContext, code, msg)
                }

                override fun onSuccess(result: MultiControlGroupInfo?) {
                    // Missing rules become an empty list, so isAutomationState allows toggling. A
                    // missing limit becomes 0.
                    mParentRules = result?.parentRules ?: emptyList()
                    bindMaxValue = result?.bindMaxValue ?: 0
                    initDeviceItem(result?.multiGroup)
                }
            })
        } else mView.updateAdapter(null, bindMaxValue)
    }

    private fun initDeviceItem(
        groupMultiExprBean: MultiControlGroup?
    ) {
        // Both lists are cleared first, so a reload never duplicates entries.
        mGroupDetailBeans.clear()
        seletedDevIds.clear()
        // With no group or no members, the list holds only the current device, built from the
        // launch arguments. A group that exists but has no members still supplies its name and id.
        if (groupMultiExprBean?.groupDetail == null || groupMultiExprBean.groupDetail.size == 0) {
            mGroupDetailBeans.add(
                0, initGropDetailBean(
                    devId, dpId!!.toInt(), mainId, switchName
                )
            )
            groupMultiExprBean?.let {
                mView.updateMutilName(groupMultiExprBean.groupName)
                mutilGroupId = groupMultiExprBean.multiControlGroupId.toLong()
            }
            updateAdapter()
            return
        }
        mutilGroupId = groupMultiExprBean.multiControlGroupId.toLong()
        mView.updateMutilCheck(groupMultiExprBean.enabled)
        mView.updateMutilName(groupMultiExprBean.groupName)
        val detailList = groupMultiExprBean.groupDetail
        // Server order [A, self, B] becomes [self, A, B]: the current device is inserted at 0 and
        // every other member is appended in order.
        for (detail in detailList) {
            val dpName = detail.dpName
            val devId = detail.devId
            val dpId = detail.dpId.toInt()
            val multiId = detail.multiControlId.toLong()
            val detailBean =
                initGropDetailBean(devId, dpId, multiId, dpName)
            // the current device is always kept at the head of the list
            if (TextUtils.equals(detail.devId, this.devId)) {
                // Kept so that deleteDataItem can later rebuild the lone current-device item with
                // its server id.
                mainId = multiId
                mGroupDetailBeans.add(0, detailBean)
            } else {
                mGroupDetailBeans.add(detailBean)
            }
        }
        updateAdapter()
    }

    /**
     * Builds one member bean and, as a side effect, stores it in mGroupDetailBean.
     */
    private fun initGropDetailBean(
        devId: String?, dpId: Int, id: Long, switchName: String?
    ): GroupExprBean.GroupDetailBean {
        return GroupExprBean.GroupDetailBean().apply {
            this.devId = devId
            this.dpId = dpId
            this.switchName = switchName
            this.id = id
            mGroupDetailBean = this
        }
    }

    /**
     * Refreshes seletedDevIds before handing the list to the view, so both describe the same
     * members.
     */
    private fun updateAdapter() {
        updateSelectIds()
        mView.updateAdapter(mGroupDetailBeans, bindMaxValue)
    }

    private fun updateSelectIds() {
        seletedDevIds.clear()
        for (bean in mGroupDetailBeans) {
            seletedDevIds.add(bean.devId)
        }
    }

    /**
     * Appends a new member and saves at once. The view is refreshed only when the save callback
     * runs, and a failed save removes this bean again through saveGroupExprBean.
     */
    fun addDataItem(devId: String?, dpId: Int, id: Long, switchName: String?) {
        saveGroupExprBean = initGropDetailBean(devId, dpId, id, switchName)
        mGroupDetailBeans.add(saveGroupExprBean!!)
        saveData()
    }

    /**
     * Offers the gateways that MeshFilterUtils lists for devId. The dialog position indexes
     * bindList directly, because nameList is built in the same order.
     */
    fun addToMesh(devId: String) {
        val nameList: MutableList<String> = ArrayList()
        val bindList = MeshFilterUtils.getMeshBindList(devId)
        for (dev in bindList) {
            val name = dev.name
            nameList.add(name)
        }
        // With no candidate gateway, an information dialog is shown and nothing else happens.
        if (nameList.isEmpty()) {
            ThingCommonDialog.Builder(mContext)
                .setMessage(mContext.resources.getString(R.string.thing_control_unavailable_gateway))
                .setPositiveButton(mContext.resources.getString(com.calverex.smart.base.R.string.thing_confirm))
                .show()
            return
        }
        val title = mContext.resources.getString(R.string.thing_control_dev_need_bind_to_gateway)
        createAddMeshDialog(
            mContext,
            title,
            nameList,
            object : OnDialogCallBack {
                override fun onCancel() {}
                override fun onSelected(position: Int, element: CharSequence) {
                    val selectBean = bindList[position]
                    val gwId = selectBean.devId
                    // Loading is shown before the view model request, and nothing in this
                    // presenter hides it.
                    mView.showLoading()
                    viewModel.bleToGateWay(gwId, devId)
                }
            })
    }

    fun showRenameDialog() {
        // Renaming needs at least one linked device besides the current one.
        if (mGroupDetailBeans.size <= 1) {
            ToastUtil.shortToast(mContext, R.string.thing_device_add_link_device_tip)
            return
        }

        FamilyDialogUtils.showInputNotEmptyDialog(mContext as Activity,
            mContext.getString(R.string.thing_device_bind_multi_control_group_name),
            "",
            "",
            mView.mutilGroupName(),
            mContext.getString(com.calverex.smart.base.R.string.save),
            mContext.getString(com.calverex.smart.base.R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {}
                // Rejects empty names and names longer than 15 characters with a toast. A valid
                // name is pushed to the view first, because saveData reads the name back from
                // mView.mutilGroupName().
                override fun onConfirm(titleName: String): Boolean {
                    hindKeybord()
                    if (TextUtils.isEmpty(titleName)) {
                        ToastUtil.shortToast(mContext, R.string.thing_device_name_not_empty)
                        return true
                    }
                    if (titleName.length > 15) {
                        ToastUtil.shortToast(mContext, R.string.thing_device_mutil_name_limit)
                        return true
                    }
                    mView.updateMutilName(titleName)
                    if (mGroupDetailBeans.size > 1) {
                        saveData()
                    }
                    return true
                }
            })
    }

    /**
     * check is the state the user just picked. Each early exit sets the view back to !check, so
     * the switch shows the unchanged state.
     */
    fun changState(check: Boolean) {
        if (mGroupDetailBeans.size <= 1) {
            mView.updateMutilCheck(!check)
            ToastUtil.shortToast(mContext, R.string.thing_device_add_link_device_tip)
            return
        }
        // Blocked when automation rules depend on the group. isAutomationState has already shown
        // the explanation dialog.
        if (isAutomationState()) {
            mView.updateMutilCheck(!check)
            return
        }
        mDevMultiLinkModel.changeMutilControlSwitch(
            mutilGroupId,
            check,
            object : IModelCallback<Boolean?> {

                override fun onFailed(code: String?, msg: String?) {
                    NetworkErrorHandler.showErrorTip(
                        mContext,
                        code,
                        mContext.getString(com.calverex.smart.base.R.string.fail)
                    )
                    // Failure inverts whatever the view shows now, which undoes the user's toggle.
                    mView.updateMutilCheck(!mView.mutilCheck())
                }

                override fun onSuccess(result: Boolean?) {
                    // The toast text follows the view's current switch state, not the returned
                    // result.
                    val tips = mContext.getString(
                        if (mView.mutilCheck()) R.string.thing_device_bind_status_enable else R.string.thing_device_bind_status_disable
                    )
                    toast(tips)
                }
            })
    }

    /**
     * Returns true and shows a notice when parent rules exist. Before initData succeeds,
     * mParentRules is null, so this returns false.
     */
    fun isAutomationState(): Boolean {
        if (!mParentRules.isNullOrEmpty()) {
            FamilyDialogUtils.showConfirmDialog(
                mContext,
                "",
                mContext.getString(R.string.thing_device_bind_auto_error),
                mContext.getString(com.calverex.smart.base.R.string.Confirm),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {}
                    override fun onCancelClick() {}
                }
            )
            return true
        }
        return false
    }

    private fun toast(tips: String) {
        ToastUtil.shortToast(mContext, tips)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases the model created in init.
        mDevMultiLinkModel.onDestroy()
    }

    /**
     * Sends the group id, the name shown in the view and the members as device and data point
     * pairs. With one member or fewer, the member list is sent as null.
     */
    fun saveData() {
        mDevMultiLinkModel.saveMutilControlSwitch(
            mutilGroupId,
            mView.mutilGroupName(),
            if (mGroupDetailBeans.size <= 1) null else mGroupDetailBeans.map {
                UpdateMultiControlDPInfo().apply {
                    dpId = it.dpId
                    devId = it.devId
                }
            },
            object : IModelCallback<MultiControlGroup?> {
                override fun onFailed(code: String?, msg: String?) {
                    // Only a pending addition is rolled back. The list holds no nulls, so
                    // remove(null) changes nothing when no bean is pending.
                    mGroupDetailBeans.remove(
                        saveGroupExprBean
                    )
                    saveGroupExprBean = null
                    updateAdapter()
                    if (mGroupDetailBeans.size <= 1) mView.updateMutilCheck(false) else mView.updateMutilCheck(true)
                    showtRestartDialog(msg)
                }

                override fun onSuccess(result: MultiControlGroup?) {
                    result?.let {
                        // Takes the server id only for a newly created group and keeps an existing
                        // id.
                        if (mutilGroupId == 0L) mutilGroupId = it.multiControlGroupId.toLong()
                    }
                    saveGroupExprBean = null
                    updateAdapter()
                    // Back to a lone member: the switch is turned off and the name is reset to the
                    // "name" launch argument.
                    if (mGroupDetailBeans.size <= 1) {
                        mView.updateMutilCheck(false)
                        mView.updateMutilName(defaultName)
                    } else mView.updateMutilCheck(true)
                }

            })
        // Sets the switch right away from the local count, before any callback arrives: two or
        // more members show it on.
        if (mGroupDetailBeans.size <= 1) mView.updateMutilCheck(false) else mView.updateMutilCheck(
            true
        )
    }

    fun showtRestartDialog(errorMsg: String?) {
        // Shows the save error message in a confirm dialog whose button handlers do nothing.
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog(
            mContext as Activity,
            mContext.getString(com.calverex.smart.base.R.string.thing_simple_confirm_title),
            errorMsg,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {}
                override fun onCancelClick() {}
            }
        )
    }

    /**
     * Called from the rename confirm. It toggles the soft input with 0 as show flags and
     * HIDE_NOT_ALWAYS as hide flags.
     */
    fun hindKeybord() {
        (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            0,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after the lists above exist. initData starts loading as soon as the presenter is built.
     */
    init {
        devId = bundle?.getString("devId")
        dpId = bundle?.getString("dpId")
        defaultName = bundle?.getString("name")
        switchName = bundle?.getString("switchName")
        emptyShow = bundle?.getBoolean("emptyShow")
        mDevMultiLinkModel = DevMultiLinkModel(mContext, mHandler)
        initData()
    }
}
