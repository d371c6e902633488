/*
 * A personal-info card row that inflates its layout into itself. Its init block makes the card
 * flat, applies the theme background, computes its height from a dimension expression, starts with
 * the badge hidden and sets an iconfont arrow. The component framework then fills the card through
 * the IThingPersonalInfoCardConfigEx setters. The left icon slot shows either the image view
 * ivIcon or the iconfont text tvIcon, and setIconVisibility switches between them. FEATURE holds
 * the card's style tokens, and only iconfontStyle is read in this file.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding
import com.calverex.smart.theme.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfigEx
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class PersonalInfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingPersonalInfoCardConfigEx {

    companion object {
        internal val FEATURE = ThingPersonalCardFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            backgroundColor = "@Color(B6)"
            cornerRadius = "@Corner(C3_2)"
            minWidth = 1024
            padMinWidth = 440
            sectionSpace = "P4"
            padding = "P4"
            itemSpace = "P0"
            padItemSpace = "P3"
        }
    }

    /**
     * Attaching during inflation gives binding.root layout params, which updateLayoutParams in
     * init needs.
     */
    private val binding = PersonalInfoCardViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // 禁止卡片阴影
        cardElevation = 0f
        // 初始化主题颜色
        setBackgroundColor(ContextCompat.getColor(context, R.color.thing_theme_color_b6))

        // 改变设计稿高动态设置高度
        binding.root.updateLayoutParams {
            // The expression is resolved to pixels and truncated to an Int by toInt.
            height =
                UIBizComponentUtils.calculateDimenExpressionPixel("P6+IC3+P6").toInt()
        }

        // 隐藏角标
        binding.badge.apply {
            visibility = GONE
            // shouldShowRedBadge changes only visibility, so the badge text stays empty when it is
            // shown.
            text = ""
            isFullDisplay = true
        }

        // 初始化右边箭头图标
        binding.ivArrow.setIconfont(
            FEATURE.iconfontStyle,
            "mine_cell_arrow_right_IC3_N4"
        )
    }

    /**
     * Passing true shows the image icon and hides the iconfont text, and false does the reverse,
     * so one slot is visible at a time.
     */
    private fun setIconVisibility(iv: Boolean) {
        binding.ivIcon.isVisible = iv
        binding.tvIcon.isVisible = !iv
    }

    override fun getComponentName(): String {
        return "personalInfo"
    }

    override fun setContent(value: String?) {
        binding.content.text = value
    }

    override fun setIcon(res: Int) {
        setIconVisibility(true)
        // Each icon setter switches the visible slot first, so the last setter called decides
        // which kind of icon shows.
        binding.ivIcon.setActualImageResource(res)
    }

    override fun setIconUrl(url: String) {
        setIconVisibility(true)
        binding.ivIcon.setImageURI(url, null)
    }

    override fun setLeftIconFont(iconFontKey: String) {
        setIconVisibility(false)
        binding.tvIcon.setIconfont(FEATURE.iconfontStyle, iconFontKey)
    }

    override fun shouldShowRedBadge(show: Boolean) {
        binding.badge.visibility = if (show) VISIBLE else GONE
    }
}
