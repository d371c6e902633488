/*
 * Fills one reusable scene-detail list cell with either a scene action or a scene condition by
 * styling the shared ThingCommonCell and then setting its title, caption and icon. bindingAction
 * and bindingCondition each bump captionBindToken and reset the cell style. They then choose a
 * caption builder from the item's executor or entity type: a device caption, a device-group
 * caption, a batch-control room summary, a space-snapshot summary or a manual-scene icon. For a
 * removed or offline device, bindingDeviceCaptionView appends a status suffix and, after layout,
 * rebuilds the caption so the suffix stays visible when the TextView would have cut it off. Every
 * bind ends by attaching a repeat-click-guarded ViewHolderClickListener to the row, and the
 * companion click helpers pass the holder's adapter position to the listener.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.cloudIcon
import com.calverex.smart.scene.business.extensions.localIcon
import com.calverex.smart.scene.business.extensions.subtitleV1
import com.calverex.smart.scene.business.extensions.titleV1
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneDetailItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.deviceTypeActionArray
import com.calverex.smart.scene.model.constant.deviceTypeConditionArray
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * RecyclerView reuses this holder, so the style setters at the start of each bind restore the icon
 * alpha, ellipsize mode and colors that a previous item may have changed.
 */
class SceneDetailViewHolder(
    private val binding: SceneDetailItemBinding,
    onSceneDetailClickListener: OnSceneDetailClickListener
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val TAG = "SceneDetailViewHolder"

        /**
         * The clicked view is ignored and only bindingAdapterPosition reaches the listener; that
         * position is RecyclerView.NO_POSITION when the holder is not bound to an item.
         */
        @JvmStatic
        fun onConditionClick(holder: SceneDetailViewHolder, view: View?) {
            holder.onSceneDetailClickListener.onConditionClick(
                holder.bindingAdapterPosition
            )
        }

        /**
         * Same forwarding as onConditionClick, but sent to the listener's action callback.
         */
        @JvmStatic
        fun onActionClick(holder: SceneDetailViewHolder, view: View?) {
            holder.onSceneDetailClickListener.onActionClick(holder.bindingAdapterPosition)
        }

        /**
         * A single ellipsis character placed by hand when the caption is rebuilt, so its width is
         * measured together with the rest of the rebuilt text.
         */
        const val ELLIPSIS_NORMAL = "\u2026"

        //SpannableStringBuilder测量
        fun measureSpannableStringBuilderWidth(text: SpannableStringBuilder, textPaint: TextPaint): Float {
            // Lays the text out with Int.MAX_VALUE as the width so it wraps only at explicit line
            // breaks, then returns the widest line. Unlike Paint.measureText on the plain string,
            // this measures the text with its spans.
            val staticLayout = StaticLayout(
                text,
                textPaint,
                Int.MAX_VALUE,  // 无文本换行宽度
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,  // 行间距倍数
                0.0f,  // 额外行间距
                false
            )

            // Starts at 0, so text whose lines all have zero width measures as 0.
            var maxWidth = 0f
            for (i in 0 until staticLayout.lineCount) {
                if (staticLayout.getLineWidth(i) > maxWidth) {
                    maxWidth = staticLayout.getLineWidth(i)
                }
            }
            L.d(TAG, "measured width: $maxWidth")
            return maxWidth
        }
    }

    /**
     * Assigned once in init from the constructor argument and read by the companion click helpers
     * through the holder.
     */
    private val onSceneDetailClickListener: OnSceneDetailClickListener

    // Changes on every bind, so a caption runnable posted for an earlier bind can tell it is stale.
    private var captionBindToken = 0

    init {
        this.onSceneDetailClickListener = onSceneDetailClickListener
    }

    /**
     * Binds a scene action. The style reset must come first because a reused holder may still
     * carry the 0.4 icon alpha, colored background or white tint of a previous item.
     */
    fun bindingAction(action: DiffSceneAction) {
        // Bumping the token invalidates any caption runnable that an earlier bind of this holder
        // posted and that has not run yet.
        captionBindToken++
        val cellView = binding.cellSceneDetail
        setActionCellStyle(cellView)

        // Title and a default caption are set before the type-specific branch; the ruleTrigger and
        // else branches keep this caption, and the other branches replace it.
        val title = action.actionData.titleV1(cellView.context)
        cellView.setTitle(title)
        var subTitle = action.actionData.subtitleV1(cellView.context)
        cellView.setCaption(subTitle)

        val actionExecutor: String? = action.actionData.actionExecutor
        // Chooses the caption and icon corner shape from actionExecutor; any value matched by no
        // branch falls to else and gets square icon corners.
        when (actionExecutor) {

            "deviceGroupDpIssue" -> {
                // Device-group actions get the group's room name and, for an empty group, a
                // warning suffix, plus rounded icon corners.
                bindingGroupCaptionView(cellView.context, subTitle, action, binding.cellSceneDetail)
                cellView.iconView?.cornerRadius =
                    cellView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
            }

            "spaceControl", in deviceTypeActionArray -> {
                // A missing entityId becomes the empty string for the lookup; the caption returned
                // by getDeviceRoomName replaces subTitle for the rest of this branch.
                val deviceId: String = action.actionData.entityId ?: ""
                subTitle = DeviceUtil.getDeviceRoomName(subTitle, deviceId, action.roomTagsData)
                val device = DeviceUtil.getDevice(action.actionData.entityId ?: "")
                // Only isOnline == false counts as offline, so a device with unknown state, or one
                // that cannot be found, is shown normally unless it carries the delete mark.
                if (action.actionData.isDevDelMark || device != null && device.isOnline == false) {
                    //设备移除或者离线，需要把图片的背景 变得半透明
                    cellView.iconView?.alpha = 0.4f
                    // Passing true for isAction makes the re-truncation measure the rebuilt
                    // caption with a StaticLayout instead of Paint.measureText.
                    bindingDeviceCaptionView(cellView.context, binding.cellSceneDetail, bindingAdapterPosition, subTitle, action.actionData.isDevDelMark, device,true)
                } else {
                    //设备正常在线，则按正常设备处理
                    cellView.setCaption(subTitle)
                }
                cellView.iconView?.cornerRadius =
                    cellView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
            }

            in scenarioV2BatchControlTypeArray -> {
                // Resolves each group entry's entityId to a known device. Entries whose id is not
                // a String, or that match no device, are dropped, so an empty list means none of
                // the referenced devices is found.
                val relationGroup = action.actionData.relationGroup
                val groups: List<Map<String, Any>>? = relationGroup?.groups
                val devices1 = mutableListOf<DeviceBean>()
                groups?.forEach { deviceMap ->
                    val deviceId1: String = deviceMap["entityId"] as? String ?: ""
                    val device1 = DeviceUtil.getDevice(deviceId1)
                    if (null != device1) {
                        devices1.add(device1)
                    }
                }
                bindingScenarioV2BatchControlCaptionView(cellView.context, binding.cellSceneDetail, subTitle, devices1, action.roomTagsData)
                // Batch-control icons are drawn with square corners.
                cellView.iconView?.cornerRadius = 0f
            }

            "spaceSnapshot" -> {
                // Collects the snapshot's devices the same way as the batch-control branch,
                // dropping entries that resolve to no device.
                val relationGroup = action.actionData.relationGroup
                val groups: List<Map<String, Any>>? = relationGroup?.groups
                val devices1 = mutableListOf<DeviceBean>()
                groups?.forEach { deviceMap ->
                    val deviceId1: String = deviceMap["entityId"] as? String ?: ""
                    val device1 = DeviceUtil.getDevice(deviceId1)
                    if (null != device1) {
                        devices1.add(device1)
                    }
                }

                // Keeps the first device for each devId in the original order; for example, ids A,
                // B, A give A, B, so the count shown is the number of distinct devices.
                val seenDeviceIds = HashSet<String?>()
                val distinctDevices = mutableListOf<DeviceBean>()
                for (device11 in devices1) {
                    if (seenDeviceIds.add(device11.devId)) {
                        distinctDevices.add(device11)
                    }
                }
                // For a snapshot action, entityId is passed on as the room id.
                bindingSpaceSnapshotCaptionView(cellView.context, action.actionData.entityId, binding.cellSceneDetail, subTitle, distinctDevices, action.roomTagsData)
                cellView.iconView?.cornerRadius = 0f
            }

            "ruleTrigger" -> {
                // Looks up the scene whose id equals the action's entityId in normalSceneList to
                // take its cover icon and display color.
                setManualSceneBg(cellView, action.normalSceneList, action.actionData)
            }

            else ->
                cellView.iconView?.cornerRadius = 0f
        }

        // 手动场景的图标已在 setManualSceneBg 中设置
        if (actionExecutor != "ruleTrigger") {
            // The cloud icon is used whenever it is non-null; otherwise the bundled local icon is
            // shown.
            if (action.actionData.cloudIcon != null) {
                cellView.setIcon(action.actionData.cloudIcon)
            } else {
                cellView.setIcon(action.actionData.localIcon)
            }
        }

        // The listener is attached again on every bind so it refers to this holder; the second
        // argument is 1 here and 0 in bindingCondition.
        UIUtil.preventRepeatedClick(binding.root, ViewHolderClickListener(this, 1))
    }

    /**
     * Shows the caption with a removed or offline suffix. If the TextView truncates it, the
     * caption is rebuilt so the suffix survives: the head of the original text is copied, an
     * ellipsis and the suffix are appended, and the head is shortened one character at a time
     * until the whole caption fits the ellipsized width.
     */
    private fun bindingDeviceCaptionView(
        context: Context,
        cellView: ThingCommonCell,
        adapterPosition: Int,
        oriSubTitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?,
        isAction: Boolean = false
    ) {
        // Length of the caption without the suffix; used later to clamp the copied head so it
        // never reaches into the appended suffix.
        val originDisplayLength = oriSubTitle.length
        // deviceStatus 直接在 oriSubTitle 上追加状态文字并返回同一对象
        val fullCaption = deviceStatus(context, oriSubTitle, isDevDelMark, device)
        val fullLength = fullCaption.length
        // When neither the removed nor the offline status applies, nothing is appended, the
        // caller's caption stays, and no runnable is posted.
        if (fullLength > originDisplayLength) {
            L.e(
                TAG,
                "device[index=" + adapterPosition + "] removed or offline. length1: " + originDisplayLength + ", length2: " + fullLength
            )
            cellView.setCaption(fullCaption)
            // Posting defers the check until the caption has been laid out. If the holder is
            // rebound before the runnable runs, the captured token no longer matches and the
            // runnable exits without touching the new item's caption.
            val bindToken = captionBindToken
            cellView.captionView?.post {
                if (bindToken != captionBindToken) return@post
                // layout is null until the TextView has been measured, and in that case nothing is
                // done.
                val layout: Layout = cellView.captionView!!.layout ?: return@post

                // 1. 检查文本是否发生过截断，如果没有省略，就不需要计算了
                if (layout.lineCount <= 0 || layout.getEllipsisCount(layout.lineCount - 1) <= 0) {
                    return@post
                }

                // Width left for the text once ellipsizing applies; the rebuilt caption must
                // measure no wider than this.
                val ellipsizedWidth = layout.ellipsizedWidth
                LogUtils.logDebugWithValues(
                    adapterPosition, "device[index=",
                    ellipsizedWidth, "] ellipsizedWidth: ", TAG
                )

                val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
                // Equals the suffix length: " |" plus a space plus the status string.
                val appendDevStatusLength = fullLength - originDisplayLength

                // 2. 获取当前显示文本中的截断位置
                val displayEllipsisStart = layout.getEllipsisStart(layout.lineCount - 1)

                val visibleStart = layout.getLineStart(0)

                // 找到省略号前的最后一个可见字符索引
                var endIndex = displayEllipsisStart - 1

                L.i(
                    TAG,
                    "device[index=" + adapterPosition + "] display text visibleStart: " + visibleStart + ", visibleEnd: " + endIndex + ", appendDevStatusLength: " + appendDevStatusLength
                )

                // The rebuild is tried only when at least as many characters are visible before
                // the ellipsis as the suffix is long; otherwise the TextView's own truncated
                // caption stays. Example: with 20 original characters and a 10-character suffix,
                // an ellipsis starting at 18 gives endIndex 17, which passes 17 ≥ 10.
                if (endIndex >= appendDevStatusLength) {
                    // 边界保护：确保索引不越界
                    if (endIndex > originDisplayLength - 1) {
                        // Clamps the head to the original text when the ellipsis starts inside the
                        // suffix; in the example, 17 is already below 19 and is kept.
                        endIndex = originDisplayLength - 1
                    }

                    L.i(
                        TAG,
                        "device[index=" + adapterPosition + "] first subSequence endIndex_0: " + endIndex
                    )

                    // 3. 截取原始文本
                    // 注意：subSequence 第二个参数是不包含的，所以要 +1
                    val tempCaption =
                        oriSubTitle.subSequence(visibleStart, endIndex + 1) as SpannableStringBuilder
                    // 4. 拼接 "…" 并加上设备状态字符串
                    tempCaption.append(ELLIPSIS_NORMAL)
                    // subSequence gives a new SpannableStringBuilder, so deviceStatus appends the
                    // suffix to that copy and leaves oriSubTitle unchanged. captionWithStatus is
                    // the same copy and is trimmed below.
                    val captionWithStatus = deviceStatus(
                        context,
                        tempCaption,
                        isDevDelMark,
                        device
                    )

                    // 5. 测量并向前回溯
                    var measuredWidth: Float
                    // Counts removed characters; it is used only in log output.
                    var indexDiff = 0
                    while (true) {
                        if (isAction) {
                            val textPaint: TextPaint = layout.paint
                            measuredWidth = measureSpannableStringBuilderWidth(captionWithStatus, textPaint)
                        } else {
                            measuredWidth = layout.paint.measureText(captionWithStatus.toString())
                        }
                        L.d(
                            TAG,
                            "device[index=" + adapterPosition + "] measured fullText[count:" + indexDiff + "] width: " + measuredWidth
                        )
                        // Stops as soon as the rebuilt caption fits. In the example, the first try
                        // is 18 head characters, then the ellipsis, then the 10-character suffix,
                        // 29 characters in all, and each failed try deletes one head character.
                        if (measuredWidth <= ellipsizedWidth) {
                            break
                        }

                        // When the head runs out, the runnable gives up and leaves the TextView's
                        // own truncated caption in place.
                        if (endIndex < 0) return@post
                        // 删除倒数第一个字符 (即当前的 endIndex 对应的字符)
                        captionWithStatus.delete(endIndex, endIndex + 1)

                        // endIndex moves left with each deletion so the next deletion takes the
                        // new last head character before the ellipsis.
                        indexDiff++
                        endIndex--

                        LogUtils.appendIntDebug(
                            StringBuilder("device[index=")
                                .append(adapterPosition)
                                .append("] next subSequence endIndex_")
                                .append(indexDiff)
                                .append(": "),
                            endIndex,
                            TAG
                        )
                    }

                    // 6. 更新UI
                    cellView.captionView?.ellipsize = null
                    // Ellipsize was cleared just above so the TextView does not truncate the
                    // hand-built caption again; the style setters restore END on the next bind.
                    cellView.setCaption(captionWithStatus)
                }
            }
        }
    }

    /**
     * Builds the group caption from the group's room name. Only when the group device lookup
     * returns an empty list, not null, does it append " | " and the group-empty label colored with
     * the warning color.
     */
    private fun bindingGroupCaptionView(
        context: Context,
        subTitle: SpannableStringBuilder,
        diffAction: DiffSceneAction,
        cellView: ThingCommonCell
    ) {
        val tempCaption = SpannableStringBuilder()
        tempCaption.append(
            DeviceUtil.getDeviceGroupRoomName(
                subTitle.toString(),
                diffAction.actionData.entityId?.toLong() ?: 0L,
                diffAction.roomTagsData
            )
        )
        val devices = DeviceUtil.getGroupDevices(diffAction.actionData.entityId.toLong())
        if (devices != null && devices.isEmpty()) {
            tempCaption.append(" | ")
            val emptyStr = binding.root.resources
                .getString(R.string.thing_scene_group_empty)
            tempCaption.append(emptyStr)
            tempCaption.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FFA000
                    )
                ),
                tempCaption.length - emptyStr.length,
                tempCaption.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        cellView.setCaption(tempCaption)
    }

    private fun bindingScenarioV2BatchControlCaptionView(
        context: Context,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>,
        roomTagList: List<RoomTag>? // 直接传入RoomTag列表
    ) {
        // 1. 处理设备列表为空的特殊情况
        if (deviceList.isEmpty()) {
            // With no device left, the subtitle's text is replaced by the all-removed label, and
            // that label is colored over its whole length.
            val allDeviceRemove = context.getString(R.string.scene_all_device_remove)
            oriSubtitle.clear()
            oriSubtitle.append(allDeviceRemove)
            oriSubtitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                oriSubtitle.length - allDeviceRemove.length,
                oriSubtitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            cellSceneDetail.setCaption(oriSubtitle)
            return
        }

        // 2. 如果支持家庭管理，按房间拼接设备信息
        if (FamilyConfigUtil.isSupportHomeManager()){

            // 获取设备所在的房间信息和离线设备数量
            val rooms: List<RoomBean> = RelationUtil.queryRoomsByDevices(deviceList)
            val offlineCount = deviceList.count { !it.isOnline }

            // 计算每个房间的设备数量
            var roomDevicesCount = 0
            // Maps each returned room id to how many of the selected devices it holds, and sums
            // those counts to find how many devices fall in no returned room.
            val roomDeviceCountMap = rooms.associate { room ->
                val deviceIds = room.getDeviceList().map { it.devId }
                val deviceCount = deviceList.count { it.devId in deviceIds }
                roomDevicesCount += deviceCount
                room.roomId to deviceCount
            }

            // 计算未分组设备数量
            val noGroupDevicesCount = deviceList.size - roomDevicesCount

            // 拼接房间信息到caption
            val resultCaption = SpannableStringBuilder()
            // Lists rooms in the current home's room order and skips rooms with no selected
            // device. Example: 5 devices, 2 in one room and 1 in another, leave 5 − 3 = 2
            // unassigned. If the family service or its room list is null, only the unassigned part
            // can appear.
            RelationUtil.toolBarFamilyService?.currentHomeRoomList?.forEach { familyRoom ->
                val familyCount = roomDeviceCountMap[familyRoom.roomId] ?: 0
                if (familyCount > 0) {
                    // 获取RoomTag
                    val roomTag = roomTagList?.let { RelationUtil.getRoomTagByRoomId(familyRoom.roomId, it) }
                    val roomGroupId = roomTag?.roomGroupId
                    // A room-group name is put in front of the room name only when the tag has a
                    // non-zero roomGroupId.
                    if (roomGroupId != null && roomGroupId != 0L) {
                        roomTag?.roomGroupName?.let { groupName ->
                            resultCaption.append(groupName)
                            resultCaption.append(" / ")
                        }
                    }
                    resultCaption.append(familyRoom.name + " | ")
                    val deviceCountString = context.getString(R.string.scene_devices_count, familyCount)
                    resultCaption.append(deviceCountString)
                    resultCaption.append(", ")
                }
            }
            if (noGroupDevicesCount > 0) {
                resultCaption.append(context.getString(R.string.scene_nogroup_devices, noGroupDevicesCount))
                resultCaption.append(", ")
            }

            // 移除最后多余的", "
            if (resultCaption.endsWith(", ")) {
                // Drops the trailing ", " left by the last entry; a result with no entries stays
                // empty.
                resultCaption.delete(resultCaption.length - 2, resultCaption.length)
            }

            cellSceneDetail.setCaption(resultCaption)

            L.i(TAG, "native bindingScenarioV2BatchControlCaptionView: $resultCaption")
        } else {
            // Without home management, the action's own subtitle is shown unchanged.
            cellSceneDetail.setCaption(oriSubtitle)
            L.i(TAG, "miniApp bindingScenarioV2BatchControlCaptionView: $oriSubtitle")
        }
    }

    /**
     * Caption is an optional room-group and room prefix from the action's room id. It is followed
     * either by a prompt to select data points, in the warning color, when no device is selected,
     * or by the selected-device count.
     */
    private fun bindingSpaceSnapshotCaptionView(
        context: Context,
        roomId: String?,
        cellSceneDetail: ThingCommonCell,
        oriSubtitle: SpannableStringBuilder,
        deviceList: List<DeviceBean>,
        roomTagList: List<RoomTag>? // 直接传入RoomTag列表
    ) {
        val selectedDeviceCount = deviceList.size
        val tempCaption = SpannableStringBuilder()

        // 1. 处理房间和房间组信息
        val roomTagAndRoomByRoomId =
            RelationUtil.getRoomTagAndRoomByRoomId(roomId?.toLong() ?: 0L, roomTagList)

        // A null room id looks up room 0. When no room comes back, the deleted-room label and a
        // separator are shown; a room with an empty name adds no prefix at all.
        val room = roomTagAndRoomByRoomId.second
        if (room == null) {
            // 房间被删除
            tempCaption.append(context.getString(R.string.scene_room_deleted))
            tempCaption.append(" | ")
        } else if (!room.name.isNullOrEmpty()) {
            // 房间组信息
            val roomTag = roomTagAndRoomByRoomId.first
            val roomGroupId = roomTag?.roomGroupId
            if (roomGroupId != null && roomGroupId != 0L) {
                roomTag?.roomGroupName?.let {
                    tempCaption.append(it) // 房间组名称
                    tempCaption.append(" / ") // 分隔符
                }
            }
            tempCaption.append(room.name) // 房间名称
            tempCaption.append(" | ") // 分隔符
        }

        // 2. 处理设备选择信息
        if (selectedDeviceCount == 0) {
            // 没选择DP
            val selectDpForSnapshot = context.getString(R.string.scene_select_dp_for_snapshot)
            tempCaption.append(selectDpForSnapshot)
            // Only the prompt just appended is colored, from its start to the end of the caption.
            tempCaption.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                tempCaption.length - selectDpForSnapshot.length,
                tempCaption.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // 选择的设备数量
            tempCaption.append(
                context.getString(R.string.scene_selected_devices_count, selectedDeviceCount.toString())
            )
        }
        // 4. 设置最终文本
        cellSceneDetail.setCaption(tempCaption)
        L.i(TAG, "native bindingSpaceSnapshotCaptionView: $tempCaption")
    }

    //设备被移除或离线时追加状态文字
    private fun deviceStatus(
        context: Context,
        subTitle: SpannableStringBuilder,
        isDevDelMark: Boolean,
        device: DeviceBean?
    ): SpannableStringBuilder {
        // The delete mark takes precedence over offline; a device with null isOnline, or no
        // device, adds no status.
        val statusString: String? = if (isDevDelMark) {
            context.getString(R.string.scene_device_removed)
        } else if (device != null && device.isOnline != null && !device.isOnline) {
            context.getString(R.string.scene_device_offline)
        } else {
            null // 如果没有状态需要显示，则不拼接任何字符串
        }
        // Appends " |" and then a space with the status, and colors only the status text. The same
        // builder is returned, so callers see their argument changed.
        if (statusString != null) {
            val prefix = " |"
            subTitle.append(prefix)
            subTitle.append(" " + statusString)
            subTitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FFA000)),
                subTitle.length - statusString.length,
                subTitle.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return subTitle
    }

    /**
     * Binds a scene condition; bumping the token invalidates caption runnables posted by this
     * holder's earlier bind.
     */
    fun bindingCondition(condition: DiffSceneCondition) {
        captionBindToken++
        val cellView = binding.cellSceneDetail

        setConditionCellStyle(cellView, condition.conditionData)

        val title = condition.conditionData.titleV1(cellView.context)
        cellView.setTitle(title)
        // Copies the condition subtitle into a new builder, so appends in this method act on this
        // builder.
        val subTitle = SpannableStringBuilder().append(
            condition.conditionData.subtitleV1(cellView.context)
        )
        cellView.setCaption(subTitle)

        // entityType 34 or a device condition type gets the device caption and rounded icon
        // corners; all other conditions keep the plain subtitle and square corners.
        if (condition.conditionData.entityType == 34 || deviceTypeConditionArray.contains(
                condition.conditionData.entityType
            )) {
            val deviceId: String = condition.conditionData.entityId ?: ""
            val deviceRoomName = DeviceUtil.getDeviceRoomName(
                subTitle,
                deviceId,
                condition.roomTagsData
            )
            val device = DeviceUtil.getDevice(condition.conditionData.entityId ?: "")
            if (condition.conditionData.isDevDelMark
                || (device != null && device.isOnline == false)
            ) {
                //设备移除或者离线，需要把图片的背景 变得半透明
                cellView.iconView?.alpha = 0.4f
                // isAction keeps its default of false here, so the re-truncation measures plain
                // text with Paint.measureText.
                bindingDeviceCaptionView(cellView.context, binding.cellSceneDetail, bindingAdapterPosition, deviceRoomName, condition.conditionData.isDevDelMark, device)
            } else {
                //设备正常在线，则按正常设备处理
                cellView.setCaption(deviceRoomName)
            }
            cellView.iconView?.cornerRadius =
                cellView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
        } else {
            cellView.iconView?.cornerRadius = 0f
        }


        if (condition.conditionData.cloudIcon != null) {
            cellView.setIcon(condition.conditionData.cloudIcon)
        } else {
            cellView.setIcon(condition.conditionData.localIcon)
        }

        UIUtil.preventRepeatedClick(binding.root, ViewHolderClickListener(this, 0))
    }

    ////样式设置
    private fun setConditionCellStyle(cellView: ThingCommonCell, condition: SceneCondition) {
        // Resets the shared cell before a condition bind. Unlike setActionCellStyle, it restores
        // the icon alpha but leaves the icon background and color filter as they are.
        cellView.setBackgroundColor(
            ContextCompat.getColor(
                cellView.context, com.calverex.smart.theme.R.color.thing_theme_color_b6
            )
        )
        cellView.setShowIcon(true)
        // entityType 99 is shown without an arrow; every other condition shows one.
        cellView.setShowArrow(condition.entityType != 99)
        val titleView = cellView.titleView
        if (titleView != null) {
            titleView.ellipsize = TextUtils.TruncateAt.END
            titleView.setTextColor(
                ContextCompat.getColor(
                    titleView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n1
                )
            )
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView.setTypeface(null, Typeface.BOLD)
        }
        val infoTextView = cellView.infoTextView
        if (infoTextView != null) {
            infoTextView.setTextColor(
                ContextCompat.getColor(
                    cellView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n3
                )
            )
        }
        val captionView = cellView.captionView
        if (captionView != null) {
            captionView.ellipsize = TextUtils.TruncateAt.END
            captionView.setTextColor(
                ContextCompat.getColor(
                    captionView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n3
                )
            )
            // Resetting ellipsize to END here undoes the null that the caption rebuild may have
            // set on a previous bind.
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
        val iconView = cellView.iconView
        iconView?.alpha = 1f
    }

    /**
     * Resets what a previous action bind may have left, including the rounded color background and
     * white tint that setManualSceneBg puts on the icon.
     */
    private fun setActionCellStyle(cellView: ThingCommonCell) {
        cellView.setBackgroundColor(
            ContextCompat.getColor(
                cellView.context, com.calverex.smart.theme.R.color.thing_theme_color_b6
            )
        )
        cellView.setShowIcon(true)
        cellView.setShowArrow(true)
        val iconView = cellView.iconView
        iconView?.alpha = 1f
        iconView?.setBackground(null)
        iconView?.clearColorFilter()
        val titleView = cellView.titleView
        if (titleView != null) {
            titleView.ellipsize = TextUtils.TruncateAt.END
            titleView.setTextColor(
                ContextCompat.getColor(
                    titleView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n1
                )
            )
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T5))
            titleView.setTypeface(null, Typeface.BOLD)
        }
        val infoTextView = cellView.infoTextView
        if (infoTextView != null) {
            infoTextView.setTextColor(
                ContextCompat.getColor(
                    cellView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n3
                )
            )
        }
        val captionView = cellView.captionView
        if (captionView != null) {
            captionView.ellipsize = TextUtils.TruncateAt.END
            captionView.setTextColor(
                ContextCompat.getColor(
                    captionView.context,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6_n3
                )
            )
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ThingTheme.getDimen(DimenType.T3))
        }
    }

    /**
     * Starts from the local icon. For each scene in manualList whose id equals the action's
     * entityId and that has both a cover icon and a display color, it paints a rounded rectangle
     * in that color behind the cover icon and tints the icon white.
     */
    private fun setManualSceneBg(
        cellView: ThingCommonCell,
        manualList: List<NormalScene>?,
        sceneAction: SceneAction
    ) {
        val iconView = cellView.iconView ?: return
        iconView.setActualImageResource(sceneAction.localIcon)
        if (manualList != null) {
            for (normalScene in manualList) {
                if (normalScene.id == sceneAction.entityId) {
                    if (normalScene.coverIcon.isNullOrEmpty() || normalScene.displayColor.isNullOrEmpty()) {
                        iconView.setActualImageResource(sceneAction.localIcon)
                        // A missing cover icon or color keeps the local icon, and the loop moves
                        // on to the next scene.
                        continue
                    }
                    // Adds a leading # when it is missing, so "FF8800" becomes "#FF8800";
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read.
                    val color = if (normalScene.displayColor!!.startsWith("#")) {
                        normalScene.displayColor!!
                    } else {
                        "#" + normalScene.displayColor
                    }

                    val radius: Float =
                        iconView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_8)
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.shape = GradientDrawable.RECTANGLE
                    gradientDrawable.cornerRadius = radius
                    gradientDrawable.setColor(Color.parseColor(color)) // 背景颜色
                    iconView.background = gradientDrawable
                    // SRC_IN with white replaces the icon's colors with white and keeps its alpha
                    // shape, so the icon shows over the colored background.
                    iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    cellView.setIcon(normalScene.coverIcon)
                }
            }
        }
    }
}
