/*
 * Base cell whose view is a SubTitleViewHolder built from the
 * baselist_delegate_text_clickable_subtitle2 layout; subclasses only bind it.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.R

/**
 * 标题提示点击时的Cell
 */
abstract class SubTitleClickableCell : BaseArcherCell<SubTitleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SubTitleViewHolder {
        // Inflated without attaching to parent; the view is returned through
        // BaseArcherCell.onCreateView instead.
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_text_clickable_subtitle2, parent, false)
        return SubTitleViewHolder(itemView)
    }

}
