// Stand-in for the maker's UI kit popover icon: a drawable, tinted when a colour is given.
package com.calverex.smart.widget.common.popover.option.icon

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.widget.common.popover.option.IThingCommonPopoverOptionIcon
import com.calverex.smart.widget.util.TintDrawableUtil

class ThingCommonPopoverSimpleOptionIcon @JvmOverloads constructor(
    val drawable: Drawable?,
    val tint: Int? = null
) : IThingCommonPopoverOptionIcon {
    override fun apply(icon: ImageView, label: TextView) {
        val shown = if (drawable != null && tint != null) TintDrawableUtil.tintDrawable(drawable, tint) else drawable
        icon.setImageDrawable(shown)
        icon.visibility = if (shown == null) View.GONE else icon.visibility
    }
}
