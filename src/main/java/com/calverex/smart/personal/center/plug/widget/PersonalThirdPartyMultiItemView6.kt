/*
 * Shows one item of a third-party multi-item list as a card that implements IThirdPartyMultiBView.
 * It has no style parameter: the background is always cleared. The badge is set up in the same way
 * as in PersonalThirdPartyMultiItemView and starts hidden. After construction, callers fill the
 * name, icon and badge through the interface setters.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyMultiItemView6Binding
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView
import com.calverex.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.calverex.smart.utils.ThingDimenUtils
import com.calverex.smart.utils.ThingFontUtils

class PersonalThirdPartyMultiItemView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(
    context, attrs, defStyleAttr
), IThirdPartyMultiBView {
    /**
     * attachToRoot true puts the layout's children inside this card. Because this initializer
     * comes before init, the binding is ready when the badge is configured.
     */
    private val binding =
        PersonalThirdPartyMultiItemView6Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        cardElevation = 0f
        // Clearing the background here applies to every instance, because this class has no style
        // branch.
        background = null

        val badge = binding.badge
        // The corner value is converted from dp to pixels and used as the badge's corner radius.
        val borRadius =
            ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner("@Corner(0.5T1.h)"))
        badge.let {
            // The badge stays hidden until setBadgeName or setShowBadge(true) makes it visible.
            it.visibility = View.GONE
            it.text = ""
            it.isFullDisplay = true
            it.setCornerRadius(borRadius)

            // Only font[0] is read, as the text size.
            val font = ThingFontUtils.getFont("T1-R")
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, font[0]) //字体大小sp
            it.setTextColor(Color.WHITE)
            it.setTextBackGroundColor(Color.parseColor("#F04C4C"))
        }
    }

    companion object {
        /**
         * Same settings as the other item view's FEATURE, except that itemSpace is "P0" rather
         * than "P1".
         */
        val FEATURE = ThirdPartyMultiBViewFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            padding = "P0"
            itemSpace = "P0"
            setMinWidth("96")
            setPadMinWidth("148")
        }
    }

    /**
     * Showing the badge here means a later setShowBadge(false) is needed to hide it again.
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
        binding.badge.visibility = if (show) View.VISIBLE else View.GONE
    }

}
