/*
 * Routes clicks from many screens through one View.OnClickListener class: each instance holds an
 * integer type code plus two payload objects, and onClick picks the handler by that code. The
 * payloads are cast to the types the chosen branch expects, so the code and the order of first and
 * second must match at construction, or the cast throws ClassCastException on the first click.
 * Most branches pass the clicked view on to a static handler. A few branches do their work inline
 * instead: dismissing a sheet, mirroring a checkbox, selecting a gateway row, or assigning unlock
 * modes to a lock member.
 */
package com.calverex.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.sytanix.R
import com.calverex.evaluation.adapter.EvaluationChooseAdapter
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.home.entrance.search.ui.adapter.CategorySearchListAdapter
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayAdapter
import com.calverex.smart.activator.matter.ui.adapter.PermissionDisplayInfo
import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.device.evaluation.bean.LabelsBean
import com.calverex.smart.optimus.lock.api.bean.WifiLockUser
import com.calverex.smart.optimus.lock.api.zigbee.response.MemberInfoBean
import com.calverex.smart.personal.about.cell.AboutUsCell
import com.calverex.smart.personal.about.cell.SourceCell
import com.calverex.smart.scene.home.widget.DropMenuViewHolder
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewHolder
import com.calverex.smart.scene.recommend.optimize.RecommendAutoDataViewHolder
import com.calverex.smart.scene.recommend.optimize.RecommendManualDataViewHolder
import com.calverex.smart.scene.recommend.optimize.RecommendV2UIData
import com.calverex.smart.scene.recommend.optimize.SectionTitleViewHolder
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.adapter.ShareWayViewHolder
import com.calverex.smart.space.container.ability.edit.AbilityEditIconUIModel
import com.calverex.smart.space.container.ability.edit.AbilityEditIconViewHolder
import com.calverex.smart.space.container.module.SpaceLargeCardSceneHolder
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintViewHolder
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneViewHolder
import com.calverex.smart.timer.ui.adapter.ChooseOptionAdapter
import com.calverex.smart.uibizcomponents.pull.ProductAIAgentAdapter
import com.calverex.smart.panel.common.ai.ProductAIAgentInfoBean
import com.calverex.smart.uibizcomponents.pull.ui.LoftView
import com.tuya.appsdk.sample.device.config.zigbee.adapter.ZigBeeGatewayListAdapter
import com.tuya.appsdk.sample.ui.SytaNixOption
import com.tuya.appsdk.sample.user.auth.CountryPickerActivity
import com.tuya.lock.demo.wifi.activity.MemberDetailActivity
import com.tuya.lock.demo.wifi.adapter.MemberListAdapter
import com.tuya.lock.demo.zigbee.activity.`MemberSelectListActivity$allocProUnlockOpMode$1`
import com.tuya.lock.demo.zigbee.activity.`MemberSelectListActivity$allocProUnlockOpMode$2`
import com.tuya.lock.demo.zigbee.adapter.MemberSelectListAdapter

/**
 * Shared click listener; [type] selects the handler, which receives [first] and [second].
 */
