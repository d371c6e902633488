/*
 * Turns on uniform autosizing when the view is built, so each instance, whether inflated or made
 * in code, sizes its text within the library's default range.
 */
package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** A text view whose text shrinks to fit its bounds. */
class AutoSizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // This runs after the superclass constructor, so it overrides any autosize type given in
        // XML attributes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }
}
