/*
 * Shows a list of permission prompts, each with a title, a description and an icon, and turns a
 * tap on a row into one of three listener callbacks chosen by the row's type code. The caller
 * fills mDataList and registers an OnPermissionItemClickListener. onCreateViewHolder inflates one
 * row layout per holder, and onBindViewHolder fills it from the matching PermissionDisplayInfo.
 */
package com.calverex.smart.activator.matter.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.matter.ui.databinding.ActivatorPermissionDismissTabItemBinding

class PermissionDisplayAdapter(val context: Context) :
    RecyclerView.Adapter<PermissionDisplayViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter never notifies RecyclerView
     * itself, so whoever replaces this list must trigger the refresh.
     */
    var mDataList: List<PermissionDisplayInfo> = ArrayList()

    /**
     * Stays null until set, and taps on rows are then ignored because every callback goes through
     * a safe call.
     */
    private var onPermissionItemClickListener: OnPermissionItemClickListener? = null

    fun setOnPermissionItemClickListener(listener: OnPermissionItemClickListener) {
        onPermissionItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: PermissionDisplayViewHolder, position: Int) {
        val permissionItemInfo = mDataList[position]
        holder.tvTabTitle.text = context.getString(permissionItemInfo.titleRes)
        holder.tvTabContent.text = context.getString(permissionItemInfo.contentRes)
        holder.ivTabSecondIcon.typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")
        // Visibility is reset on every bind because a recycled holder may still carry the previous
        // row's location-icon state.
        holder.ivTabSecondIcon.visibility = View.VISIBLE
        holder.ivLocationIcon.visibility = View.GONE
        // 101: bluetooth, 102: wifi, anything else: location
        if (permissionItemInfo.type == 101) {
            holder.ivTabSecondIcon.text = "\uf351"
        } else if (permissionItemInfo.type == 102) {
            holder.ivTabSecondIcon.text = "\uf352"
        } else {
            holder.ivTabSecondIcon.visibility = View.GONE
            holder.ivLocationIcon.visibility = View.VISIBLE
        }
        holder.ivFirstIcWarning.visibility = View.VISIBLE
        // The closure captures this bind's item, so a later rebind replaces it; any type other
        // than 101 or 102, for example 105, falls through to the location callback.
        holder.itemView.setOnClickListener {
            if (permissionItemInfo.type == 101) {
                onPermissionItemClickListener?.onClickBluetoothPermissionRequest()
            } else if (permissionItemInfo.type == 102) {
                onPermissionItemClickListener?.onClickWifiPermissionRequest()
            } else {
                onPermissionItemClickListener?.onClickLocationPermissionRequest()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PermissionDisplayViewHolder {
        return PermissionDisplayViewHolder(
            ActivatorPermissionDismissTabItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

}
