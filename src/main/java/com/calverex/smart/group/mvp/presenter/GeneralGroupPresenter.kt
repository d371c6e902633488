/*
 * Drives the group device list page for general groups: the constructor reads the page's extras,
 * builds a GroupBuilder and the group model for the given GroupType, then queries the devices.
 * isChecked picks which listed devices start in the group, and both the create and the save
 * success paths go through finishWith, which shows the failed Zigbee devices or closes the page
 * through doLast.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.group_usecase_api.core.result.ZigbeeGroupResult
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.R
import com.calverex.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.usecase.GroupCoreManager
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender

/**
 * The general (Wi-Fi and Zigbee sub-device) group, or with STANDARD_WIFI the Wi-Fi standard group:
 * a new group from the device in "extra_dev_id", or the group in "extra_group_id" edited.
 */
class GeneralGroupPresenter(
    activity: Activity,
    view: IGroupListView,
    private val groupType: GroupType = GroupType.COMMON
) : AbstractPresenter(activity, view) {

    /**
     * Runs from the constructor, so the view must be ready for setGroupTitle and the device query
     * when the presenter is built.
     */
    init {
        processInitData()
    }

    override fun processInitData() {
        val bundle = activity.intent.extras ?: return
        // -1 marks a new group; any other id edits that group, and a missing device or product id
        // falls back to the group's product and its first member.
        val groupId = bundle.getLong("extra_group_id", -1L)
        var devId: String? = bundle.getString("extra_dev_id")
        var productId: String? = bundle.getString("extra_product_id")
        if (groupId != -1L) {
            groupBean = ThingGroupCoreKit.getGroupBean(groupId)
            productId = productId ?: groupBean?.productId
            devId = devId ?: groupBean?.devIds?.firstOrNull()
            view.setGroupTitle(activity.getString(R.string.group_edit_title))
        } else {
            isCreateGroup = true
            view.setGroupTitle(activity.getString(com.calverex.smart.base.R.string.group_create))
        }
        // With no device id, "-1" is looked up instead, so a null id is never passed.
        deviceBean = ThingGroupCoreKit.getDeviceBean(devId ?: "-1")
        groupBuilder = GroupBuilder.Builder()
            .setDevId(devId)
            .setProductId(productId)
            .setGroupId(groupId)
            .build()
        groupModel = GroupCoreManager.newGroupInstance(groupType, groupBuilder)
        queryDevices()
    }

    override fun isChecked(groupBean: GroupDeviceDetailBean): Boolean {
        // A new group starts with the device it was opened from, when online; an edited group
        // with its members.
        val checked = if (isCreateGroup) {
            // Example: creating from device A, an online A starts checked, while an offline A and
            // every other device start unchecked.
            groupBean.deviceBean.devId == groupBuilder.devId && groupBean.isOnline
        } else {
            groupBean.isChecked
        }
        groupBean.isChecked = checked
        return checked
    }

    override fun processCreateGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        finishWith(result)
    }

    override fun processSaveGroupSuccess(result: IGroupResult?) {
        dialog?.dismiss()
        finishWith(result)
    }

    /** Zigbee members that failed are listed first; otherwise the change is done. */
    private fun finishWith(result: IGroupResult?) {
        // A non-empty add-failure or delete-failure list leads to the failure dialog instead of
        // closing.
        if (result is ZigbeeGroupResult && (!result.addFailList.isNullOrEmpty() || !result.delFailLst.isNullOrEmpty())) {
            showFailDeviceListDialog(result)
        } else {
            doLast(true)
        }
    }

    /**
     * Only a successful change shows the toast; a new group also closes the page before and opens
     * the new group's page. The page finishes either way.
     */
    override fun doLast(isOpenPanel: Boolean) {
        if (isOpenPanel) {
            ToastUtil.showToast(activity, activity.getString(com.calverex.smart.base.R.string.success))
            if (isCreateGroup) {
                EventSender.closeBeforeActivity()
                EventSender.sendJumpToGroupPage(groupBuilder.groupId)
            }
        }
        view.finishActivity()
    }

    override val loadingLayout: Int
        get() = R.layout.bluemesh_dialog_loading
}
