/*
 * Renders one third-party entry as a card row with an icon, a name, a right arrow and an optional
 * badge, styled by the optional UiBizComponentsStyle. The init block picks a per-style feature
 * bean, sets colors, background and sizes, and registers the view as a pre-draw listener. On the
 * first pre-draw the listener applies the bean's top margin and padding, then unregisters. Callers
 * then fill the row through the IThirdPartySingleBView setters, which write into the binding
 * views.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartySingleItemViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

class PersonalThirdPartySingleItemView @JvmOverloads constructor(
    context : Context, attrs : AttributeSet? = null,
    defStyleAttr : Int = 0,
    private val uiStyle:UiBizComponentsStyle? = null
) : CardView(
    context, attrs, defStyleAttr
), IThirdPartySingleBView, ViewTreeObserver.OnPreDrawListener {

    private val FEATURE_NEW : ThirdPartySingleBViewFeatureBean

    /**
     * Static default bean; this class reads FEATURE_NEW instead, so changes here don't reach its
     * instances.
     */
    companion object{
        @Deprecated("Use the constructor with uiStyle parameter instead.")
        val FEATURE = ThirdPartySingleBViewFeatureBean().apply {
            setIconfontStyle("default_iconfont")
            setPadding("P0")
        }
    }

    /**
     * Declared above the init block because Kotlin runs initializers in declaration order, so the
     * binding exists when init uses it.
     */
    private val binding = PersonalThirdPartySingleItemViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        FEATURE_NEW = ThirdPartySingleBViewFeatureBean().apply {
            // A null uiStyle falls to the else branch and gets the default iconfont style; every
            // branch sets padding P0, so only the iconfont style differs.
            when(uiStyle){
                UiBizComponentsStyle.STYLE_2 -> {
                    setIconfontStyle("style_2_iconfont")
                    setPadding("P0")
                }
                UiBizComponentsStyle.STYLE_3 -> {
                    setIconfontStyle("style_3_iconfont")
                    setPadding("P0")
                }
                else ->{
                    setIconfontStyle("default_iconfont")
                    setPadding("P0")
                }
            }
        }
        initUIParams()
        viewTreeObserver.addOnPreDrawListener(this)
        // Row height is 90 dp converted to pixels in pad landscape mode, otherwise 64 dp.
        binding.root.updateLayoutParams {
            height = if (ThingPadUtil.isPadLandScapeMode())
                ThingThemeUtil.dp2px(context, 90f.toFloat())
                else ThingThemeUtil.dp2px(context, 64f.toFloat())
        }

        // The step is skipped silently if the name's params are not MarginLayoutParams.
        binding.tvName.updateLayoutParams {
            (this as? MarginLayoutParams)?.let {
                it.leftMargin = UIBizComponentUtils.calculateDimenExpressionPixel("I5+P2").toInt()
            }
        }
        binding.ivArrow.apply {
            setIconfont(FEATURE_NEW.iconfontStyle, "mine_cell_arrow_right_IC3_N4")
            gravity = Gravity.CENTER_VERTICAL
        }
        // The badge starts hidden with empty text; setBadgeName only changes the text, so the
        // badge stays hidden until setShowBadge(true).
        binding.badge.apply {
            visibility = View.GONE
            setText("")
            setFullDisplay(true)
            setCornerRadius(ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner("@Corner(0.5T1.h)")))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, ThingFontUtils.getFont("T1-R").get(0))
            setTextColor(Color.WHITE)
            setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
    }

    /**
     * 初始化ui代码，
     */
    private fun initUIParams(){
        setCardElevation(0f)
        binding.ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.tvName.setTextColor(getResColor(R.color.thing_theme_color_b6_n1))
        // STYLE_2 and the default branch both clear the background drawable so no card fill shows;
        // only STYLE_3 keeps a filled, rounded card.
        when(uiStyle){
            UiBizComponentsStyle.STYLE_2 ->{
                background = null
            }
            UiBizComponentsStyle.STYLE_3 ->{
                setCardBackgroundColor(getResColor(R.color.thing_theme_color_b6))
                radius = getResDimen(R.dimen.thing_theme_dimen_c3_2)
            }
            else ->{
                background = null
            }
        }
    }

    /**
     * By the first pre-draw the card has a parent and layout params to update, which the
     * constructor cannot count on. Returning true lets the pending frame draw instead of
     * cancelling it.
     */
    override fun onPreDraw(): Boolean {
        // Applies the feature's top margin and padding once, before the first draw
        viewTreeObserver.removeOnPreDrawListener(this)
        FEATURE_NEW.apply {
            updateLayoutParams {
                (this as? MarginLayoutParams)?.let {
                    it.topMargin = getTopMargin(context).toInt()
                }
            }
            // The padding float is truncated, e.g. 12.7 px becomes 12, and that value goes on all
            // four sides.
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

    /**
     * Setting true makes the badge VISIBLE and false makes it GONE, so a hidden badge takes no
     * space.
     */
    override fun setShowBadge(show: Boolean) {
        binding.badge.isVisible = show
    }

}
