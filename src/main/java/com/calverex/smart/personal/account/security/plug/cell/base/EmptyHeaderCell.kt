/*
 * Base cell for an empty spacer view, an EmptyViewHolder built from baselist_delegate_empty, which
 * skips the container update on creation.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

import android.content.Context
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import com.calverex.smart.uispecs.R

abstract class EmptyHeaderCell : BaseArcherCell<EmptyViewHolder>() {

    /**
     * Overrides BaseArcherCell.onCreate, so this cell does not ask the container to update itself
     * when it is created.
     */
    override fun onCreate(context: Context?) {
        // 无需调用
    }

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        val itemView = CommonUtils.inflaterFrom(parent, "parent").inflate(R.layout.baselist_delegate_empty, parent, false)
        return EmptyViewHolder(itemView)
    }

}
