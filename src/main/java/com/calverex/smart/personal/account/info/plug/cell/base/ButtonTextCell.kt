/*
 * Fixes the holder of its subclasses to a ButtonTextViewHolder inflated from
 * baselist_delegate_text_button2; subclasses still supply onBindViewHolder.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.R

/**
 * 左Title右Button
 *
 */
abstract class ButtonTextCell: BaseArcherCell<ButtonTextViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup): ButtonTextViewHolder {
        // Passing parent with attachToRoot false takes layout params from the parent but leaves
        // adding the view to the list.
        return ButtonTextViewHolder(
            CommonUtils.inflaterFrom(parent, "parent").inflate(
                R.layout.baselist_delegate_text_button2, parent, false
            )
        )
    }

}
