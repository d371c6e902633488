/*
 * Gives BaseArcherCell a SubTitleViewHolder around a newly inflated clickable row with a subtitle,
 * so subclasses only implement binding.
 */
package com.calverex.smart.personal.about.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.R

/**
 * desc: Clickable text item with a subtitle
 */
abstract class SubTitleClickableCell : BaseArcherCell<SubTitleViewHolder>(){


    /**
     * Each call inflates a new row that is not attached to parent; the base class stores the
     * holder as the row's tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder {
        return SubTitleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.baselist_delegate_text_clickable_subtitle2,
                parent,
                false
            )
        )
    }
}
