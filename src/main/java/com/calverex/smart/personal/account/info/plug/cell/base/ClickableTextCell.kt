/*
 * Fixes the holder of its subclasses to a ClickableTextViewHolder inflated from
 * baselist_delegate_text_clickable2; subclasses still supply onBindViewHolder.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import com.calverex.smart.uispecs.R

abstract class ClickableTextCell: BaseArcherCell<ClickableTextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableTextViewHolder {
        // attachToRoot is false, so the list itself adds the returned item view.
        return ClickableTextViewHolder(
            CommonUtils.inflaterFrom(parent, "parent").inflate(
                R.layout.baselist_delegate_text_clickable2, parent, false
            )
        )
    }

}
