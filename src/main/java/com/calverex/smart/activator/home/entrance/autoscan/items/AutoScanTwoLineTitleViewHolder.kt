/*
 * Binds a two-line title row: the title text is always set, while the subtitle view is hidden when
 * the bean has no subtext. Otherwise the subtitle is shown as plain text, or handed to
 * setProtectTxt together with a highlight string when one exists. Click listeners attach to the
 * subtitle view.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanTwoLineTitleViewHolder : AbsTextViewHolder<AutoScanTwoLineTitleBean> {

    /**
     * A secondary constructor body runs after the property initializers declared below, so these
     * lookups are not reset to null.
     */
    constructor(itemView: View) : super(itemView) {
        tvTitle = itemView.findViewById(R.id.tvTitle)
        tvSub = itemView.findViewById(R.id.tvSubTitle)
    }

    private var tvTitle: TextView? = null
    private var tvSub: EPromotionTitleTextView? = null

    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        tvSub?.setOnClickListener(clickListener)
    }

    override fun update(bean: AutoScanTwoLineTitleBean) {
        super.update(bean)
        tvTitle?.text = bean.text
        val subText = bean.subText
        if (TextUtils.isEmpty(subText)) {
            tvSub?.visibility = View.GONE
        } else {
            tvSub?.visibility = View.VISIBLE
            if (TextUtils.isEmpty(bean.highlightText)) {
                tvSub?.text = subText
            } else {
                tvSub?.setProtectTxt(subText, bean.highlightText)
            }
        }

    }
}
