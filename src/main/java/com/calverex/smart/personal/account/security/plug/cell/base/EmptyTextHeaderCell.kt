/*
 * Base cell for a spacer with text, an EmptyTextViewHolder built from
 * baselist_delegate_empty_text, which skips the container update on creation.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.personal.account.security.plug.plug.EmptyTextViewHolder
import com.calverex.smart.personal.setting.plug.R

abstract class EmptyTextHeaderCell : BaseArcherCell<EmptyTextViewHolder>() {

    /**
     * Overrides BaseArcherCell.onCreate, so this cell does not ask the container to update itself
     * when it is created.
     */
    override fun onCreate(context: Context?) {
        // 无需调用
    }

    override fun onCreateViewHolder(parent: ViewGroup): EmptyTextViewHolder {
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_empty_text, parent, false)
        return EmptyTextViewHolder(itemView)
    }
}