class ClickDispatcher(
    val type: Int,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {

    /**
     * Builds a type 20 dispatcher with the adapter as first and the member as second, which is the
     * order branch 20 casts them in.
     */
    constructor(adapter: MemberSelectListAdapter, member: MemberInfoBean, flag: Int) : this(20, adapter, member)

    /**
     * The branch is chosen by type on every click. Nothing is cached, so the same instance always
     * runs the same handler.
     */
    override fun onClick(view: View) {
        // Codes 0 to 26 each have a branch, and any other value, negative ones included, falls to
        // the evaluation label handler at the end. Payload order is not uniform. For codes 4, 5,
        // 6, 7, 10, 22 and 24 the data value or string comes first and the holder or adapter
        // second.
        when (type) {
            0 -> SceneViewPagerFragment.onAiAssistantClick(first as SceneViewPagerFragment, second as AIAssistantEnableService, view)
            1 -> DropMenuViewHolder.onMenuClick(first as DropMenuViewHolder, second as DropdownMenuType, view)
            2 -> RecommendDetailActivity.onRecommendSceneClick(first as RecommendDetailActivity, second as RecommendScene, view)
            3 -> RecommendDetailViewHolder.onActionClick(first as RecommendDetailViewHolder, second as SceneAction, view)
            4 -> RecommendDetailViewHolder.onTextClick(first as String, second as RecommendDetailViewHolder, view)
            5 -> RecommendAutoDataViewHolder.onItemClick(first as RecommendV2UIData, second as RecommendAutoDataViewHolder, view)
            6 -> RecommendManualDataViewHolder.onItemClick(first as RecommendV2UIData, second as RecommendManualDataViewHolder, view)
            7 -> SectionTitleViewHolder.onTitleClick(first as RecommendV2UIData, second as SectionTitleViewHolder, view)
            8 -> AbilityEditIconViewHolder.onIconClick(first as AbilityEditIconViewHolder, second as AbilityEditIconUIModel, view)
            9 -> SpaceLargeCardSceneHolder.onSceneClick(first as SpaceLargeCardSceneHolder, second as SpaceLargeCardSceneUIModel, view)
            10 -> SpacePageBooleanSwitchViewHolder.onSwitchClick(first as SpacePageBooleanSwitchSpaceLayoutUIModel, second as SpacePageBooleanSwitchViewHolder, view)
            11 -> SpacePageSceneHintViewHolder.onHintClick(first as SpacePageSceneHintViewHolder, second as SpacePageSceneHintSpaceLayoutUIModel, view)
            12 -> SpacePageSceneViewHolder.onSceneClick(first as SpacePageSceneViewHolder, second as SpacePageSceneSpaceLayoutUIModel, view)
            13 -> ChooseOptionAdapter.onOptionClick(first as ChooseOptionAdapter, second as ChooseOptionAdapter.ChooseOptionHolder, view)
            14 -> LoftView.onLoftClick(first as LoftView, second as Activity, view)
            15 -> {
                // The sheet is dismissed before the option's callback runs, so the callback runs
                // after the dismiss call has been made.
                val option = first as SytaNixOption
                (second as BottomSheetDialog).dismiss()
                option.onClick.invoke()
            }
            // Copies the checkbox's checked state, as read at click time, onto the text view's
            // activated flag. For example, checked true gives activated true.
            16 -> (first as TextView).isActivated = (second as MaterialCheckBox).isChecked
            17 -> {
                // Hands the tapped country to the row holder's own callback; the dispatcher does
                // nothing else with it.
                val holder = first as CountryPickerActivity.CountryAdapter.CountryViewHolder
                val country = second as CountryPickerActivity.Country
                holder.onCountryClick.invoke(country)
            }
            18 -> {
                val user = first as WifiLockUser
                val adapter = second as MemberListAdapter
                // Uses the clicked view's context to start the detail screen, passing the user,
                // the adapter's devId and the constant 1.
                val context = view.context
                MemberDetailActivity.startActivity(context, user, adapter.devId, 1)
            }
            19 -> {
                val adapter = first as ZigBeeGatewayListAdapter
                val holder = second as ZigBeeGatewayListAdapter.ViewHolder
                // A negative position means the holder has no current adapter position. Returning
                // here keeps that value from indexing deviceList.
                val position = holder.adapterPosition
                if (position < 0) return
                // Records the tapped gateway on the adapter, then redraws every row. For example,
                // tapping row 2 sets gatewayId and gatewayName from deviceList[2].
                val device: DeviceBean = adapter.deviceList[position]
                adapter.gatewayId = device.devId
                adapter.gatewayName = device.name
                adapter.notifyDataSetChanged()
            }
            20 -> {
                val adapter = first as MemberSelectListAdapter
                val member = second as MemberInfoBean
                // With no listener set, the click does nothing at all.
                val listener = adapter.onMemberSelectListener
                if (listener != null) {
                    val activity = listener.activity
                    // The double-bang requires selectedOpModes to be non-null. An empty selection
                    // only shows a toast, and no lock call is made.
                    if (activity.selectedOpModes!!.isEmpty()) {
                        Toast.makeText(
                            activity.applicationContext,
                            activity.resources.getString(R.string.no_unlock_mode_selected),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (activity.actionType == 1) {
                        // Requires opMode to be non-null. The member's userId and the selected
                        // modes go to the lock call, along with a callback object built around the
                        // activity.
                        activity.opMode!!.bindOpModeToMember(
                            member.userId, activity.selectedOpModes,
                            `MemberSelectListActivity$allocProUnlockOpMode$1`(activity)
                        )
                    } else {
                        // The same inputs go to allocUnlockOpMode, but paired with the second
                        // callback class.
                        activity.opMode!!.allocUnlockOpMode(
                            member.userId, activity.selectedOpModes,
                            `MemberSelectListActivity$allocProUnlockOpMode$2`(activity)
                        )
                    }
                }
            }
            21 -> CategorySearchListAdapter.onCategoryClick(first as CategorySearchListAdapter, second as CategorySearchBean, view)
            // The display info comes first and the adapter second, the reverse of the
            // adapter-first order in branch 21.
            22 -> PermissionDisplayAdapter.onPermissionClick(first as PermissionDisplayInfo, second as PermissionDisplayAdapter, view)
            23 -> AboutUsCell.onAboutClick(first as AboutUsCell, second as Context, view)
            24 -> {
                // The handler takes its arguments as context, then view, then source. That differs
                // from the order the payloads are stored in.
                val source = first as String
                SourceCell.onSourceClicked(second as Context, view, source)
            }
            25 -> ShareWayViewHolder.onShareWayClick(first as ShareWayViewHolder, second as ShareItemBean, view)
            // This is the last explicit code. Any type above 26 reaches the evaluation branch
            // below.
            26 -> ProductAIAgentAdapter.onAgentClick(first as ProductAIAgentAdapter, second as ProductAIAgentInfoBean, view)
            else -> EvaluationChooseAdapter.onLabelClick(first as EvaluationChooseAdapter, second as LabelsBean, view)
        }
    }
}
