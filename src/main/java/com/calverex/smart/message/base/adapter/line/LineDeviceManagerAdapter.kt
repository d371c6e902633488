/*
 * Shows a list of line push devices, each row with a name and an icon. In edit mode each row also
 * shows a remove icon, and a click on it is passed to the registered listener with that row's
 * position and bean. notifyDataSetChanged(dataList) replaces the whole list, and setEditStatus
 * rebinds every row so all remove icons appear or disappear together.
 */
package com.calverex.smart.message.base.adapter.line

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.message.R
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

class LineDeviceManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Lateinit, so clicking a remove icon before setOnItemClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener
    private var mDataList: List<LinePushDeviceBean> = ArrayList()
    private var isEdit: Boolean = false
    override fun getItemCount(): Int = mDataList.size

    /**
     * Stores the given list reference itself, so later changes to that list show up on the next
     * rebind, then redraws all rows.
     */
    fun notifyDataSetChanged(dataList: List<LinePushDeviceBean>) {
        mDataList = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mDataList.isEmpty()) return
        val data = mDataList[position]
        val viewHolder = holder as DataViewHolder
        if (isEdit) {
            viewHolder.iv_Line_Remove.visibility = View.VISIBLE
            // The position and bean are captured when the row is bound, and a full
            // notifyDataSetChanged rebinds rows so they get current values.
            viewHolder.iv_Line_Remove.setOnClickListener {
                mOnItemClickListener.OnItemClick(holder.itemView, position, data)
            }
        } else {
            // This only hides the icon, and a listener attached while editing stays on the hidden
            // view.
            viewHolder.iv_Line_Remove.visibility = View.GONE
        }
        viewHolder.tv_Line_Device_Name.text = data.name
        val uri = Uri.parse(data.icon)
        viewHolder.iv_Line_Icon.setImageURI(uri)
    }

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_Line_Remove: ImageView =
            itemView.findViewById(R.id.iv_line_device_remove) as ImageView
        val iv_Line_Icon: ImageView =
            itemView.findViewById(R.id.iv_line_device_icon) as ImageView
        val tv_Line_Device_Name: TextView =
            itemView.findViewById(R.id.tv_line_device_name) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mContext = parent.context
        val mLayoutInflater = LayoutInflater.from(mContext)
        val mView =
            mLayoutInflater.inflate(R.layout.personal_item_line_device, parent, false)
        return DataViewHolder(mView)
    }

    /**
     * Rebinds every row so each remove icon follows the new mode.
     */
    fun setEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun OnItemClick(view: View, pos: Int, bean: LinePushDeviceBean)
    }
}
