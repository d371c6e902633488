/*
 * Binds a search-failure row by filling the title, the retry button label, an optional icon-font
 * glyph and the subtitle, then turning the help phrase inside the subtitle into a clickable span.
 * Taps on the retry button and on that span go to the OnAutoScanFailureItemAction passed to
 * setRetryClickAction; if none is set, taps do nothing.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class BleSearchFailureViewHolder(itemView: View) : AbsTextViewHolder<AutoScanBleFailureUIBean>(itemView) {

    /**
     * Created on first use and reused on every update; it reads mFailureClickAction at tap time,
     * so a listener set later still takes effect.
     */
    private val helpClickableSpan by lazy {
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                mFailureClickAction?.onHelpTextClicked()
            }
        }
    }
    internal var mFailureClickAction: OnAutoScanFailureItemAction? = null

    // Makes the help text inside the formatted subtitle clickable.
    private fun applyHelpText(data: AutoScanBleFailureUIBean) {
        if (TextUtils.isEmpty(data.helperFullText) || TextUtils.isEmpty(data.helpText)) {
            return
        }

        // The help text fills the format placeholder and is then located again to bound the span.
        // For example, "Need help? %s" with "Tap here" gives start 11 and end 19.
        val format = String.format(data.helperFullText!!, data.helpText)
        val start = format.indexOf(data.helpText!!)
        val end = start + data.helpText!!.length
        val ssb = SpannableString(format)
        ssb.setSpan(helpClickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the selection tint shown while pressing.
        itemView.findViewById<TextView>(R.id.tvSubtitle).movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(R.id.tvSubtitle).highlightColor = Color.TRANSPARENT
        itemView.findViewById<TextView>(R.id.tvSubtitle).text = ssb
    }

    fun setRetryClickAction(listener: OnAutoScanFailureItemAction) {
        mFailureClickAction = listener
    }

    override fun update(bean: AutoScanBleFailureUIBean) {
        super.update(bean)

        itemView.findViewById<TextView>(R.id.tvTitle).text = bean.text
        bean.actionText?.let {
            itemView.findViewById<TextView>(R.id.btnRetry).text = it
        }
        // This plain help text stays only when the full-text format is missing; applyHelpText
        // below replaces it otherwise.
        bean.helpText?.let {
            itemView.findViewById<TextView>(R.id.tvSubtitle).text = it
        }
        bean.warningIcUnicode?.let {
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).typeface =
                Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivBleSearchErrorIcon).text = it
        }

        // The listener is re-set on each bind and reads the action when tapped.
        itemView.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            mFailureClickAction?.onActionButtonClicked()
        }

        applyHelpText(bean)
    }
}
