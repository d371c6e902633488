package com.calverex.smart.activator.ui.kit.widgets

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calverex.smart.theme.ThingTheme

/** A title whose highlighted part (the part that leads on when the title is tapped) is drawn in the theme colour. */
class EPromotionTitleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Shows [text]; its last occurrence of [protectText] is highlighted (none if absent). */
    fun setProtectTxt(text: CharSequence?, protectText: String?) {
        val full = text?.toString().orEmpty()
        val start = if (protectText.isNullOrEmpty()) -1 else full.lastIndexOf(protectText)
        if (start < 0) {
            this.text = full
            return
        }
        val span = SpannableString(full)
        span.setSpan(ForegroundColorSpan(ThingTheme.m2), start, start + protectText!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = span
    }
}
