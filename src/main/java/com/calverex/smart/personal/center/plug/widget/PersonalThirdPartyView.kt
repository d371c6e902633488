/*
 * Renders a third-party entry row as a CardView whose content comes from an inflated view binding.
 * It implements IThirdPartyView by forwarding each setter to the bound name, more-service title,
 * arrow icon and background image views. The optional uiStyle decides, once at construction, both
 * an instance feature bean (iconfont style, padding, section spacing) and the colors, background
 * and margins set in initUIParams. The addView overrides make the binding root the card's single
 * direct child and route later children into that root. The binding property is declared before
 * init, so it is already inflated when init and initUIParams touch its views.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.getResColor
import com.calverex.smart.common.ktx.getResDimen
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle.STYLE_1
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle.STYLE_2
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle.STYLE_3
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val uiStyle: UiBizComponentsStyle? = STYLE_1
    ) : CardView(context, attrs, defStyleAttr), IThirdPartyView{

    /**
     * Inflating with attachToParent true calls this card's addView while childCount is still 0, so
     * the binding root becomes the card's first direct child.
     */
    private val binding: PersonalThirdPartyViewBinding = PersonalThirdPartyViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    companion object {
        @Deprecated(
            message = "Use the constructor with uiStyle parameter instead."
        )
        // Style-independent bean with the same values as the default branch of FEATURE_NEW on a
        // device that is not in pad landscape mode.
        val FEATURE: ThirdPartyFeatureBean =  ThirdPartyFeatureBean().apply {
            setIconfontStyle("default_iconfont")
            setPadding("P4")
            setSectionSpace("P5")
        }
    }

    /**
     * Built per instance from uiStyle, and a null style falls into the else branch just like
     * STYLE_1. STYLE_3 sets no padding, so init applies whatever getPadding yields for a bean
     * without one.
     */
    private val FEATURE_NEW: ThirdPartyFeatureBean =  ThirdPartyFeatureBean().apply {
        when(uiStyle){
            STYLE_2->{
                setIconfontStyle("style_2_iconfont")
                setPadding("P0")
                setSectionSpace("P5")
            }
            STYLE_3->{
                setIconfontStyle("style_3_iconfont")
                setSectionSpace("P5")
            }
            else->{
                setIconfontStyle("default_iconfont")
                // Checked only once, while the view is being built, so a later rotation keeps the
                // padding chosen here.
                setPadding(if(ThingPadUtil.isPadLandScapeMode())"P6" else"P4")
                setSectionSpace("P5")
            }
        }
    }
    init {
        // 去掉 CardView 默认的阴影
        cardElevation = 0F
        initUIParams()

        binding.ivBackground.run {
            val params = layoutParams
            // The height is the expression P2+IC3+P2 resolved to pixels and truncated to Int.
            // Reassigning the params object makes the new height take effect.
            params.height = UIBizComponentUtils.calculateDimenExpressionPixel("P2+IC3+P2").toInt()
            layoutParams = params
        }
        binding.ivArrow.setIconfont(FEATURE_NEW.iconfontStyle, "mine_cell_arrow_right_IC3_N4")
        // One padding value, truncated to Int, goes on all four sides of the card. For example, a
        // resolved 16.7 px becomes 16 px on each side.
        with(FEATURE_NEW.getPadding(context).toInt()) {
            setPadding(this, this, this, this)
        }
    }

    /**
     * STYLE_2 and the default branch use the same colors, but only the default branch sets a
     * corner radius. STYLE_3 drops the card background and uses b1 text colors. The arrow uses
     * b6_n6 in every branch.
     */
    private fun initUIParams(){
        when(uiStyle){
            STYLE_2->{
                setCardBackgroundColor(getResColor(R.color.thing_theme_color_b6))
                binding.tvName.setTextColor(getResColor(R.color.thing_theme_color_b6_n1))
                binding.tvMoreServiceTitle.setTextColor(getResColor(R.color.thing_theme_color_b6_n3))
                binding.ivArrow.setTextColor(getResColor(R.color.thing_theme_color_b6_n6))
            }
            STYLE_3->{
                this.background = null
                binding.tvName.setTextColor(getResColor(R.color.thing_theme_color_b1_n1))
                binding.tvMoreServiceTitle.setTextColor(getResColor(R.color.thing_theme_color_b1_n3))
                binding.ivArrow.setTextColor(getResColor(R.color.thing_theme_color_b6_n6))
                // The left margin is zeroed only when tvName's params are ConstraintLayout params.
                // Assigning them back makes the change apply.
                val params = binding.tvName.layoutParams
                (params as? ConstraintLayout.LayoutParams)?.leftMargin = 0
                binding.tvName.layoutParams = params
            }
            else -> {
                setCardBackgroundColor(getResColor(R.color.thing_theme_color_b6))
                radius = getResDimen(R.dimen.thing_theme_dimen_c3_2)
                binding.tvName.setTextColor(getResColor(R.color.thing_theme_color_b6_n1))
                binding.tvMoreServiceTitle.setTextColor(getResColor(R.color.thing_theme_color_b6_n3))
                binding.ivArrow.setTextColor(getResColor(R.color.thing_theme_color_b6_n6))
            }
        }
    }


    /**
     * Every addView overload follows the same rule. The first child, which is the inflated binding
     * root, goes onto the card itself, and each later child is placed inside binding.root, so the
     * card keeps one direct child.
     */
    override fun addView(child: View?) {
        if (childCount <= 0) {
            super.addView(child)
        } else {
            binding.root.addView(child)
        }
    }

    /**
     * Once the card has its child, the index counts positions among binding.root's children, not
     * the card's.
     */
    override fun addView(child: View?, index: Int) {
        if (childCount <= 0) {
            super.addView(child, index)
        } else {
            binding.root.addView(child, index)
        }
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (childCount <= 0) {
            super.addView(child, params)
        } else {
            binding.root.addView(child, params)
        }
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (childCount <= 0) {
            super.addView(child, width, height)
        } else {
            binding.root.addView(child, width, height)
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (childCount <= 0) {
            super.addView(child, index, params)
        } else {
            binding.root.addView(child, index, params)
        }
    }

    /**
     * Uses the iconfont style chosen for this instance's uiStyle, so the same key can render with
     * a different icon set per style.
     */
    override fun setArrowRightIcon(iconFontKey: String) {
        binding.ivArrow.setIconfont(FEATURE_NEW.iconfontStyle, iconFontKey)
    }

    override fun setBackGroundColor(@ColorInt color: Int) {
        binding.ivBackground.setBackgroundColor(color)
    }

    /**
     * Only STYLE_3 changes anything here: the arrow's right margin is cleared when its params are
     * ConstraintLayout params. No height is set for any style.
     */
    override fun setBackGroundHeight() {
        if(uiStyle == STYLE_3){
            val params = binding.ivArrow.layoutParams
            (params as? ConstraintLayout.LayoutParams)?.rightMargin = 0
            binding.ivArrow.layoutParams = params
        }
    }

    override fun setBackGroundImageURI(imageUri: String) {
        binding.ivBackground.setImageURI(imageUri)
    }

    /**
     * This and the other visibility setters use GONE rather than INVISIBLE, so a hidden view also
     * gives up its space in the layout.
     */
    override fun setBackGroundImageVisible(show: Boolean) {
        binding.ivBackground.visibility = if (show) VISIBLE else GONE
    }

    override fun setItemName(itemName: String) {
        binding.tvName.text = itemName
    }

    override fun setItemNameTitleVisible(show: Boolean) {
        binding.tvName.visibility = if (show) VISIBLE else GONE
    }

    override fun setMoreServiceTitle(moreServiceTitleName: String) {
        binding.tvMoreServiceTitle.text = moreServiceTitleName
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        binding.ivArrow.visibility = if (show) VISIBLE else GONE
    }

    override fun setShowMoreServiceTitle(show: Boolean) {
        binding.tvMoreServiceTitle.visibility = if (show) VISIBLE else GONE
    }

}
