/*
 * Gives BaseArcherCell a ButtonTextViewHolder around a newly inflated text-and-button row, so
 * subclasses only implement binding.
 */
package com.calverex.smart.personal.about.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ButtonTextCell : BaseArcherCell<ButtonTextViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder {
        // The row is inflated with attachToRoot false, so it gets the parent's layout params but
        // is not added to the parent here.
        return ButtonTextViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.baselist_delegate_text_button2,
                parent, false
            )
        )
    }

}
