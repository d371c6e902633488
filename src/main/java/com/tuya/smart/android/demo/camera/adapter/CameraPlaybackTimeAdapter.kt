/*
 * Shows recorded time pieces as cards, with at most one card highlighted at a time. Tapping a card
 * moves the highlight and then reports the piece to the listener, while the download button only
 * reports the piece. The highlight is held as an index in selectedPosition. updateSelection
 * changes that index and refreshes only the affected rows, and onBindViewHolder reads it to set
 * each card's stroke and background.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.sytanix.R
import com.tuya.smart.android.demo.camera.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraPlaybackTimeTemBinding
import java.text.SimpleDateFormat
import java.util.Date

class CameraPlaybackTimeAdapter(val beans: ArrayList<TimePieceBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnTimeItemListener? = null

    /**
     * Index into beans of the highlighted card, or NO_POSITION when no card is highlighted.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    fun updateSelection(timePieceBean: TimePieceBean) {
        // Pieces are matched by startTime, and the first match wins; if nothing matches, newPos is
        // -1 (NO_POSITION), which clears the highlight.
        val newPos = beans.indexOfFirst { it.startTime == timePieceBean.startTime }

        if (newPos != selectedPosition) {
            val lastPos = selectedPosition
            selectedPosition = newPos
            // Both the old and the new row are rebound so one loses its stroke and the other gains
            // it; NO_POSITION is skipped so no invalid index is notified.
            if (lastPos != RecyclerView.NO_POSITION) notifyItemChanged(lastPos)
            if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
        }
    }

    class MyViewHolder(viewBinding: ActivityCameraPlaybackTimeTemBinding) : RecyclerView.ViewHolder(viewBinding.root){
        val root: MaterialCardView = viewBinding.root
        val timeStart: TextView = viewBinding.timeStart
        val timeDuration: TextView = viewBinding.timeDuration
        val downloadButton: ImageButton = viewBinding.downloadButton
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder : MyViewHolder = holder as MyViewHolder
        val timeBeans = beans[position]
        // startTime and endTime are in seconds, and Date needs milliseconds; for example 3600
        // becomes 3600000 ms, formatted in the device's default time zone.
        val start = timeBeans.startTime*1000L
        val end = timeBeans.endTime*1000L
        myViewHolder.timeStart.setText("${SimpleDateFormat("HH:mm:ss").format(Date(start))} - ${SimpleDateFormat("HH:mm:ss").format(Date(end))}")
        // Duration is the raw difference in seconds; for example a piece from 3600 to 3690 shows
        // "90s".
        myViewHolder.timeDuration.setText("${timeBeans.endTime - timeBeans.startTime}s")

        myViewHolder.itemView.setOnClickListener {
            // The highlight is updated before the listener call, so it moves even when no listener
            // is set.
            updateSelection(timeBeans)
            listener?.onClick(timeBeans)
        }
        myViewHolder.downloadButton.setOnClickListener {
            listener?.onDownload(timeBeans)
        }

        val isSelected = (position == selectedPosition)

        // Converts 1.5dp to pixels and truncates; at density 2.0 this gives 3px, while unselected
        // cards get no stroke.
        myViewHolder.root.strokeWidth = if (isSelected) (1.5f * myViewHolder.root.resources.displayMetrics.density).toInt() else 0
        myViewHolder.root.strokeColor = ContextCompat.getColor(myViewHolder.root.context, R.color.ipc_primary)

        myViewHolder.root.setCardBackgroundColor(
            ContextCompat.getColor(
                myViewHolder.root.context,
                if (isSelected) R.color.ipc_surface_variant
                else R.color.ipc_surface
            )
        )


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ActivityCameraPlaybackTimeTemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return MyViewHolder(binding)
    }
    interface OnTimeItemListener {
        fun onClick(timePieceBean: TimePieceBean)

        fun onDownload(timePieceBean: TimePieceBean)
    }
}
