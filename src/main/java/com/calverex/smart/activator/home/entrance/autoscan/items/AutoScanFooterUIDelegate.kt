/*
 * Binds AutoScanFooterBean rows to AutoScanFooterViewHolder. It installs no operator, so holders
 * receive no listeners from this delegate. updateViewHolder passes the bean through even when it
 * is null and leaves null handling to the holder.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanFooterUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanFooterBean, AutoScanFooterViewHolder>(context) {
    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_footer
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is AutoScanFooterBean

    override fun generateViewHolder(view: View?): AutoScanFooterViewHolder =
        AutoScanFooterViewHolder(view!!)

    override fun updateViewHolder(
        viewHolder: AutoScanFooterViewHolder?,
        dataBean: AutoScanFooterBean?
    ) {
        // A null holder skips the update entirely, while a null bean still reaches update.
        viewHolder?.update(dataBean)
    }

    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
