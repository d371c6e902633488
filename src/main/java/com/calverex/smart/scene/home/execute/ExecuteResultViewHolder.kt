/*
 * Binds one row of a scene-execution result list, showing an action's title, a subtitle, an icon
 * and a status area for its execution state. `binding` is the entry point. It builds the subtitle
 * from the executor type, room data and delay flag, picks an icon source, then maps the execute
 * status onto the private helpers that show or hide the caption, spinner, rotating image and
 * result icons. Each bind sets visibility, the centering rule, the color filter and the background
 * itself, because a reused holder still carries the previous row's view state.
 */
package com.calverex.smart.scene.home.execute

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.dimencompat.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.deviceTypeActions
import com.calverex.smart.scene.business.extensions.subtitle
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.IconView

/**
 * Every view of one result row is reached through the generated item binding.
 */
class ExecuteResultViewHolder(private val binding: ExecuteResultItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Restores the second caption to hidden, empty and the theme's n3 color, undoing the warning
     * text and color that setExceptionStatus applies.
     */
    private fun resetSecondCaptionView() {
        binding.tvSecondCaption.visibility = View.GONE
        binding.tvSecondCaption.text = ""
        binding.tvSecondCaption.setTextColor(ThingTheme.B4().n3)
    }

    /**
     * Success state shows the status container with the success image. It hides the warn/tick
     * IconView but loads it with the tick, and stops and hides the rotating image and the spinner.
     */
    private fun resetSuccessStatus() {
        binding.flExecuteStatus.visibility = View.VISIBLE
        binding.llExecuteStatus.visibility = View.VISIBLE
        resetSecondCaptionView()
        binding.ivExecuteSuc.visibility = View.VISIBLE
        binding.ivExecuteStatus.visibility = View.GONE
        binding.ivExecuteStatus.setData(IconView.IconType.TICK, ThingTheme.m3)
        binding.pbSceneExecute.visibility = View.GONE
        binding.ivRotate.stopAnim()
        binding.ivRotate.visibility = View.GONE
    }

    /**
     * Used by the timeout, removed, offline and failed statuses. It shows the given text in the
     * second caption and tints both the caption and the warn icon with the same amber color.
     */
    private fun setExceptionStatus(text: String) {
        val warnColor = Color.parseColor("#FFA000")
        binding.flExecuteStatus.visibility = View.VISIBLE
        binding.llExecuteStatus.visibility = View.VISIBLE
        binding.tvSecondCaption.visibility = View.VISIBLE
        binding.tvSecondCaption.text = text
        binding.tvSecondCaption.setTextColor(warnColor)
        binding.ivExecuteSuc.visibility = View.GONE
        binding.ivExecuteStatus.visibility = View.VISIBLE
        binding.ivExecuteStatus.setData(IconView.IconType.WARN, warnColor)
        binding.pbSceneExecute.visibility = View.GONE
        binding.ivRotate.stopAnim()
        binding.ivRotate.visibility = View.GONE
    }

    /**
     * Only a manual scene whose id equals the action's entityId changes the icon. If there is no
     * list or no match, the action's local icon is shown.
     */
    private fun setManualSceneBg(manualList: List<NormalScene>?, action: SceneAction) {
        // The local icon is set before the search, so it stays when the list is null, empty or has
        // no matching id.
        val ivBg = binding.ivActionIcon
        ivBg.setActualImageResource(action.localIcon)
        // The whole list is scanned without stopping. If two scenes share the action's id, the
        // last one decides the icon.
        manualList?.forEach {
            if (it.id == action.entityId) {
                if (!it.coverIcon.isNullOrEmpty() && !it.displayColor.isNullOrEmpty()) {
                    val displayColor =
                        it.displayColor!!.let { color -> if (color.startsWith("#")) color else "#$color" }
                    // The cover icon is tinted white so it stands out on the colored rounded
                    // rectangle set as background below.
                    ivBg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    val radius = itemView.context.resources.getDimension(R.dimen.thing_dp_8)
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = radius
                    shape.setColor(Color.parseColor(displayColor))
                    ivBg.background = shape
                    // The cover icon URI replaces the local icon set above.
                    ivBg.setImageURI(it.coverIcon)
                } else {
                    // A match that lacks a cover icon or a color keeps the local icon on the
                    // cleared background from binding.
                    ivBg.setActualImageResource(action.localIcon)
                }
            }
        }
    }

    /**
     * Called for each bound position. The order is subtitle first, then icon, then status, and
     * later steps never read the subtitle.
     */
    fun binding(result: DiffActionExecuteResult) {
        with(binding) {
            val action = result.actionExecuteResult.action
            tvActionName.text = action.titleV1(itemView.context)
            // AI actions have no description, so the name is centered vertically
            if (action.actionExecutor == "aiAction") {
                tvActionDescription.visibility = View.GONE
                (tvActionName.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
            } else {
                // The centering rule is removed again because the layout params may still hold it
                // from an AI row bound earlier into this holder.
                tvActionDescription.visibility = View.VISIBLE
                (tvActionName.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.CENTER_VERTICAL)
            }
            // The executor-specific room text is built first, then wrapped with a delay prefix if
            // needed.
            tvActionDescription.text = result.actionExecuteResult.subtitle(itemView.context).let {
                when {
                    action.actionExecutor == "deviceGroupDpIssue" -> {
                        // Group actions parse entityId as a Long group id, and a missing id
                        // becomes 0L.
                        DeviceUtil.getDeviceGroupRoomName(it.toString(), action.entityId?.toLong() ?: 0L, result.roomTagsData)
                    }
                    action.actionExecutor == "spaceControl"
                            || deviceTypeActionArray.contains(action.actionExecutor)
                    -> {
                        // Space-control and device-type actions use entityId as the device id when
                        // adding the room name.
                        DeviceUtil.getDeviceRoomName(it, action.entityId ?: "", result.roomTagsData)
                    }
                    scenarioV2BatchControlTypeArray.contains(action.actionExecutor) -> {
                        // Batch-control actions take the device id from the result instead of the
                        // action.
                        DeviceUtil.getDeviceRoomName(it, result.deviceId ?: "", result.roomTagsData)
                    }
                    // A snapshot's entityId is a room id. The lookup pair gives the room tag first
                    // and the room second.
                    action.actionExecutor == "spaceSnapshot" -> {
                        SpannableStringBuilder().apply {
                            val pair = RelationUtil.getRoomTagAndRoomByRoomId(action.entityId?.toLong() ?: 0L, result.roomTagsData)
                            // A missing room shows the deleted-room text. A room with an empty
                            // name yields an empty description.
                            if (pair.second == null) {
                                append(tvActionDescription.context.getString(com.calverex.smart.scene.business.R.string.scene_room_deleted))
                            } else {
                                if (pair.second?.name.isNullOrEmpty().not()) {
                                    // The group prefix is added only for a non-zero group id with
                                    // a name. Group "Floor 1" and room "Kitchen" give "Floor 1 /
                                    // Kitchen", and group id 0 gives just "Kitchen".
                                    pair.first?.roomGroupId?.takeIf { it != 0L }?.let { _ ->
                                        pair.first?.roomGroupName?.let { name ->
                                            append(name)
                                            append(" / ")
                                        }
                                    }
                                    append(pair.second!!.name)
                                }
                            }
                        }
                    }
                    else -> it
                }.let { content ->
                    when {
                        // A delayed action gets the delay text, two spaces, then the room text,
                        // e.g. "<delay>  Kitchen".
                        result.actionExecuteResult.underDelay -> {
                            SpannableStringBuilder().apply {
                                append(itemView.context.getString(com.calverex.smart.scene.business.R.string.scene_delay))
                                append("  ")
                                append(content)
                            }
                        }
                        else -> content
                    }
                }
            }
            // A manual-scene row may have left a white filter and a rounded background on this
            // reused view. Clearing them here keeps the cloud or local icon untinted.
            ivActionIcon.clearColorFilter()
            ivActionIcon.background = null
            // Rule-trigger actions show the matching manual scene's cover. Other actions prefer
            // the cloud icon and fall back to the local one.
            if (action.actionExecutor == "ruleTrigger") {
                setManualSceneBg(result.manualList, action)
            } else if (result.actionExecuteResult.action.cloudIcon != null) {
                ivActionIcon.setImageURI(result.actionExecuteResult.action.cloudIcon)
            } else {
                ivActionIcon.setActualImageResource(result.actionExecuteResult.action.localIcon)
            }
            // An empty id is passed when the result has no device. The device is read only in the
            // offline branch.
            val device = DeviceUtil.getDevice(result.deviceId ?: "")
            when (result.actionExecuteResult.executeStatus) {
                // Nothing has run yet, so the whole status area is hidden.
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE -> {
                    flExecuteStatus.visibility = View.GONE
                    ivRotate.visibility = View.GONE
                    llExecuteStatus.visibility = View.GONE
                    pbSceneExecute.visibility = View.GONE
                    resetSecondCaptionView()
                }
                // While running, only the spinner is shown.
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING -> {
                    flExecuteStatus.visibility = View.VISIBLE
                    pbSceneExecute.visibility = View.VISIBLE
                    llExecuteStatus.visibility = View.GONE
                    ivRotate.visibility = View.GONE
                    resetSecondCaptionView()
                }
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_DELAY -> {
                    flExecuteStatus.visibility = View.VISIBLE
                    ivRotate.visibility = View.VISIBLE
                    // The animation is stopped again by resetSuccessStatus and setExceptionStatus
                    // when a later status is bound.
                    ivRotate.startAnim()
                    llExecuteStatus.visibility = View.GONE
                    pbSceneExecute.visibility = View.GONE
                    resetSecondCaptionView()
                }
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_TIME_OUT -> {
                    // Device-type and device-group actions get the "no respond" text. Any other
                    // executor gets the generic timeout text.
                    val message = if (deviceTypeActions.contains(result.actionExecuteResult.action.actionExecutor) ||
                        result.actionExecuteResult.action.actionExecutor == "deviceGroupDpIssue"
                    ) {
                        itemView.context.getString(com.calverex.smart.scene.business.R.string.thing_smart_scene_feedback_no_respond)
                    } else {
                        itemView.context.getString(com.calverex.smart.scene.business.R.string.scene_execute_timeout)
                    }
                    setExceptionStatus(message)
                }
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE -> {
                    setExceptionStatus(itemView.context.getString(com.calverex.smart.scene.business.R.string.thing_smart_scene_device_null))
                }
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE -> {
                    // Blue-mesh or sig-mesh devices get the gateway-not-connected text. A device
                    // that is null or not mesh gets the plain offline text.
                    val strId = if (device?.isBlueMesh == true || device?.isSigMesh == true) {
                        com.calverex.smart.scene.business.R.string.thing_mesh_ble_not_cnnct_gw
                    } else {
                        com.calverex.smart.scene.business.R.string.thing_smart_scene_device_offline
                    }
                    setExceptionStatus(itemView.context.getString(strId))
                }
                ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED -> {
                    setExceptionStatus(itemView.context.getString(com.calverex.smart.scene.business.R.string.scene_execute_failed))
                }
                else -> {
                    resetSuccessStatus()
                }
            }
        }
    }

}
