/*
 * Binds a guest-user tip row by setting the icon when the bean carries a resource id and filling
 * the tip text. The text is plain when there is no highlight string, otherwise it goes through
 * setProtectTxt. Clicks on the whole tip view go to the listener passed to
 * setHighlightTextClickListener.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class GuestUserTitleViewHolder : AbsTextViewHolder<GuestUserTitleBean> {

    constructor(itemView: View) : super(itemView) {
        titleRichTextView = itemView.findViewById(R.id.tvGuestUserTip)
        icon = itemView.findViewById(R.id.ivGuestUserIcon)
    }

    private var titleRichTextView: EPromotionTitleTextView? = null
    private var icon: ImageView? = null

    fun setHighlightTextClickListener(clickListener: View.OnClickListener) {
        titleRichTextView?.setOnClickListener(clickListener)
    }

    override fun update(dataBean: GuestUserTitleBean) {
        super.update(dataBean)
        // A null iconRes skips the call, leaving whatever image the view already shows.
        dataBean.iconRes?.let { icon?.setImageResource(it) }
        if (TextUtils.isEmpty(dataBean.highlightText)) {
            titleRichTextView?.text = dataBean.text
        } else {
            titleRichTextView?.setProtectTxt(dataBean.text, dataBean.highlightText)
        }
    }
}
