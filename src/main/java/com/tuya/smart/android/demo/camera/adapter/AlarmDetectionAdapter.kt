/*
 * Shows camera and device message rows in a RecyclerView, with DiffCallback deciding which rows a
 * newly submitted list changes. onBindViewHolder maps each CameraMessageListItem onto one item
 * binding: title, content and relative time, a colour and placeholder icon per semantic kind, an
 * optional thumbnail loaded through Fresco, a duration or status badge, and a combined
 * accessibility description. Rows carrying a cameraMessage are clickable and pass it to
 * onPlayback. Because holders are recycled, each bind sets every view field again, including null
 * listener and controller values.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.android.demo.camera.CameraMessageDisplayFormatter
import com.tuya.smart.android.demo.camera.CameraMessageListItem
import com.tuya.smart.android.demo.camera.databinding.CameraNewuiMoreMotionRecycleItemBinding

/**
 * onPlayback gets the clicked row's cameraMessage and is never called for rows whose cameraMessage
 * is null.
 */
class AlarmDetectionAdapter(
    val onPlayback: (CameraMessageBean) -> Unit
) : ListAdapter<CameraMessageListItem, AlarmDetectionAdapter.Holder>(DiffCallback) {

    // Create the default item view for the messages RecyclerView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.camera_newui_more_motion_recycle_item, parent, false)

        return Holder(CameraNewuiMoreMotionRecycleItemBinding.bind(itemView))
    }

    // Bind message text, playback thumbnail, and optional motion metadata into the default item view.
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        // A blank or empty title is replaced with message_title, and that result also starts the
        // contentDescription.
        val title = item.title.ifBlank { context.getString(R.string.message_title) }
        val message = item.cameraMessage
        val semanticKind = item.resolveSemanticKind()

        binding.tvAlarmDetectionDescription.text = title
        binding.tvMessageContent.text = item.content
        // Content is hidden when it is null, empty or whitespace, though its text is still
        // assigned.
        binding.tvMessageContent.isVisible = !item.content.isNullOrBlank()
        binding.tvTimeRangeStartTime.text = CameraMessageDisplayFormatter.describeRelativeTime(context, item)
        binding.messageChevron.isVisible = message != null
        // With no message the listener is set to null, clearing any listener left by the row this
        // holder showed before.
        binding.root.setOnClickListener(message?.let { clickedMessage -> View.OnClickListener {
            onPlayback(clickedMessage)
        } })
        // Clickable and focusable follow the same condition, so rows without a message take
        // neither clicks nor focus.
        binding.root.isClickable = message != null
        binding.root.isFocusable = message != null

        // Resetting the controller first stops a recycled row from keeping the previous row's
        // image when this item has no thumbnail or its load fails.
        binding.ivTimeRangeSnapshot.controller = null
        val thumbnailPath = item.thumbnailPath.orEmpty()
        binding.messagePlaceholder.isVisible = thumbnailPath.isBlank()
        // These three when expressions have no else branch, so a new SemanticKind value must be
        // added to each one.
        binding.thumbnailContainer.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when (semanticKind) {
                    CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.color.ipc_warning_background
                    CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.color.ipc_surface_variant
                    CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.color.ipc_primary_soft
                }
            )
        )
        binding.messagePlaceholder.setImageResource(
            when (semanticKind) {
                CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.drawable.ic_ipc_warning
                CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.drawable.ic_ipc_videocam
                CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.drawable.ic_ipc_notifications
            }
        )
        binding.messagePlaceholder.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when (semanticKind) {
                    CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.color.ipc_warning
                    CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.color.ipc_text_secondary
                    CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.color.ipc_primary
                }
            )
        )
        if (thumbnailPath.isNotBlank()) {
            // The path is split at its last '@'. The left part is the URL, and the right part, as
            // UTF-8 bytes, is the key passed to setImageURI. For example, "u@v@k" gives the URL
            // "u@v" and the bytes of "k".
            if (thumbnailPath.contains('@')) {
                val splitIndex = thumbnailPath.lastIndexOf('@')
                // Any failure here is swallowed, leaving the image empty with the placeholder
                // still hidden, since the path is not blank.
                runCatching {
                    val url = thumbnailPath.substring(0, splitIndex)
                    val sessionKey = thumbnailPath.substring(splitIndex + 1).toByteArray(Charsets.UTF_8)
                    binding.ivTimeRangeSnapshot.setImageURI(url, sessionKey)
                }
            } else {
                // A path that throws while parsing becomes a null URI instead of an exception.
                binding.ivTimeRangeSnapshot.controller = Fresco.newDraweeControllerBuilder().setUri(runCatching { Uri.parse(thumbnailPath) }.getOrNull()).build()
            }
        }

        // A duration exists only for rows with a message, and only when formatDuration returns
        // non-null.
        val durationText = message?.let(CameraMessageDisplayFormatter::formatDuration)
        binding.messageDuration.text = durationText
        // With a thumbnail, exactly one of the duration or the status icon shows; without a
        // thumbnail, neither does.
        binding.messageDuration.isVisible = thumbnailPath.isNotBlank() && durationText != null
        binding.messageStatusIcon.isVisible = thumbnailPath.isNotBlank() && durationText == null
        // The device-push source is checked first. Then a row with no attached videos, or with no
        // message at all, gets the clock icon, and any other row gets the play icon.
        binding.messageStatusIcon.setImageResource(
            when {
                item.source == CameraMessageListItem.Source.DEVICE_PUSH -> R.drawable.ic_ipc_notifications
                message?.attachVideos.isNullOrEmpty() -> R.drawable.ic_ipc_clock_filled
                else -> R.drawable.ic_ipc_play_circle
            }
        )

        // Joins the shown title with the content and the relative time, each added only when not
        // blank. For example, title "Motion", no content and time "5 min ago" give "Motion, 5 min
        // ago".
        binding.root.contentDescription = buildString {
            append(binding.tvAlarmDetectionDescription.text)
            item.content?.takeIf(String::isNotBlank)?.let {
                append(", ")
                append(it)
            }
            binding.tvTimeRangeStartTime.text?.toString()?.takeIf(String::isNotBlank)?.let {
                append(", ")
                append(it)
            }
        }
    }

    inner class Holder(
        val binding: CameraNewuiMoreMotionRecycleItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    object DiffCallback : DiffUtil.ItemCallback<CameraMessageListItem>() {
        // Identify whether two message items refer to the same message source row.
        override fun areItemsTheSame(
            oldItem: CameraMessageListItem,
            newItem: CameraMessageListItem
        ): Boolean {
            // An item with a null messageId never matches, not even another null one, so DiffUtil
            // treats it as removed and inserted rather than changed.
            return oldItem.source == newItem.source &&
                oldItem.messageId != null &&
                oldItem.messageId == newItem.messageId
        }

        // Detect whether two message items have the same displayable content.
        override fun areContentsTheSame(
            oldItem: CameraMessageListItem,
            newItem: CameraMessageListItem
        ): Boolean {
            // Whether a matched row rebinds depends entirely on what CameraMessageListItem's
            // equals compares.
            return oldItem == newItem
        }
    }
}
