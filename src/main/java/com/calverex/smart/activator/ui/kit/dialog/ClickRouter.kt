/*
 * Routes one click to the branch chosen by the integer type. Each branch casts the untyped first,
 * second and third slots to the types it expects. Each instance must therefore be built with a
 * type and argument order that match its branch. A mismatch, or a null in a slot cast to a
 * non-null type, throws only when the view is clicked. Most branches pass the slots and the
 * clicked view to a static handler on another class. Branches 1, 13, 14, 16 and the fallback do
 * their work inline, and any type outside 0 to 16 falls to the reset-password branch.
 */
package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.sytanix.R
import com.calverex.smart.control.adapter.ControlShowBindDevSwitchAdapter
import com.calverex.smart.control.bean.GroupExprBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device_detail.cell.DeviceEvaluationArcherCell
import com.calverex.smart.group.adapter.RoomAdapter
import com.calverex.smart.group.adapter.RoomHolder
import com.calverex.smart.group.bean.RoomEntry
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.optimus.lock.api.zigbee.response.RecordBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.view.list.DevUpgradeListAdapter
import com.calverex.smart.personal.about.cell.CheckVersionCell
import com.calverex.smart.scene.construct.extension.iconstyledialog.SceneSceneContentChooseIconManager
import com.calverex.smart.scene.home.automation.DiffNormalScene
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.recommend.list.RecommendListViewHolder
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.space.container.module.SpaceLargeCardController
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEditViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptyViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicViewHolder
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import com.tuya.appsdk.sample.user.register.UserRegisterActivity
import com.tuya.appsdk.sample.user.register.SendCodeCallback
import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordActivity
import com.tuya.appsdk.sample.user.resetPassword.UserResetPasswordVerifyCodeCallback
import com.tuya.lock.demo.zigbee.activity.MemberSelectListActivity
import com.tuya.lock.demo.zigbee.adapter.RecordListAdapter
import com.tuya.smart.android.demo.camera.adapter.CameraPlaybackTimeAdapter
import com.tuya.smart.android.demo.camera.bean.TimePieceBean

/**
 * Shared click listener: [type] selects the handler that receives [first], [second] and [third].
 */
