package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.calverex.smart.theme.ThingTheme

/** Width of the screen in pixels. */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** Width of the screen in pixels. */
@JvmName("screenWidthOf")
fun Context.getScreenWidth(): Int = getScreenWidth(this)

/** Height of the screen in pixels. */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/** Height of the screen in pixels. */
@JvmName("screenHeightOf")
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

/**
 * Shows [text] followed by [clickText]; the [clickText] part is drawn in [color] and runs
 * [onClick] when tapped.
 */
fun TextView.setRichTextClick(text: String, clickText: String, color: Int = ThingTheme.m2, onClick: () -> Unit) {
    val full = "$text $clickText"
    val start = full.length - clickText.length
    val span = SpannableString(full)
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, full.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = span
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = android.graphics.Color.TRANSPARENT
}

/** [setRichTextClick] on [textView]. */
@JvmName("setRichTextClickOn")
fun setRichTextClick(textView: TextView, text: String, clickText: String, color: Int = ThingTheme.m2, onClick: () -> Unit) =
    textView.setRichTextClick(text, clickText, color, onClick)
