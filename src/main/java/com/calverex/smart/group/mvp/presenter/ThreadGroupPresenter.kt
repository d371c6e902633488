/*
 * Drives the create-or-edit screen for a thread-type group. The constructor reads the launching
 * intent once to choose create or edit mode and set the title. It then builds a GroupBuilder,
 * creates the group model through GroupCoreManager and queries the devices, all into state
 * inherited from AbstractPresenter. After a save or create, the success callbacks dismiss the
 * loading dialog and close the screen. On create, doLast also shows a toast, posts navigation
 * events and reports the new group to GroupServiceManager.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.result.CommonGroupResult
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.R
import com.calverex.smart.group.action.GroupServiceManager
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

class ThreadGroupPresenter(activity: Activity,
                           view: IGroupListView
) : AbstractPresenter(activity, view), IGroupListPresenter {

    /**
     * Runs after the superclass constructor, so the builder, model and mode flag are set before
     * the view asks about any rows.
     */
    init {
        processInitData()
    }

    override fun processInitData() {
        // With no extras the whole block is skipped: no title is set, no builder or model is
        // created and no devices are queried.
        val bundle = activity.intent.extras
        bundle?.apply {
            // A missing id falls back to -1, which means create mode. For example, extra_group_id
            // 42 loads group 42 for editing, while no id creates a new group.
            val groupId = getLong("extra_group_id", -1)
            if (groupId != -1L) {
                groupBean = ThingGroupCoreKit.getGroupBean(groupId)
                view.setGroupTitle(activity.getString(R.string.group_edit_title))
            } else {
                isCreateGroup = true
                view.setGroupTitle(activity.getString(com.calverex.smart.base.R.string.group_create))
            }
            val productId: String? = getString("extra_product_id")
            val devId: String? = getString("extra_dev_id")
            // A missing device id is passed on as the string "-1" rather than null.
            deviceBean = ThingGroupCoreKit.getDeviceBean(devId ?: "-1")

            // to init groupBuilder
            groupBuilder = GroupBuilder.Builder()
                .setDevId(devId)
                .setProductId(productId)
                .setGroupId(groupId)
                .build()

            // Needs the builder made just above, so these two steps must stay in this order.
            groupModel = GroupCoreManager.newGroupInstance(GroupType.THREAD,
                groupBuilder)
            queryDevices()
        }
    }

    override fun processSaveGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        // Both branches end the same way, so the result type does not change what happens.
        result.apply {
            if (this is CommonGroupResult) {

                view.finishActivity()
            } else {

                view.finishActivity()
            }
        }
    }

    /**
     * Only a CommonGroupResult moves on; any other result dismisses the dialog but leaves the
     * screen open.
     */
    override fun processCreateGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        result.apply {
            if (this is CommonGroupResult) {
                val group = ThingGroupCoreKit.getGroupBean(
                    this.groupId
                )
                // Stays null if the new group is not found by its id.
                groupBuilder.localId = group?.localId
                doLast(true)
            }
        }
    }

    /**
     * Either path reports the group and finishes. Only the success path with the create flag set
     * also asks for a jump to the new group's page.
     */
    override fun doLast(isOpenPanel: Boolean) {
        if (isOpenPanel) {
            ToastUtil.showToast(activity,
                activity.getString(com.calverex.smart.base.R.string.success))
            if (isCreateGroup) {
                EventSender.closeBeforeActivity()
                EventSender.sendJumpToGroupPage(groupBuilder.groupId)
            }
        } else {
            EventSender.closeBeforeActivity()
        }
        GroupServiceManager.onGroupAdd(groupBuilder.groupId)
        view.finishActivity()
    }

    /**
     * In create mode, only the launching device is preselected, and only while online. For
     * example, a row for that device that is offline comes back unchecked. The answer is also
     * written back to the bean so the row matches.
     */
    override fun isChecked(groupBean: GroupDeviceDetailBean): Boolean {
        val device = groupBean.deviceBean
        val isChecked: Boolean = if (isCreateGroup) {
            device.devId == groupBuilder.devId && device.isOnline
        } else {
            groupBean.isChecked
        }
        if (isChecked) {
            groupBean.isChecked = true
        } else {
            groupBean.isChecked = false

        }
        return isChecked
    }

    override val loadingLayout: Int
        get() = R.layout.bluemesh_dialog_loading

}
