/*
 * Binds SearchingTitleBean rows to SearchingTitleViewHolder and routes their highlight clicks to a
 * callback held by the delegate. The operator hands every holder one shared View.OnClickListener
 * that looks up mHighlightTextClickCallback only when clicked. So setHighlightTextClickListener
 * can be called before or after binding, and the latest callback wins. updateViewHolder returns
 * early on a null bean or holder.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.content.Context
import android.view.View
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class AutoScanSearchingTitleUIDelegate(context: Context) :
    BaseUIDelegate<SearchingTitleBean, SearchingTitleViewHolder>(context) {
    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    // Attaches the highlight click listener to the view holder
    private val mOperator: IOperator<*> = IOperator<SearchingTitleViewHolder> { holder ->
        holder.setHighlightTextClickListener(mDefaultRichTextClickListener)
    }
    override fun getLayoutResId(): Int = R.layout.activator_auto_scan_searching_title
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean =
        bean is SearchingTitleBean

    /**
     * Stays null until set, and clicks in the meantime are ignored.
     */
    private var mHighlightTextClickCallback: (() -> Unit)? = null
    fun setHighlightTextClickListener(clickListener: () -> Unit) {
        mHighlightTextClickCallback = clickListener
    }
    override fun generateViewHolder(view: View?): SearchingTitleViewHolder =
        SearchingTitleViewHolder(view!!)

    override fun updateViewHolder(
        viewHolder: SearchingTitleViewHolder?,
        dataBean: SearchingTitleBean?
    ) {
        val data = dataBean ?: return
        val view = viewHolder ?: return
        view.update(data)
    }

    /**
     * The same instance is used for all holders, so replacing the callback needs no rebinding.
     */
    private val mDefaultRichTextClickListener = View.OnClickListener {
        mHighlightTextClickCallback?.invoke()
    }
}
