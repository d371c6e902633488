/*
 * Renders one selectable row. update stores the bean as the cell's tag, shows its text as the
 * title, and shows a themed check icon only while the bean is selected; setListener routes cell
 * clicks to the given listener.
 */
package com.calverex.smart.location.plug

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.location.ui.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * List item with a title and a check mark shown when selected, use with [CheckBoxTextBean][CheckBoxTextBean]
 *
 */
class CheckBoxTextViewHolder(itemView: View) :
    AbsTextViewHolder<CheckBoxTextBean>(itemView) {

    private var mCommoncell: ThingCommonCell? = null
    private val checkD: Drawable?

    init {
        // The check drawable is loaded and tinted once per holder and reused on every update. If
        // getDrawable returns null, selected rows show no icon.
        checkD = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.thing_location_auth_select
        )?.let { DrawableUtils.tintDrawable(it, ThingTheme.M1) }
        mCommoncell = itemView.findViewById<View>(R.id.commoncell_location_auth) as ThingCommonCell
    }

    override fun update(data: CheckBoxTextBean) {
        super.update(data)
        mCommoncell?.tag = data
        mCommoncell?.setTitle(data.text)
        val iconResId = if (data.isSelect) {
            checkD
        } else {
            null
        }
        mCommoncell?.setInfoFunctionButtonImage(iconResId)
    }

    fun setListener(listener: View.OnClickListener?) {
        mCommoncell?.setOnClickListener(listener)
    }
}
