/*
 * Renders one third-party entry as a card row with an icon, a name, a right arrow and an optional
 * badge, in one fixed style. Init sets sizes and the badge, picks the arrow drawable from the
 * theme and registers a pre-draw listener. On the first pre-draw that listener applies the
 * companion FEATURE's top margin and padding, then unregisters. The IThirdPartySingleBView setters
 * then write into the binding views.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartySingleItemView6Binding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

class PersonalThirdPartySingleItemView6 @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null,
    defStyleAttr : Int = 0,
) : CardView(
    context, attrs, defStyleAttr
), IThirdPartySingleBView, ViewTreeObserver.OnPreDrawListener {

    companion object{
        /**
         * One bean shared by every instance; onPreDraw reads it, so a change through its setters
         * affects all rows that have not yet drawn.
         */
        val FEATURE = ThirdPartySingleBViewFeatureBean().apply {
            setIconfontStyle("default_iconfont")
            setPadding("P0")
        }
    }
    private val binding = PersonalThirdPartySingleItemView6Binding
        .inflate(LayoutInflater.from(context), this, true)
    init {
        setCardElevation(0f)
        // Clears the card's background drawable, so no card fill is drawn.
        background = null
        viewTreeObserver.addOnPreDrawListener(this)
        // 90 dp in pad landscape mode, otherwise 64 dp, converted to pixels.
        binding.root.updateLayoutParams {
            height = if (ThingPadUtil.isPadLandScapeMode())
                ThingThemeUtil.dp2px(context, 90f.toFloat())
                else ThingThemeUtil.dp2px(context, 64f.toFloat())
        }

        binding.tvName.updateLayoutParams {
            (this as? MarginLayoutParams)?.let {
                it.leftMargin = UIBizComponentUtils.calculateDimenExpressionPixel("I5+P2").toInt()
            }
        }
        // Starts hidden with empty text; setBadgeName alone won't show it until
        // setShowBadge(true).
        binding.badge.apply {
            visibility = View.GONE
            setText("")
            setFullDisplay(true)
            setCornerRadius(ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner("@Corner(0.5T1.h)")))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, ThingFontUtils.getFont("T1-R").get(0))
            setTextColor(Color.WHITE)
            setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
        // Uses the night drawable when theme color b6 counts as dark. The choice is made once
        // here, so a later theme change is not picked up by this view.
        binding.ivArrow.setImageDrawable(context.getDrawable(if(ThingTheme.isDarkColor(ThingTheme.b6))R.drawable.personal_center_baselist_more_night
                    else R.drawable.personal_center_baselist_more
                ))
    }
    /**
     * Runs once the card has a parent and layout params. The top margin is skipped if those are
     * not MarginLayoutParams, and the padding float is truncated, e.g. 12.7 px to 12, then applied
     * to all four sides.
     */
    override fun onPreDraw(): Boolean {
        // Applies the feature's top margin and padding once, before the first draw
        viewTreeObserver.removeOnPreDrawListener(this)
        FEATURE.apply {
            updateLayoutParams {
                (this as? MarginLayoutParams)?.let {
                    it.topMargin = getTopMargin(context).toInt()
                }
            }
            getPadding(context).toInt().let {
                setPadding(it, it, it, it)
            }
        }
        return true

    }

    override fun setIconImageViewAlexa(uriString: String) {
        binding.ivIcon.setImageURI(uriString)
    }

    override fun setItemNameViewAlexa(itemName: String) {
        binding.tvName.setText(itemName)
    }

    override fun setBadgeName(badgeName: String) {
        binding.badge.setText(badgeName)
    }

    override fun setIconImageViewAlexaBackgroundColor(color: Int) {
        binding.ivIcon.setBackgroundColor(color)
    }

    override fun setShowBadge(show: Boolean) {
        binding.badge.isVisible = show
    }

}
