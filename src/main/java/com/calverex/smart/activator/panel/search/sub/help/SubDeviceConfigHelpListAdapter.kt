/*
 * Shows each CategoryLevelThirdBean as a row with its icon loaded by Glide and its name, and
 * reports row taps by position to one optional listener. The adapter keeps the caller's list
 * itself, so the owner must notify it after changing that list.
 */
package com.calverex.smart.activator.panel.search.sub.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.panel.search.R

class SubDeviceConfigHelpListAdapter(private val mDataSource: List<CategoryLevelThirdBean>) :
    RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {

    private var mOnItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mDataSource.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.config_item_device_config_help, parent, false))
    }

    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    fun setOnItemClickListener(onItemClickListener: ((Int) -> Unit)?) {
        mOnItemClickListener = onItemClickListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cLTBean = mDataSource[position]
        Glide.with(holder.itemView).load(cLTBean.icon).into(holder.ivIcon)
        holder.tvName.text = cLTBean.name
        // The listener receives the position bound at this moment, which the owner uses to index
        // its own list.
        holder.itemView.setOnClickListener { mOnItemClickListener?.invoke(position) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
    }
}
