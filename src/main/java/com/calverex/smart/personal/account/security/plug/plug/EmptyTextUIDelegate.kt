/*
 * The list's delegate for EmptyTextBean items. It claims only beans that are EmptyTextBean
 * instances, inflates the empty-text layout, wraps the view in an EmptyTextViewHolder and binds
 * each bean through the holder's update.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/** The list row of an [EmptyTextBean]. */
class EmptyTextUIDelegate(context: Context) : BaseUIDelegate<EmptyTextBean, EmptyTextViewHolder>(context) {
    override fun getLayoutResId(): Int = R.layout.baselist_delegate_empty_text

    override fun generateViewHolder(view: View): EmptyTextViewHolder = EmptyTextViewHolder(view)

    override fun updateViewHolder(viewHolder: EmptyTextViewHolder, dataBean: EmptyTextBean) {
        viewHolder.update(dataBean)
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean = bean is EmptyTextBean
}