class ClickRouter(
    @JvmField val first: Any?,
    @JvmField val type: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Branch 0, branches 2 through 12, and branch 15 only cast and forward. The slot order
            // differs from handler to handler, so check the target signature before changing which
            // argument goes in which slot.
            0 -> {
                ActivatorFindBlueDialog.onGetConnectClicked(first as ActivatorFindBlueDialog.GetConnectClickListener, second as Dialog, third as ActivatorFindBlueDialog, v)
            }
            1 -> {
                // The adapter position is read when the click happens, not when the holder was
                // bound, so it reflects rows inserted or removed since then. It is -1
                // (RecyclerView.NO_POSITION) if the holder is no longer bound, and that value is
                // passed on unchecked.
                val holder = first as ControlShowBindDevSwitchAdapter.DevSwitchItemViewHolder
                // Erasure means the cast to a function type cannot check parameter types at
                // runtime. A lambda of the wrong shape passes the cast and fails only when it is
                // invoked.
                @Suppress("UNCHECKED_CAST")
                val onRemoveLink = second as (Int, GroupExprBean.GroupDetailBean) -> Unit
                onRemoveLink(holder.adapterPosition, third as GroupExprBean.GroupDetailBean)
            }
            2 -> {
                DataToDeviceCardConvertImpl.handleFunctionArrowClick(first as IDeviceListController, second as HomeItemUIBean, third as IHomeDeviceCardUIBean, v)
            }
            3 -> {
                DeviceEvaluationArcherCell.bridgeOnClick(first as DeviceEvaluationArcherCell, second as Context, third as DeviceBean, v)
            }
            4 -> {
                RoomAdapter.handleRoomClick(first as RoomEntry, second as RoomHolder, third as RoomAdapter, v)
            }
            5 -> {
                DevUpgradeListAdapter.UpgradeDevViewHolder.onUpgradeDevClick(first as UpgradeDevUIBean, second as DevUpgradeListAdapter, third as DevUpgradeListAdapter.UpgradeDevViewHolder, v)
            }
            6 -> {
                SceneSceneContentChooseIconManager.onChooseIconClicked(first as SceneSceneContentChooseIconManager, second as String, third as SceneSceneContentChooseIconManager.ChooseIconAdapter, v)
            }
            7 -> {
                NormalAutomationViewHolder.onSwitchIconClick(first as DiffNormalScene, second as ISceneAutoCardView, third as NormalAutomationViewHolder, v)
            }
            8 -> {
                RecommendListViewHolder.onItemClick(first as RecommendListViewHolder, second as RecyclerView, third as RecommendScene, v)
            }
            9 -> {
                SpaceLargeCardController.handleAddDeviceClick(first as SpaceLargeCardController, second as ConstraintLayout, third as SpaceLargeCardEmptySpaceLayoutUIModel, v)
            }
            10 -> {
                SpacePageEditViewHolder.onEditClicked(first as SpacePageEditViewHolder, second as TextView, third as SpacePageEditSpaceLayoutUIModel, v)
            }
            11 -> {
                SpacePageEmptyViewHolder.onEmptyEditClicked(first as SpacePageEmptyViewHolder, second as TextView, third as SpacePageEmptySpaceLayoutUIModel, v)
            }
            12 -> {
                // Unlike branches 10 and 11, this handler takes the TextView first and the view
                // holder third.
                SpacePageEnvBasicViewHolder.onSpaceEnvClicked(first as TextView, second as SpacePageEnvBasicSpaceLayoutUIModel, third as SpacePageEnvBasicViewHolder, v)
            }
            13 -> {
                val adapter = first as CameraPlaybackTimeAdapter
                val viewHolder = second as CameraPlaybackTimeAdapter.MyViewHolder
                val timePieceBean = third as TimePieceBean
                // The previous selection is saved before it is overwritten so that both the old
                // and the new row get redrawn; -1 means no row is selected. For example, with row
                // 2 selected and row 5 clicked, rows 2 and 5 are notified. Clicking row 5 again
                // notifies row 5 twice.
                val lastIndex: Int = adapter.selectedPosition
                adapter.selectedPosition = viewHolder.adapterPosition
                if (lastIndex != -1) {
                    adapter.notifyItemChanged(lastIndex)
                }
                // If the holder has lost its position, selectedPosition becomes -1. That clears
                // the selection and skips this notify.
                if (adapter.selectedPosition != -1) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                // The listener is optional. With none set, the highlighted row still changes but
                // no callback runs.
                adapter.listener?.onClick(timePieceBean)
            }
            14 -> {
                val dataBean = first as RecordBean.DataBean
                val viewHolder = second as RecordListAdapter.ViewHolder
                val recordListAdapter = third as RecordListAdapter
                // Builds a one-element list holding dpId and dpValue joined by a dash; for
                // example, dpId 12 with value 3 gives "12-3".
                val dataList: ArrayList<String> = ArrayList()
                dataList.add(dataBean.dpId.toString() + "-" + dataBean.dpValue)
                // The adapter's deviceBean must be set before this click, otherwise the !! throws.
                // The context comes from the row's content view rather than from v.
                MemberSelectListActivity.start(viewHolder.contentView.context, recordListAdapter.deviceBean!!.devId, dataList, 1)
            }
            15 -> {
                CheckVersionCell.handleClick(first as CheckVersionCell, second as String, third as String, v)
            }
            16 -> {
                val activity = first as UserRegisterActivity
                val emailInput = second as TextInputEditText
                val sendCodeButton = third as MaterialButton
                // If validation fails, this returns early: nothing is sent and the button stays
                // enabled.
                if (!activity.validateAccount(emailInput, activity.accountLayout)) {
                    return
                }
                val account = AuthBaseActivity.normalizeAccount(emailInput.text.toString())
                // Email accounts pass in any region. Other accounts pass only when
                // PhoneRegionPolicy.isChinaRegion is true for the activity's country code. The
                // toast path leaves the button enabled.
                if (!AuthBaseActivity.isEmailAddress(account) && !PhoneRegionPolicy.isChinaRegion(activity.getCountryCode())) {
                    activity.showErrorToast(activity.getString(R.string.auth_phone_register_region))
                } else {
                    // The button is disabled before the request so that further taps cannot send
                    // again. SendCodeCallback receives the same button.
                    sendCodeButton.isEnabled = false
                    ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", activity.getCountryCode(), activity.pageType, SendCodeCallback(activity, sendCodeButton))
                }
            }
            else -> {
                // Every type not matched above lands here, including negative values. A wrongly
                // built router therefore shows up as a cast failure against
                // UserResetPasswordActivity.
                val activity = first as UserResetPasswordActivity
                val emailInput = second as TextInputEditText
                val sendCodeButton = third as MaterialButton
                if (!activity.validateAccount(emailInput, activity.accountLayout)) {
                    return
                }
                val account = AuthBaseActivity.normalizeAccount(emailInput.text.toString())
                // Unlike the register branch, this branch leaves the whole send decision to the
                // activity. A refusal returns with the button still enabled.
                if (!activity.canSendVerifyCode(account)) {
                    return
                }
                sendCodeButton.isEnabled = false
                // Passes activity.maxAttempts in the argument position where the register branch
                // passes pageType.
                ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
                    account,
                    "",
                    activity.getCountryCode(),
                    activity.maxAttempts,
                    UserResetPasswordVerifyCodeCallback(activity, sendCodeButton)
                )
            }
        }
    }
}
