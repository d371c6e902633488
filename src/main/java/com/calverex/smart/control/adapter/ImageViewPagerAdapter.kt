/*
 * Shows a list of images, using each ImageDataBean's id as a view background. It reports the
 * tapped row's layout position to the onItemClick given at construction. update replaces the whole
 * list and redraws every row.
 */
package com.calverex.smart.control.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.control.R

class ImageViewPagerAdapter(val onItemClick:(Int)->Unit): RecyclerView.Adapter<ImageViewPagerAdapter.ImageViewHolder>() {

    private var list: List<ImageDataBean> = mutableListOf()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.panel_multi_switch_item,parent,false)
        return ImageViewHolder(view,onItemClick)
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear only after
     * another refresh.
     */
    fun update(list: List<ImageDataBean>){
        this.list = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.update(list[position])
    }


    class ImageViewHolder(view: View,val onItemClick:(Int)->Unit): RecyclerView.ViewHolder(view) {

        var imageView: ImageView = view.findViewById(R.id.iv_panel_multi_switch_iv)


        fun update(imageDataBean: ImageDataBean){
            // The id is used as a drawable resource id. The listener reads layoutPosition at click
            // time, not at bind time.
            imageView.setBackgroundResource(imageDataBean.id)
            imageView.setOnClickListener {
                onItemClick(layoutPosition)
            }
        }

    }
}
