package com.calverex.smart.family.main.view.adapter.role

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A resource row is the same item while its resource id (type) is; its content is its fields. */
class PmsRoleResourceDiffCallback : DiffUtil.ItemCallback<IUIItemBean>() {
    override fun areItemsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean =
        if (oldItem is SelectTextBean && newItem is SelectTextBean) {
            oldItem.type == newItem.type
        } else {
            oldItem.javaClass == newItem.javaClass
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: IUIItemBean, newItem: IUIItemBean): Boolean =
        oldItem == newItem && oldItem.toString() == newItem.toString()
}
