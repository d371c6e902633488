/*
 * Binds one recommended-scene row, either an action or a condition, into a shared ThingCommonCell.
 * Each bind styles the cell, sets the title, caption and icon, and for device entries rewrites the
 * caption with the room name and an offline or removed status. bindingAction and bindingCondition
 * are the entry points, and each resets the cell style first. Device rows with a status go through
 * bindingDeviceCaptionView, which appends the status via deviceStatus and, after layout, trims the
 * caption so the status stays visible despite the ellipsis. Batch-control actions get a per-room
 * device count, devices missing from the home can get a shopping view, and clicks report the
 * adapter position to OnRecommendClickListener.
 */
package com.calverex.smart.scene.recommend.detail

import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.recommend.databinding.GoShoppingDeviceLayoutBinding
import com.calverex.smart.scene.recommend.databinding.RecommendDetailItemBinding
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.util.TintDrawableUtil

/**
 * Keeps no per-item state besides the binding and listener, so every bind restyles the cell;
 * recycled rows otherwise keep the icon alpha, ellipsize and listeners of the previous item.
 */
class RecommendDetailViewHolder(
    private val binding: RecommendDetailItemBinding,
    private val onRecommendClickListener: OnRecommendClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The caption is chosen by actionExecutor: device groups get a group room name, single devices
     * and space control get a room name plus status, and batch control gets per-room counts; other
     * executors keep the plain subtitle. Later steps, such as the package-expiry text and
     * showShoppingDevice, can overwrite this caption, so their order matters.
     */
    fun bindingAction(sceneAction: SceneAction) {
        binding.cellRecommendItem.apply {
            // Runs first so that later changes, like the dimmed icon or a removed ellipsis, are
            // not undone by the style reset.
            setActionCellStyle(this)
            setTitle(sceneAction.titleV1(context))
            val oriSubtitle = sceneAction.subtitleV1(context)
            setCaption(oriSubtitle)
            if (sceneAction.actionExecutor == "deviceGroupDpIssue") {
                // A missing entityId is passed as group id 0.
                setCaption(
                    DeviceUtil.getDeviceGroupRoomName(
                        oriSubtitle.toString(),
                        sceneAction.entityId?.toLong() ?: 0L
                    )
                )
            } else if (sceneAction.actionExecutor == "spaceControl" || sceneAction.actionExecutor in deviceTypeActionArray) {
                // A null entityId is looked up as an empty string, which the room-name and device
                // lookups receive unchanged.
                val subTitle = DeviceUtil.getDeviceRoomName(oriSubtitle, sceneAction.entityId ?: "")
                val device = DeviceUtil.getDevice(sceneAction.entityId ?: "")
                val isDevDelMark = sceneAction.isDevDelMark
                // A device that DeviceUtil cannot find counts as online here unless the action
                // carries the delete mark; only a found device with isOnline false is shown as
                // offline.
                if (isDevDelMark || (device != null && device.isOnline == false)) {
                    iconView?.alpha = 0.4F
                    // Passes true for isAction, so the later width checks use a StaticLayout that
                    // accounts for spans instead of plain text measurement.
                    bindingDeviceCaptionView(
                        context,
                        binding.cellRecommendItem,
                        bindingAdapterPosition,
                        subTitle,
                        isDevDelMark,
                        device,
                        true
                    )
                } else {
                    setCaption(subTitle)
                }
            } else if (sceneAction.actionExecutor in scenarioV2BatchControlTypeArray) {
                val relationGroup = sceneAction.relationGroup
                val deviceList = arrayListOf<DeviceBean>()
                // Each group entry is read as a map; entries without a String entityId, or whose
                // device is not found in the home, are dropped, so deviceList holds only present
                // devices.
                relationGroup?.groups?.forEach {
                    val devId = it["entityId"] as? String ?: ""
                    DeviceUtil.getDevice(devId)?.let { it1 ->
                        deviceList.add(it1)
                    }
                }
                bindingScenarioV2BatchControlCaptionView(
                    context,
                    binding.cellRecommendItem,
                    oriSubtitle,
                    deviceList
                )
            }
            // The cloud icon wins when present; the local icon is the fallback.
            val icon = sceneAction.cloudIcon
            if (icon != null) {
                setIcon(sceneAction.cloudIcon)
            } else {
                setIcon(sceneAction.localIcon)
            }
            // Voice and SMS push actions show a shopping-cart button that asks the listener to
            // open the matching service purchase.
            if ((sceneAction.actionExecutor == "mobileVoiceSend") || (sceneAction.actionExecutor == "smsSend")) {
                setOnInfoFunctionButtonClickListener {
                    onRecommendClickListener.onShoppingService(sceneAction.actionExecutor)
                }
                setInfoFunctionButtonImage(com.calverex.smart.scene.recommend.R.drawable.scene_ic_shopping_cart)
                sceneAction.actionDisplayNew?.let { displayNew ->
                    (displayNew["package_has_expired"] ?: displayNew["voice_package_has_expired"])?.let {
                        val first = context.getString(R.string.scene_push_message_open)
                        val text = "$first ${it[0]}"
                        val color = SpannableString(text)
                        color.setSpan(
                            ForegroundColorSpan(ThingTheme.m2),
                            first.length,
                            text.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setCaption(color)
                    }
                }

            } else {
                // Clears any handler a recycled row kept from an earlier voice or SMS action.
                setOnInfoFunctionButtonClickListener(null)
            }
        }

        // Runs after the cell block, so a shopping view and its caption replace whatever caption
        // was set above.
        if (sceneAction.actionExecutor in deviceTypeActionArray) {
            showShoppingDevice(sceneAction.entityId, sceneAction.productId)
        }

        binding.root.setOnClickListener {
            // The position is read at click time, so it reflects the row's current adapter
            // position.
            onRecommendClickListener.onActionClick(bindingAdapterPosition)
        }
    }


    /**
     * Builds the caption for a batch-control action from the devices still present in the home,
     * grouped by room when home management is supported.
     */
    private fun bindingScenarioV2BatchControlCaptionView(
        context: Context,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>
    ) {
        // With no device left, the passed builder is cleared and refilled in place with the
        // all-removed text, tinted over its full length (0 to length after the clear).
        if (deviceList.isEmpty()) {
            val allDeviceRemovedText = context.getString(R.string.scene_all_device_remove)
            oriSubtitle.clear()
            oriSubtitle.append(allDeviceRemovedText)
            oriSubtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_FFA000)
                ),
                oriSubtitle.length - allDeviceRemovedText.length,
                oriSubtitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cellSceneDetail.setCaption(oriSubtitle)
        } else {
            // Without home-manager support the original subtitle is shown unchanged.
            if (FamilyConfigUtil.isSupportHomeManager()) {
                var scenarioAllDeviceSumInRoomCount = 0
                val scenarioAllDevices = deviceList
                val rooms = RelationUtil.queryRoomsByDevices(deviceList)
                val offlineDeviceCount = deviceList.count { !it.isOnline }
                val roomDeviceCountMap = if (rooms.isNotEmpty()) {
                    // For each room, counts the scenario devices whose devId appears in that
                    // room's device list and adds the count to the running sum used for devices
                    // outside any room.
                    rooms.associate { room ->
                        val roomAllDevice = room.deviceList.map { switch -> switch.devId }
                        val count = with(scenarioAllDevices) {
                            count { roomAllDevice.contains(it.devId) }
                        }.also {
                            scenarioAllDeviceSumInRoomCount += it
                        }
                        room.roomId to count
                    }
                } else {
                    mutableMapOf()
                }

                // Example: 5 scenario devices, one room holding 2 of them and another holding 1,
                // gives a sum of 3 and 2 devices without a group.
                val noGroupDevicesSum =
                    deviceList.count() - scenarioAllDeviceSumInRoomCount

                val roomDisplayStr = SpannableStringBuilder()
                // Rooms appear in the order of the current home's room list, rooms with a zero
                // count are skipped, and nothing is appended here when the family service or its
                // room list is null.
                RelationUtil.toolBarFamilyService?.currentHomeRoomList?.forEach {
                    val count = roomDeviceCountMap[it.roomId] ?: 0
                    if (count > 0) {
                        roomDisplayStr.append(
                            "${it.name} | ${context.getString(
                                R.string.scene_devices_count,
                                count
                            )}"
                        )
                        // Every part is followed by a separator, and the trailing one is removed
                        // below.
                        roomDisplayStr.append(", ")
                    }
                }

                if (noGroupDevicesSum > 0) {
                    val text = context.getString(R.string.scene_nogroup_devices, noGroupDevicesSum)
                    roomDisplayStr.append(text)
                    roomDisplayStr.append(", ")
                }

                // 去除最后面的", "
                if (roomDisplayStr.endsWith(", ")) {
                    roomDisplayStr.delete(
                        roomDisplayStr.length - 2, roomDisplayStr.length
                    )
                }
                // Can be empty when every device is in a room but the current home's room list is
                // unavailable.
                cellSceneDetail.setCaption(roomDisplayStr)
                L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: $roomDisplayStr")

            } else {
                cellSceneDetail.setCaption(oriSubtitle)
                L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: $oriSubtitle")
            }

        }
    }

    /**
     * Appends the removed or offline status to the subtitle. When the caption then overflows, it
     * waits for layout and rebuilds the caption from the visible part plus an ellipsis and the
     * status, shrinking it until it fits.
     */
    private fun bindingDeviceCaptionView(
        context: Context,
        cellView: ThingCommonCell,
        index: Int,
        subTitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?,
        isAction: Boolean = false
    ) {
        // Captured before deviceStatus, which appends to subTitle in place and returns the same
        // builder; displayStr and subTitle are one object, so this is the only record of the
        // original length.
        val length = subTitle.length

        val displayStr = deviceStatus(context, subTitle, isDevDelMark, device)
        val length1 = displayStr.length
        // Description Device offline or has been removed
        if (length1 > length) {
            L.e("RecommendDetailViewHolder", "device[index=$index] removed or offline. length1: $length, length2: $length1")
            cellView.setCaption(displayStr)
            // Once laid out, shorten the visible text so the device status is not cut off by the ellipsis
            cellView.captionView?.post {
                // The row may have been rebound to another position before this runs; then the
                // stale task is skipped.
                if (bindingAdapterPosition != index) {
                    return@post
                }
                val layout = cellView.captionView!!.layout
                // Only the case where the last line is ellipsized needs work; otherwise the status
                // already shows in full.
                if (layout != null && (layout.lineCount > 0) && layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                    val ellipsizedWidth = layout.ellipsizedWidth
                    L.i("RecommendDetailViewHolder", "device[index=$index] ellipsizedWidth: $ellipsizedWidth")

                    layout.getEllipsisCount(layout.lineCount - 1)
                    val appendDevStatusLength = length1 - length
                    val visibleStart = layout.getLineStart(0)
                    // Index of the last character before the ellipsis: the last line's start plus
                    // its ellipsis offset, minus one. On a single line whose ellipsis starts at
                    // 20, visibleEnd is 19.
                    val visibleEnd = layout.getLineStart(layout.lineCount - 1) + layout.getEllipsisStart(layout.lineCount - 1) - 1
                    L.i("RecommendDetailViewHolder", "device[index=$index] display text visibleStart: ${visibleStart}, visibleEnd: $visibleEnd, " +
                            "appendDevStatusLength: $appendDevStatusLength"
                    )

                    // If fewer characters are visible than the status adds, the ellipsized caption
                    // is kept as it is.
                    if (visibleEnd < appendDevStatusLength) {
                        return@post
                    }

                    // Capped at the last index of the original subtitle so the status already
                    // appended to subTitle is not copied. With length 30 and visibleEnd 35,
                    // endIndex_0 is 29.
                    val endIndex_0 = if (visibleEnd > (length - 1)) {
                        length - 1
                    } else {
                        visibleEnd
                    }

                    L.i("RecommendDetailViewHolder", "device[index=$index] first subSequence endIndex_0: $endIndex_0")
                    // The copy is a separate builder, so trimming it below leaves subTitle
                    // untouched.
                    val subSequence = subTitle.subSequence(visibleStart, endIndex_0 + 1) as SpannableStringBuilder
                    subSequence.append(ELLIPSIS_NORMAL)

                    // The status is appended again after the ellipsis, so the rebuilt text ends
                    // with the tinted status.
                    val fullText = deviceStatus(context, subSequence, isDevDelMark, device)

                    var count = 0
                    var endIndex = endIndex_0
                    // Action rows measure with a StaticLayout so spans count; condition rows
                    // measure the plain string with the layout's paint.
                    var width = if (isAction) {
                        measureSpannableStringBuilderWidth(fullText, layout.paint)
                    } else {
                        layout.paint.measureText(fullText.toString())
                    }
                    L.d("RecommendDetailViewHolder", "device[index=$index] measured fullText[count:$count] width: $width")
                    // Each pass deletes the character just before the ellipsis and measures again
                    // until the text fits the width the layout had for ellipsizing. It gives up,
                    // keeping the earlier caption, once no characters are left to delete.
                    while (width > ellipsizedWidth) {
                        if (endIndex < 0) return@post
                        fullText.delete(endIndex, endIndex + 1)
                        count += 1
                        endIndex -= 1
                        L.i(
                            "RecommendDetailViewHolder",
                            "device[index=$index] next subSequence endIndex_$count: $endIndex"
                        )
                        width = if (isAction) {
                            measureSpannableStringBuilderWidth(fullText, layout.paint)
                        } else {
                            layout.paint.measureText(fullText.toString())
                        }

                        L.d("RecommendDetailViewHolder", "device[index=$index] measured fullText[count:$count] width: $width")
                    }

                    // Turns off ellipsizing so the view does not add a second ellipsis to text
                    // that was already trimmed to fit.
                    cellView.captionView?.ellipsize = null
                    cellView.setCaption(fullText)
                }
            }
        }
    }

    /**
     * Removed takes precedence over offline, and a null device without the delete mark adds
     * nothing. The status is appended as a separator plus text to the given builder, which is
     * mutated and returned.
     */
    private fun deviceStatus(
        context: Context,
        subtitle: SpannableStringBuilder,
        isDelete: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        val statusText = when {
            isDelete -> {
                context.getString(R.string.scene_device_removed)
            }

            (device?.isOnline == false) -> {
                context.getString(R.string.scene_device_offline)
            }

            else -> {
                null
            }
        }

        if (statusText != null) {
            subtitle.append(" |")
            subtitle.append(" $statusText")
            // Only the status text is tinted, not the separator: if the status has 7 characters
            // and the builder ends at 20, the span covers 13 to 20.
            subtitle.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color_FFA000)
                ),
                subtitle.length - statusText.length,
                subtitle.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return subtitle
    }

    /**
     * Resets what device captions change on a recycled row (icon alpha back to 1, caption
     * ellipsize back to END), sets info type 3 and a tinted arrow as the function button image.
     */
    private fun setActionCellStyle(cell: ThingCommonCell) {
        cell.setBackgroundColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3))
        cell.setShowIcon(true)
        cell.setInfoType(3)
        cell.iconView?.alpha = 1F
        cell.captionView?.ellipsize = TextUtils.TruncateAt.END
        cell.titleView?.ellipsize = TextUtils.TruncateAt.END
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n1))
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
        cell.infoTextView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
        ContextCompat.getDrawable(cell.context, com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp)?.let {
            cell.setInfoFunctionButtonImage(
                TintDrawableUtil.run {
                    tintDrawable(
                        it,
                        ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n6)
                    )
                }
            )
        }
    }

    /**
     * Same reset as the action style, plus a device placeholder image for the icon.
     */
    private fun setConditionCellStyle(cell: ThingCommonCell, condition: SceneCondition) {
        cell.setBackgroundColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3))
        cell.setShowIcon(true)
        cell.iconView?.alpha = 1F
        cell.captionView?.ellipsize = TextUtils.TruncateAt.END
        cell.titleView?.ellipsize = TextUtils.TruncateAt.END
        cell.titleView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n1))
        cell.captionView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
        cell.infoTextView?.setTextColor(ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3))
        cell.setInfoType(3)
        (cell.iconView?.hierarchy as? GenericDraweeHierarchy)?.setPlaceholderImage(R.drawable.scene_ic_device)
        ContextCompat.getDrawable(cell.context, com.calverex.smart.uicommoncomponents.R.drawable.thing_common_cell_ic_arrow_24dp)?.let {
            cell.setInfoFunctionButtonImage(
                if(condition.entityType == 99){
                    null
                }else{
                    TintDrawableUtil.run {
                        tintDrawable(
                            it,
                            ContextCompat.getColor(cell.context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n6)
                        )
                    }
                }

            )
        }
    }

    /**
     * Follows the action path for entityType 34 and device condition types but has no
     * batch-control or service branches. Its device caption is measured as plain text because
     * isAction stays false.
     */
    fun bindingCondition(sceneCondition: SceneCondition) {
        binding.cellRecommendItem.apply {
            setConditionCellStyle(this, sceneCondition)
            setTitle(sceneCondition.titleV1(context))
            // Copied into a new builder because the room-name and status steps below append to it.
            val oriSubTitle = SpannableStringBuilder()
            oriSubTitle.append(sceneCondition.subtitleV1(context))
            setCaption(oriSubTitle)
            if (sceneCondition.condition.entityType == 34 || sceneCondition.condition.entityType in deviceTypeConditionArray) {
                val subTitle =
                    DeviceUtil.getDeviceRoomName(oriSubTitle, sceneCondition.entityId ?: "")
                val device = DeviceUtil.getDevice(sceneCondition.entityId ?: "")

                val isDevDelMark = sceneCondition.isDevDelMark
                if (isDevDelMark || (device != null && device.isOnline == false)) {
                    iconView?.alpha = 0.4F
                    bindingDeviceCaptionView(
                        context,
                        binding.cellRecommendItem,
                        bindingAdapterPosition,
                        subTitle,
                        isDevDelMark,
                        device
                    )
                } else {
                    setCaption(subTitle)
                }
            }
            val icon = sceneCondition.cloudIcon
            if (icon != null) {
                setIcon(sceneCondition.cloudIcon)
            } else {
                setIcon(sceneCondition.localIcon)
            }

        }
        // Runs after the cell block, so a shopping view and its caption override the device
        // caption.
        if (sceneCondition.entityType in deviceTypeConditionArray) {
            showShoppingDevice(sceneCondition.entityId, sceneCondition.productId)
        }

        binding.root.setOnClickListener {
            onRecommendClickListener.onConditionClick(bindingAdapterPosition)
        }
    }


    /**
     * Acts only when the device is not found in the home and a non-blank productId exists. It
     * switches the cell to info type 4 with the go-shopping view and replaces the caption with a
     * fully tinted no-device tip.
     */
    private fun showShoppingDevice(deviceId: String, productId: String?) {
        if (DeviceUtil.getDevice(deviceId) != null || productId.isNullOrBlank()) {
            return
        }
        binding.cellRecommendItem.run {
            setInfoType(4)
            val goShoppingBinding =
                GoShoppingDeviceLayoutBinding.inflate(LayoutInflater.from(context), null, false)
            goShoppingBinding.root.setOnClickListener {
                productId?.let { onRecommendClickListener.onShoppingDevice(it) }
            }
            setInfoCustomView(goShoppingBinding.root)
            setCaption(SpannableString(context.getString(R.string.thing_no_device_tip)).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
        }
    }

    /**
     * Builds a StaticLayout with Integer.MAX_VALUE as width, so lines break only at explicit line
     * breaks, and returns the widest line. Spans, such as the tinted status, take part in the
     * measurement.
     */
    fun measureSpannableStringBuilderWidth(text: SpannableStringBuilder, textPaint: TextPaint): Float {
        val layout = StaticLayout(
            text,
            textPaint,
            Integer.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        var maxLineWidth = 0.0f
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > maxLineWidth) {
                maxLineWidth = layout.getLineWidth(i)
            }
        }
        L.d(TAG, "measured width: $maxLineWidth")
        return maxLineWidth
    }

    companion object {
        private const val TAG = "RecommendDetailViewHolder"
        /**
         * The single ellipsis character inserted between the trimmed subtitle and the device
         * status.
         */
        const val ELLIPSIS_NORMAL = "…"
    }

}
