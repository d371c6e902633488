/*
 * Shows cloud-storage days as tappable rows. Each row displays a bean's uploadDay, and a tap hands
 * that bean to the optional listener. The adapter reads the list passed at construction directly,
 * so its size and rows always reflect that list's current contents.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.tuya.smart.android.demo.camera.CameraCloudStorageActivity

class CameraCloudVideoDateAdapter(activity: CameraCloudStorageActivity, private val dateList: List<CloudDayBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * This is null by default, and taps are ignored until a caller assigns it.
     */
    var listener: OnTimeItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.activity_camera_video_date_tem, parent, false)
        val holder = MyViewHolder(view)
        // dateText is lateinit, so it must be assigned here before any bind reads it.
        holder.dateText = view.findViewById(R.id.tv_date) as TextView

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyViewHolder

        val bean = dateList[position]

        holder.dateText.text = bean.uploadDay

        // The lambda captures this position's bean at bind time but reads listener at click time,
        // so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener { listener?.onTimeItemClick(bean) }
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var dateText: TextView
    }

    interface OnTimeItemListener {
        fun onTimeItemClick(bean: CloudDayBean)
    }
}
