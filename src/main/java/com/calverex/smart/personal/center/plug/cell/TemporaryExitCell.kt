/*
 * Shows an exit button for users signed in temporarily, styled from the shared personal card
 * feature settings. show asks the login plug service whether the current user is temporary.
 * onBindViewHolder builds a rounded background, a fixed height and margins for the button. onClick
 * records a statistics event and then asks the same service to log the temporary user out. When
 * the login service cannot be found, the cell is hidden and a click does nothing beyond tracking.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.cell.base.ButtonTextCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.utils.DensityUtil
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.stencil.utils.UmengHelper

@ArcherCell(name = "personal_center_temporary_exit", type = CellType.DEFAULT)
class TemporaryExitCell :
    ButtonTextCell(), View.OnClickListener {

    /*********************************************** Common Function Start **********************************************/
    private val tabCellFeature: ThingPersonalCardFeatureBean
        get() = TabCellViewHolder.feature

    /**
     * Sends up to two statistics events. A non-empty tag is reported under the key position to a
     * fixed StatUtils event. A non-empty eventName goes to Umeng when it starts with event_, and
     * to StatUtils otherwise. For example, trackMenuEvent("exit", null) sends only the position
     * event, and null or empty values are skipped.
     */
    private fun trackMenuEvent(tag: String?, eventName: String?) {
        if (!tag.isNullOrEmpty()) {
            val map = HashMap<String, String>()
            map["position"] = tag
            StatUtils.event("thing_x78rcce69gfr3j6m0lk6ha2wns8e3lzy", map)
        }
        if (!eventName.isNullOrEmpty()) {
            if (eventName.startsWith("event_")) {
                // The Umeng call is skipped if the application context is null.
                MicroContext.getApplication()?.let { UmengHelper.event(it, eventName) }
            } else {
                StatUtils.event(eventName)
            }
        }
    }

    /*********************************************** Common Function END ************************************************/

    override fun onClick(v: View) {
        trackMenuEvent("exit", null)
        val service: AbsLoginPlugService?
        service =
            MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService::class.java.name)
        service?.gotoLogoutTemporaryUser(v.context)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val cellView = super.onCreateView(parent)
        if (null != cellView) {
            PersonalThemeInjector.applyProfileItem(cellView)
        }
        return cellView
    }

    override suspend fun show(): Boolean {
        val service: AbsLoginPlugService?
        service =
            MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService::class.java.name)
        return service?.isTemporaryUser ?: false
    }

    override fun onBindViewHolder(viewHolder: ButtonTextViewHolder) {
        val button = viewHolder.itemView

        button.setOnClickListener(this)

        // Padding and section space come from the shared feature as floats and are truncated to
        // whole pixels for the layout margins.
        val padding = tabCellFeature.getPadding(button.context).toInt()
        val sectionSpace = tabCellFeature.getSectionSpace(button.context).toInt()
        // Both gradient stops use the same background color, so the drawable is a solid fill. Its
        // only gain over a plain color is the corner radius set below.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                ThingColorUtils.getColor(tabCellFeature.backgroundColor),
                ThingColorUtils.getColor(tabCellFeature.backgroundColor)
            )
        )
        gradientDrawable.cornerRadius =
            DisplayUtil.dp2px(button.context, tabCellFeature.getCornerRadius())
        button.background = gradientDrawable
        // Height is fixed at 56dp converted to pixels, and width fills the list. The horizontal
        // margins equal the padding, and the section space becomes the bottom margin.
        var mLayoutHeight = DensityUtil.dip2px(MicroContext.getApplication(), 56f)
        var params =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mLayoutHeight)
        params.setMargins(padding, 0, padding, sectionSpace)
        button.layoutParams = params
        // Text color and typeface are applied only when the item view is a TextView. Other view
        // types keep whatever styling they already have.
        if (button is TextView) {
            val context: Context = button.getContext()
            button.setTextColor(
                ThingTheme.INSTANCE.getColor(
                    context,
                    R.color.thing_theme_color_b6_n3
                )
            )
            button.setTypeface(Typeface.DEFAULT)
        }

        val buttonBean: TextBean = ButtonTextBean()
        buttonBean.text =
            button.context.getString(com.calverex.smart.personal.center.plug.R.string.user_exit_experience)
        viewHolder.update(buttonBean)
    }

    override val justUpdateCellOnCreate = false
}
