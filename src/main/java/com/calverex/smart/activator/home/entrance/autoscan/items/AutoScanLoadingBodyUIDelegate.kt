/*
 * Binds AutoScanLoadingUIBean rows to the searching-body layout through
 * AutoScanLoadingBodyViewHolder, with no operator and no listeners. The bean's contents are never
 * read. updateViewHolder only checks the holder and calls its argument-less update, so every
 * AutoScanLoadingUIBean renders the same way.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanLoadingBodyUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanLoadingUIBean, AutoScanLoadingBodyViewHolder>(context) {

    override fun generateOperator(): IOperator<*>? {
        return null
    }
    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_searching_body_item
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanLoadingUIBean

    override fun generateViewHolder(view: View?): AutoScanLoadingBodyViewHolder =
        AutoScanLoadingBodyViewHolder(view!!)

    override fun updateViewHolder(
        viewHolder: AutoScanLoadingBodyViewHolder?,
        dataBean: AutoScanLoadingUIBean?
    ) {
        // A null holder skips the call, and a null bean is ignored.
        viewHolder?.update()
    }
}
