/*
 * Wraps one popover entry: its label, text size, colour resource and the click listener for it.
 * toOption turns the entry into the option that the list popover renders.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.ThingCommonPopoverDefaultOptionLabelIcon

class TagManagerHubItem(val name: String, @ColorRes val textColor: Int, val textSize: Float, val listener: View.OnClickListener) {

    fun toOption(): ThingCommonPopoverOption {
        return ThingCommonPopoverOption(
            ThingCommonPopoverDefaultOptionLabelIcon(
                textSize,
                textColor
            ),
            name
        )
    }

    @ColorInt
    fun getTintColor(context: Context, @ColorRes textColor: Int?): Int {
        // Uses its own textColor parameter rather than the field of the same name. A null argument
        // falls back to thing_theme_color_b4_n1.
        return ContextCompat.getColor(context, textColor ?: R.color.thing_theme_color_b4_n1)
    }
}
