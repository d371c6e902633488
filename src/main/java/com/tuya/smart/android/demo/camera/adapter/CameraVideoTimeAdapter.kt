/*
 * Shows each recorded time piece as a row with its start clock time and its length.
 * onCreateViewHolder inflates the item layout and caches its two TextViews on the holder.
 * onBindViewHolder reads the bean at that position, formats both values, and attaches click and
 * long-click listeners built from this adapter and that bean. The list is the caller's own
 * instance, so changes made to it show after a notify call.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.tuya.smart.android.demo.camera.CameraCloudStorageActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 时间轴片段列表适配器
 */
class CameraVideoTimeAdapter(
    activity: CameraCloudStorageActivity,
    private val timePieceBeans: ArrayList<TimePieceBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    var listener: OnTimeItemListener? = null

    interface OnTimeItemListener {
    }

    override fun getItemCount(): Int = timePieceBeans.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        val bean = timePieceBeans[position]
        // startTime is in seconds and is multiplied by 1000 for Date's milliseconds. The time is
        // formatted on a 24-hour clock in the device's default time zone.
        val startTimeString = SimpleDateFormat("HH:mm:ss").format(Date(bean.startTime * 1000L))
        myViewHolder.startText.text = startTimeString
        // Duration is in seconds; 3725 splits into 1 hour, 2 minutes and 5 seconds.
        val duration = bean.endTime - bean.startTime
        val durationView = myViewHolder.durationText
        val label = durationView.context.getString(R.string.duration)
        // Format the duration as zero-padded HH:MM:SS
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 3600 % 60
        // Each part gets a leading zero only when it is below 10, so 3725 prints "01:02:05", while
        // 100 hours or more print in full.
        val formatted = StringBuilder()
            .append(if (hours < 10) "0$hours:" else "$hours:")
            .append(if (minutes < 10) "0$minutes:" else "$minutes:")
            .append(if (seconds < 10) "0$seconds" else "$seconds")
            .toString()
        // The label is joined to the time with no separator.
        durationView.text = label + formatted
        // Both listeners are set again on every bind, so a recycled row acts on the bean now at
        // its position.
        myViewHolder.itemView.setOnClickListener(AdapterClickListener(this, bean, 6))
        myViewHolder.itemView.setOnLongClickListener(VideoTimeLongClickListener(this, bean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.activity_camera_video_time_tem, parent, false)
        val myViewHolder = MyViewHolder(itemView)
        myViewHolder.startText = itemView.findViewById(R.id.time_start)
        myViewHolder.durationText = itemView.findViewById(R.id.time_duration)
        return myViewHolder
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are assigned in onCreateViewHolder right after the holder is built; reading
         * either one before that throws.
         */
        lateinit var startText: TextView
        lateinit var durationText: TextView
    }

}
