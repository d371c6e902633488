/*
 * Builds a flat, rounded card for a third-party service entry, with a background image, a name, a
 * more-service title and a right arrow that the IThirdPartyView setters fill in or hide. The
 * layout binding is inflated into the card when the property is created, before the init block
 * styles the card, sizes the background and picks the arrow. The addView overloads keep that
 * layout as the card's only direct child and send later children into its root.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyView6Binding
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), IThirdPartyView {

    /**
     * Inflating with attachToParent true adds the layout through addView while childCount is still
     * zero, so it becomes the card's own child; every later addView call sees one child and takes
     * the else branch.
     */
    private val binding = PersonalThirdPartyView6Binding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        cardElevation = 0f
        // The card colour is theme colour b6, the same colour whose darkness chooses the arrow
        // drawable below.
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b6))
        radius = resources.getDimension(R.dimen.thing_theme_dimen_c3_2)

        binding.ivBackground.updateLayoutParams<ViewGroup.LayoutParams> {
            // The background height is the pixel value of a dimension expression, truncated to
            // Int; the other layout params stay as inflated.
            height = UIBizComponentUtils.calculateDimenExpressionPixel("P2+IC3+P2").toInt()
        }
        // A dark b6 selects the night arrow drawable; any other b6 selects the normal one.
        binding.ivArrow.setImageDrawable(context.getDrawable(if (ThingTheme.isDarkColor(ThingTheme.b6)) {
            com.calverex.smart.personal.center.plug.R.drawable.personal_center_baselist_more_night
        } else {
            com.calverex.smart.personal.center.plug.R.drawable.personal_center_baselist_more
        }))
    }

    // The first child is the inflated layout; later children go into its root.
    override fun addView(child: View?) {
        if (childCount <= 0) {
            super.addView(child)
        } else {
            binding.root.addView(child)
        }
    }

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

    override fun setBackGroundColor(color: Int) {
        binding.ivBackground.setBackgroundColor(color)
    }

    override fun setBackGroundHeight() {
    }

    override fun setBackGroundImageURI(imageUri: String) {
        binding.ivBackground.setImageURI(imageUri)
    }

    override fun setBackGroundImageVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden background takes no layout space; the other
        // visibility setters follow the same rule.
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

    override fun setArrowRightIcon(iconFontKey: String) {
    }

    companion object {
        /**
         * Preset style strings for this variant, written in the same expression form that init
         * turns into pixels.
         */
        val FEATURE = ThirdPartyFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            padding = "P4"
            sectionSpace = "P5"
        }
    }
}
