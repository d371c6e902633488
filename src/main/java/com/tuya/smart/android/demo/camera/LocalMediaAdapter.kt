/*
 * Lists local media files as rows with a thumbnail, a date and a video badge. Binding loads
 * thumbnails through the given Glide RequestManager and forwards row taps to onClick with that
 * row's File. Recycling cancels the load and removes the listener.
 */
package com.tuya.smart.android.demo.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.signature.ObjectKey
import com.tuya.smart.android.demo.camera.databinding.ItemCameraLocalMediaBinding
import java.io.File
import java.text.DateFormat
import java.util.Date

internal class LocalMediaAdapter(private val imageRequests: RequestManager, val onClick: (File) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class Holder(val binding: ItemCameraLocalMediaBinding) : RecyclerView.ViewHolder(binding.root)

    val files = ArrayList<File>()

    /** Replaces the rows with [items] and redraws the list. */
    fun submitList(items: List<File>) {
        /**
         * addAll copies the elements, so later changes to the caller's list do not reach the
         * adapter until the next submitList.
         */
        files.clear()
        files.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder
        val file = files[position]
        // Only an mp4 extension, in any letter case, counts as video; every other file gets no
        // badge.
        val isVideo = file.extension.equals("mp4", ignoreCase = true)
        holder.binding.run {
            videoBadge.isVisible = isVideo
            date.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(file.lastModified()))
            root.setOnClickListener { onClick(file) }
            // The cache key combines modification time and length, so modified time 1000 and
            // length 2048 give 1000:2048, and a file rewritten in place gets a fresh thumbnail.
            // frame(0L) takes the video frame at time zero.
            imageRequests
                .load(file)
                .signature(ObjectKey("${file.lastModified()}:${file.length()}"))
                .frame(0L)
                .into(thumbnail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Holder(ItemCameraLocalMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as Holder
        // Cancels any pending load so a late result cannot land in a view that now shows another
        // file.
        imageRequests.clear(holder.binding.thumbnail)
        holder.binding.root.setOnClickListener(null)
        super.onViewRecycled(holder)
    }
}
