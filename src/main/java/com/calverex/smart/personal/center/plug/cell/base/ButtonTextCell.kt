/*
 * Supplies the holder for button-and-text cells by inflating the text-button list layout into a
 * ButtonTextViewHolder, leaving subclasses only the binding.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ButtonTextCell : BaseArcherCell<ButtonTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the list adds the returned view itself. The parent only
        // supplies layout params.
        val view =
            inflater.inflate(R.layout.baselist_delegate_text_button2, parent, false)
        return ButtonTextViewHolder(view)
    }

}
