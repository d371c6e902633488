/*
 * Fixes the holder of its subclasses to a SubTitleViewHolder inflated from
 * baselist_delegate_text_clickable_subtitle2; subclasses still supply onBindViewHolder.
 */
package com.calverex.smart.personal.account.info.plug.cell.base

import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.R

/**
 *  Title-Text-Image
 *
 */
abstract class SubTitleClickableCell: BaseArcherCell<SubTitleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder {
        // attachToRoot is false, so the list adds the view itself.
        return SubTitleViewHolder(
            CommonUtils.inflaterFrom(parent, "parent").inflate(
                R.layout.baselist_delegate_text_clickable_subtitle2, parent, false
            )
        )
    }

}
