// Stand-in for the maker's UI kit popover option look: applied to a row's icon and label views.
package com.calverex.smart.widget.common.popover.option

import android.widget.ImageView
import android.widget.TextView

interface IThingCommonPopoverOptionIcon {
    fun apply(icon: ImageView, label: TextView)
}
