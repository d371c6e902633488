/*
 * Feeds camera message previews, mixed with skeleton placeholders, into a RecyclerView through
 * ListAdapter diffing. Each entry maps to a view type, and the type picks a holder. Every holder's
 * width is fitted to the screen width when it is created. Message holders then fill in the title,
 * relative time, tap-to-playback, a thumbnail or a kind-based placeholder icon, and a duration
 * badge.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.sytanix.R
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.tuya.smart.android.demo.camera.CameraMessageDisplayFormatter
import com.tuya.smart.android.demo.camera.CameraMessageListItem
import com.tuya.smart.android.demo.camera.databinding.ItemCameraMessagePreviewBinding
import com.tuya.smart.android.demo.camera.databinding.ItemCameraMessagePreviewSkeletonBinding

internal class CameraMessagePreviewAdapter(
    private val onPlayback: (CameraMessageBean) -> Unit,
) : ListAdapter<CameraMessagePreviewAdapter.Entry, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * These are the entries submitted to the list. Skeleton carries only an index, so separate
     * placeholders stay distinct items.
     */
    sealed interface Entry {
        data class Message(val item: CameraMessageListItem) : Entry
        data class Skeleton(val index: Int) : Entry
    }

    /**
     * Skeletons get type 2, which onCreateViewHolder reaches through its else branch, so any type
     * other than VIEW_TYPE_MESSAGE builds a SkeletonHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Entry.Message -> VIEW_TYPE_MESSAGE
            is Entry.Skeleton -> 2
        }
    }

    /**
     * Skeleton rows carry no data, so binding them does nothing. The cast holds because message
     * entries always get the message view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val entry = getItem(position)) {
            is Entry.Message -> (holder as MessageHolder).bind(entry.item)
            is Entry.Skeleton -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MESSAGE -> MessageHolder(
                binding = ItemCameraMessagePreviewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
            )
            else -> SkeletonHolder(
                ItemCameraMessagePreviewSkeletonBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root
            )
        }.apply {
            // Width is the screen width in dp minus 66, halved, clamped to 128–190 dp, then
            // converted to pixels. For example, a 360 dp screen at density 3 gives (360-66)/2 =
            // 147 dp, which is 441 px. A 480 dp screen gives 207 dp, which is clamped to 190 dp.
            val pageWidthDp = parent.resources.displayMetrics.run { widthPixels / density }
            val itemWidthDp = ((pageWidthDp - 66f) / 2f).coerceIn(128f, 190f)
            itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = (itemWidthDp * parent.resources.displayMetrics.density).toInt()
            }
        }
    }

    private inner class MessageHolder(
        private val binding: ItemCameraMessagePreviewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CameraMessageListItem) = with(binding) {
            val context = root.context
            messageTitle.text = item.title.ifBlank { context.getString(R.string.message_title) }
            messageTime.text = CameraMessageDisplayFormatter.describeRelativeTime(context, item)
            // A message without cameraMessage gets a null listener and is made non-clickable and
            // non-focusable, so only playable items react to taps.
            root.setOnClickListener(item.cameraMessage?.let { message ->
                View.OnClickListener { onPlayback(message) }
            })
            root.isClickable = item.cameraMessage != null
            root.isFocusable = item.cameraMessage != null

            // Holders are reused, so the previous image controller is dropped first. With a blank
            // path nothing is loaded, and the placeholder is shown instead.
            messageImage.controller = null
            val thumbnailPath = item.thumbnailPath.orEmpty()
            messagePlaceholder.isVisible = thumbnailPath.isBlank()
            // The background tint, placeholder icon and icon tint are each chosen from
            // resolveSemanticKind, with one exhaustive branch per kind.
            previewThumbnailContainer.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    root.context,
                    when (item.resolveSemanticKind()) {
                        CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.color.ipc_warning_background
                        CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.color.ipc_primary_soft
                        CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.color.ipc_surface_variant
                    },
                )
            )
            messagePlaceholder.setImageResource(when (item.resolveSemanticKind()) {
                CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.drawable.ic_ipc_warning
                CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.drawable.ic_ipc_notifications
                CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.drawable.ic_ipc_videocam
            })
            messagePlaceholder.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    root.context,
                    when (item.resolveSemanticKind()) {
                        CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL -> R.color.ipc_warning
                        CameraMessageListItem.SemanticKind.DEVICE_ALERT -> R.color.ipc_primary
                        CameraMessageListItem.SemanticKind.CAMERA_EVENT -> R.color.ipc_text_secondary
                    },
                )
            )
            if (thumbnailPath.isNotBlank()) {
                if (thumbnailPath.contains('@')) { // encrypted thumbnail: "<url>@<key>"
                    val splitIndex = thumbnailPath.indexOf('@')
                    // The path is split at the first '@': text before it becomes the URL, and
                    // everything after it becomes the key bytes. Any exception is discarded,
                    // leaving the image unset.
                    runCatching {
                        val url = thumbnailPath.substring(0, splitIndex)
                        val key = thumbnailPath.substring(splitIndex + 1).toByteArray()
                        messageImage.setImageURI(url, key)
                    }
                } else {
                    // A path that fails to parse leaves uri null, and that null is passed to the
                    // controller builder as it is.
                    val uri = runCatching { Uri.parse(thumbnailPath) }.getOrNull()
                    messageImage.controller = Fresco.newDraweeControllerBuilder().apply {
                        setUri(uri)
                    }.build()
                }
            }
            val durationText = item.cameraMessage?.let(CameraMessageDisplayFormatter::formatDuration)
            messageDuration.text = durationText
            // The duration badge shows only when a thumbnail path is present and the formatter
            // returned text.
            messageDuration.isVisible = thumbnailPath.isNotBlank() && durationText != null
            // The spoken description joins the title and time text that were already set above.
            root.contentDescription = "${messageTitle.text}, ${messageTime.text}"
        }
    }

    private class SkeletonHolder(view: View) : RecyclerView.ViewHolder(view)

    private object DiffCallback : DiffUtil.ItemCallback<Entry>() {
        /**
         * Skeletons match by index. Messages match only when they share a source and an equal
         * non-null messageId, so a message without an id never matches and is handled as a removal
         * plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Entry, newItem: Entry): Boolean = when {
            oldItem is Entry.Skeleton && newItem is Entry.Skeleton -> oldItem.index == newItem.index
            oldItem is Entry.Message && newItem is Entry.Message -> oldItem.item.source == newItem.item.source &&
                oldItem.item.messageId != null &&
                oldItem.item.messageId == newItem.item.messageId
            else -> false
        }

        /**
         * This relies on data-class equality of the entries, which compares the wrapped item or
         * index.
         */
        override fun areContentsTheSame(oldItem: Entry, newItem: Entry): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * This is the message view type. Skeletons use the literal 2 in getItemViewType.
         */
        private const val VIEW_TYPE_MESSAGE = 1
    }
}
