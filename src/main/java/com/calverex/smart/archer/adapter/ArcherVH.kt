/*
 * Holds one row's view and its bean, and records whether the view came from the cell. Only
 * built-in rows look up the title and subtitle views, which updateView fills from IThingBaseData.
 */
package com.calverex.smart.archer.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.archer.R
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.bean.ArcherSortBean

class ArcherVH constructor(itemView:View, val archer:ArcherSortBean) :RecyclerView.ViewHolder(itemView) {
    var tvTitle : TextView?=null
    var tvSubTitle :TextView?=null
    var mIsCustom :Boolean = false
    constructor(itemView:View,archer:ArcherSortBean,isCustom:Boolean) :this(itemView,archer){
        mIsCustom = isCustom
        if(!isCustom){
            tvTitle =itemView.findViewById(R.id.def_title)
            tvSubTitle =itemView.findViewById(R.id.def_subTitle)
        }
    }

    /**
     * Custom rows return early, and a missing title or subtitle view is skipped.
     */
    fun  updateView(data:IThingBaseData) {
        if (mIsCustom){
            return
        }
         tvTitle?.setText(data.title)
         tvSubTitle?.setText(data.subTitle)
    }
}
