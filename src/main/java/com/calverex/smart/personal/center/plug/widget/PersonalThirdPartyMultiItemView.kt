/*
 * Shows one item of a third-party multi-item list as a card that implements IThirdPartyMultiBView.
 * Construction inflates the layout into the card, styles the icon, name and card background from
 * uiStyle, and sets up a badge that starts hidden. Callers then fill the view through the
 * interface setters: the name text, the icon URI and background color, and the badge text and
 * visibility. setBadgeName and setShowBadge both change the badge's visibility, so whichever runs
 * last decides whether it shows.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyMultiItemViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

/**
 * uiStyle defaults to null, and a null style falls into the else branch of initUIParams, which
 * clears the card background.
 */
class PersonalThirdPartyMultiItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, private val uiStyle: UiBizComponentsStyle? = null
) : CardView(
    context, attrs, defStyleAttr
), IThirdPartyMultiBView, ViewTreeObserver.OnPreDrawListener {
    /**
     * Inflating with attachToRoot true adds the layout's children directly to this card. Property
     * initializers run before the init block, so binding already exists when init reads it.
     */
    private val binding =
        PersonalThirdPartyMultiItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Zero elevation removes the card's shadow, so STYLE_3 shows only its background color and
        // radius.
        cardElevation = 0f
        viewTreeObserver.addOnPreDrawListener(this)
        initUIParams()

        val badge = binding.badge
        // The corner value from ThingDimenUtils is treated as dp and converted to pixels for the
        // badge.
        val borRadius =
            ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner("@Corner(0.5T1.h)"))
        badge.let {
            it.visibility = View.GONE
            it.text = ""
            // The badge starts GONE with empty text, and stays hidden until setBadgeName or
            // setShowBadge(true) is called.
            it.isFullDisplay = true
            it.setCornerRadius(borRadius)

            // Only the first element of the returned font array is used, as the text size.
            val font = ThingFontUtils.getFont("T1-R")
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, font[0]) //字体大小sp
            it.setTextColor(Color.WHITE)
            it.setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
    }

    /**
     * The icon and name settings apply to every style. Only STYLE_3 gives the card a themed
     * background color and corner radius; STYLE_2, null and any other style remove the background.
     */
    private fun initUIParams() {
        binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.tvName.setTextColor(getResColor(R.color.thing_theme_color_b6_n1));
        when (uiStyle) {
            UiBizComponentsStyle.STYLE_2 -> {
                background = null
            }

            UiBizComponentsStyle.STYLE_3 -> {
                setCardBackgroundColor(getResColor(R.color.thing_theme_color_b6))
                radius = getResDimen(R.dimen.thing_theme_dimen_c3_2)
            }

            else -> {
                background = null
            }
        }
    }

    override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)

        return true
    }

    companion object {
        /**
         * Static feature settings that match PersonalThirdPartyMultiItemView6.FEATURE except for
         * itemSpace, which is "P1" here and "P0" there.
         */
        @Deprecated("Use the constructor with uiStyle parameter instead.")
        val FEATURE = ThirdPartyMultiBViewFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            padding = "P0"
            itemSpace = "P1"
            setMinWidth("96")
            setPadMinWidth("148")
        }
    }

    /**
     * Setting a name also makes the badge visible, even if setShowBadge(false) was called earlier.
     */
    override fun setBadgeName(badgeName: String) {
        binding.badge.apply {
            visibility = View.VISIBLE
            text = badgeName
        }
    }

    override fun setIconImageViewAlexa(uriString: String) {
        binding.ivIcon.setImageURI(uriString)
    }

    override fun setIconImageViewAlexaBackgroundColor(color: Int) {
        binding.ivIcon.setBackgroundColor(color)
    }

    override fun setItemNameViewAlexa(itemName: String) {
        binding.tvName.text = itemName
    }

    override fun setShowBadge(show: Boolean) {
        // Hiding uses GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        binding.badge.visibility = if (show) View.VISIBLE else View.GONE
    }

}
