/*
 * Lists date strings and reformats each from "yyyy/MM/dd" into a short month-and-day label in the
 * device locale. If reformatting fails, the label falls back to the raw string. Tapping a row
 * hands the raw, unformatted string to the listener, and a null list yields no rows.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.tuya.smart.android.demo.camera.CameraPlaybackActivity
import java.text.SimpleDateFormat
import java.util.Locale

class CameraPlaybackVideoDateAdapter(activity: CameraPlaybackActivity,
                                     val dates: ArrayList<String>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnTimeItemListener? = null
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    /**
     * A null dates list counts as zero rows.
     */
    override fun getItemCount(): Int = dates?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder = holder as MyViewHolder
        val date = dates?.get(position)

        // ----- formatting -----
        myViewHolder.dateText.text = runCatching {
            // Parsing uses Locale.US so the numeric input reads the same on any device; a value
            // with month 03 and day 5 prints as "Mar 5" in an English locale.
            val inFmt = SimpleDateFormat("yyyy/MM/dd", Locale.US)
            val outFmt = SimpleDateFormat("MMM d", Locale.getDefault())
            // A null date turns into an empty string that fails to parse. That failure, or a null
            // parse result caught by requireNotNull, is handled by getOrElse, which shows the
            // original value.
            val dStr = date.orEmpty()
            outFmt.format(requireNotNull(inFmt.parse(dStr)))
        }.getOrElse { date }

        // ----- actions -----
        myViewHolder.itemView.setOnClickListener {
            // The listener gets the original string, not the displayed label.
            listener?.onClick(date)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.activity_camera_video_date_tem, parent, false)
        val holder = MyViewHolder(view)
        // dateText is lateinit, so it must be assigned here before any bind reads it.
        holder.dateText = view.findViewById(R.id.tv_date)
        return holder
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateText: TextView
    }

    interface OnTimeItemListener {
        fun onClick(date: String?)
    }
}
