package com.calverex.smart.space.container.iconfont

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** Draws one glyph of the space pages' icon font. */
class IconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        IconFontManager.getTypeface(context)?.let { typeface = it }
    }

    /** Shows the glyph [unicode] (as IconFontManager.getIcon gives it) in [color]. */
    fun setUnicodeAndColor(unicode: String, color: Int) {
        text = unicode
        setTextColor(color)
    }
}
