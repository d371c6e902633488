/*
 * Renders a failed-scan row and sends its clicks back to the OnAutoScanFailureItemAction pushed in
 * by the delegate. update fills the title, retry and help text and an optional icon drawn with an
 * asset font. It then attaches AutoScanFailureClickDispatcher instances with indexes 0 and 1 to
 * the help text and retry button. The companion methods forward to the stored action and do
 * nothing while it is null.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanFailureViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanErrorItemUIBean>(itemView) {

    private var mFailureItemAction: OnAutoScanFailureItemAction? = null

    fun setFailureClickAction(listener: OnAutoScanFailureItemAction) {
        mFailureItemAction = listener
    }

    override fun update(bean: AutoScanErrorItemUIBean) {
        super.update(bean)
        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text
        // A null actionText or helpText keeps the view's current text, including text from a bean
        // bound earlier to this recycled holder.
        bean.actionText?.let { itemView.findViewById<TextView>(R.id.btnRetry).text = it }
        bean.helpText?.let { itemView.findViewById<TextView>(R.id.tvHelpContent).text = it }
        val searchTimeoutIcon = bean.warningIcUnicode
        searchTimeoutIcon?.let {
            itemView.findViewById<TextView>(R.id.ivSearchTimeoutIcon).apply {
                // The typeface is loaded from the asset path in iconFont, and only when
                // warningIcUnicode is non-null.
                typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
                text = searchTimeoutIcon
            }
        }
        // Listeners are set again on every update, replacing the dispatchers attached on the
        // previous bind.
        itemView.findViewById<TextView>(R.id.tvHelpContent)
            .setOnClickListener(AutoScanFailureClickDispatcher(this, 0))
        itemView.findViewById<TextView>(R.id.btnRetry)
            .setOnClickListener(AutoScanFailureClickDispatcher(this, 1))
    }

    companion object {
        @JvmStatic
        fun onHelpTextClick(holder: AutoScanFailureViewHolder, view: View?) {
            holder.mFailureItemAction?.onHelpTextClicked()
        }

        @JvmStatic
        fun onActionButtonClick(holder: AutoScanFailureViewHolder, view: View?) {
            holder.mFailureItemAction?.onActionButtonClicked()
        }
    }
}
