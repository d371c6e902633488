/*
 * Fills a CustomAdaptiveItemView row from a ClickTxtBean. It makes both titles bold, sizes them
 * from the theme's t5 dimension, sets the title and subtitle, and shows the arrow only for
 * clickable beans. The subtitle's right margin follows the arrow state, while its other margins
 * stay as they were. All styling is redone on each update, so a reused holder takes on the new
 * bean's clickable state.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.family.base.utils.SizeUtils
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.family.view.CustomAdaptiveItemView

class ClickTxtViewHolder(itemView: View) : AbsBaseViewHolder<ClickTxtBean>(itemView) {
    /**
     * Looked up once at construction; the title and subtitle views inside it are looked up again
     * on every update.
     */
    private val aiv: CustomAdaptiveItemView = itemView.findViewById(R.id.aiv)
    override fun update(dataBean: ClickTxtBean) {
        super.update(dataBean)

        val tvLongTitle =
            aiv.findViewById<TextView>(com.calverex.smart.uispecs.R.id.tv_long_title)
        val tvShortTitle =
            aiv.findViewById<TextView>(com.calverex.smart.uispecs.R.id.tv_short_title)
        val tvShortSubtitle =
            aiv.findViewById<TextView>(com.calverex.smart.uispecs.R.id.tv_short_subtitle)

        val typeFace = Typeface.defaultFromStyle(Typeface.BOLD)
        tvShortTitle.typeface = typeFace
        tvLongTitle.typeface = typeFace

        // COMPLEX_UNIT_PX is used so the dimension value is applied as pixels without further
        // scaling.
        tvShortTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getAppDimen(
                com.calverex.smart.theme.R.dimen.thing_theme_dimen_t5
            ).toFloat()
        )
        tvLongTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getAppDimen(
                com.calverex.smart.theme.R.dimen.thing_theme_dimen_t5
            ).toFloat()
        )

        aiv.setTitle(dataBean.text)
        aiv.setSubtitle(dataBean.subtitle)

        // Example: clickable true calls showArrow and uses dp2px(31f); clickable false calls
        // hideArrow and uses dp2px(16f).
        val marginEnd: Int = if (dataBean.clickable) {
            aiv.showArrow()
            SizeUtils.dp2px(31f)
        } else {
            aiv.hideArrow()
            SizeUtils.dp2px(16f)
        }
        // The cast requires the subtitle's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        val layoutParams = tvShortSubtitle.layoutParams as RelativeLayout.LayoutParams
        // Left, top and bottom keep the subtitle's own margins. Only
        // the right margin depends on clickable.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            marginEnd,
            layoutParams.bottomMargin,
        )
        // The params are assigned back so the view picks up the changed margin.
        tvShortSubtitle.layoutParams = layoutParams
    }
}
