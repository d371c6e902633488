// Stand-in for the maker's UI kit popover label look: a text-only row of the given size (sp) and
// colour resource.
package com.calverex.smart.widget.common.popover.option.text

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.smart.widget.common.popover.option.IThingCommonPopoverOptionIcon

class ThingCommonPopoverDefaultOptionLabelIcon(val textSize: Float, val textColor: Int) :
    IThingCommonPopoverOptionIcon {
    override fun apply(icon: ImageView, label: TextView) {
        icon.visibility = View.GONE
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        label.setTextColor(ContextCompat.getColor(label.context, textColor))
    }
}
