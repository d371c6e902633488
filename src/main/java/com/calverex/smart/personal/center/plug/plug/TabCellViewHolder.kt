/*
 * Renders one tab cell as a personal info card inside a grid whose column count depends on screen
 * width. The companion reads spacing and minimum width once from the card feature, and the
 * constructor uses them to work out the column count and margins. The constructor also unpacks the
 * card view from its stub. On each bind, update sends the badge, corner radius, text and icon to
 * the card. Values from the optional customCellProvider take precedence over the bound bean.
 */
package com.calverex.smart.personal.center.plug.plug

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.api.MicroContext
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfigEx
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.utils.ThingCommonUtil

class TabCellViewHolder(
    itemView: View,
    private val customCellProvider: (() -> TabCellBean?)? = null
) : AbsTextViewHolder<TabCellBean>(itemView) {

    private var column = 1

    /**
     * Resolved lazily on first use in update, after init has set profileItemView; it stays null if
     * that view is missing.
     */
    private val templateNo: Int? by lazy {
        profileItemView?.let {
            TemplateUtils.getTemplateNo(it.context, "personalInfo")
        }
    }

    private var perPadding = 0

    private var profileItemView: View? = null

    init {
        val context = itemView.context

        column = getColumn(context)
        perPadding = getPerPadding(column)

        // Each cell in a multi-column grid gets half the inner padding on every side, so two
        // neighbours together leave one full innerPadding gap.
        if (column > 1) {
            val tempLayoutParams = itemView.layoutParams

            if (tempLayoutParams is ViewGroup.MarginLayoutParams) {
                tempLayoutParams.setMargins(perPadding, perPadding, perPadding, perPadding)
            }
        }

        val itemViewStub = itemView.findViewById<PersonalInfoCardViewStub>(
            R.id.personal_info_card_view_stub
        )

        // The stub's delegate becomes the real card view, and all later configuration goes through
        // it as IThingPersonalInfoCardConfigEx.
        itemViewStub.setDelegateView(itemViewStub.delegate as View)
        profileItemView = itemViewStub.delegate as View
        PersonalThemeInjector.applyProfileItem(itemViewStub.delegate as View)
    }

    private fun isTemplateSix(): Boolean {
        return templateNo != null && templateNo!! == UiBizComponentsStyle.STYLE_6.no
    }

    override fun update(dataBean: TabCellBean) {
        super.update(dataBean)
        val customCellBean = customCellProvider?.invoke()
        val thingPersonalInfoCardConfig = profileItemView as? IThingPersonalInfoCardConfigEx

        val hasNew = dataBean.hasNew
        // 处理红点逻辑
        thingPersonalInfoCardConfig?.let {
            it.shouldShowRedBadge(hasNew)
        }

        // Corners are rounded only when cells are separated, that is with padding and more than
        // one column.
        if (innerPadding > 0 && column != 1) {
            thingPersonalInfoCardConfig?.setCornerRadius(feature.getCornerRadius(), 1)
        } else {
            // 无内间距或单列时圆角为0
            thingPersonalInfoCardConfig?.setCornerRadius(0f, 1)
        }

        // Custom text, when present, replaces the bean's text.
        thingPersonalInfoCardConfig?.setContent((customCellBean?.text ?: dataBean.text)?.toString())

        val iconFontKey = dataBean.iconFontKey

        // An icon font key takes over: a non-empty key returns here and skips the resource and URL
        // icons. An empty but non-null key is still passed on, and the later icons apply too.
        if (iconFontKey != null) {
            thingPersonalInfoCardConfig?.setLeftIconFont(iconFontKey)
        }
        if (!iconFontKey.isNullOrEmpty()) {
            return
        }

        // 优先使用自定义配置
        var iconResId: Int? = customCellBean?.iconResId ?: dataBean.iconResId
        val colorIconResId: Int? = customCellBean?.colorIconResId ?: dataBean.colorIconResId

        // Template six prefers the colour icon, custom first, over the plain resource.
        if (isTemplateSix() && colorIconResId != null) {
            iconResId = colorIconResId
        }

        if (iconResId != null) {
            thingPersonalInfoCardConfig?.setIcon(iconResId)
        }
        val iconUrl = customCellBean?.iconUrl

        // A URL is applied after any resource icon, with the custom URL winning over the bean's.
        if (!iconUrl.isNullOrEmpty()) {
            thingPersonalInfoCardConfig?.setIconUrl(iconUrl)
        } else {
            val iconUrlDefault = dataBean.iconUrl

            if (!iconUrlDefault.isNullOrEmpty()) {
                thingPersonalInfoCardConfig?.setIconUrl(iconUrlDefault)
            }
        }
    }

    companion object {
        // 数据配置都在这里
        val feature = PersonalInfoCardViewStub.FEATURE

        // 外间距
        val outMargin = feature.getSectionSpace(MicroContext.getApplication()).toFloat()

        // 内间距
        val innerPadding =
            if (LargeScreen.isPad()) feature.getPadItemSpace(MicroContext.getApplication()).toFloat()
            else feature.getItemSpace(MicroContext.getApplication()).toFloat()

        // 最小宽度
        val minWidth =
            if (ThingPadUtil.isPadLandScapeMode()) feature.getPadMinWidth(MicroContext.getApplication())
            else feature.getMinWidth(MicroContext.getApplication())

        // 通过该View的最小宽度获取可容纳数量
        fun getColumn(context: Context): Int {
            val metrics = ThingCommonUtil.getDisplayMetrics(context)
            // Adding one innerPadding allows n cells plus n minus 1 gaps: with width 1080,
            // outMargin 16, innerPadding 12 and minWidth 150, (1080 − 32 + 12) / 162 = 6.5, giving
            // 6 columns.
            val totalWidth = metrics.widthPixels - (outMargin * 2) + innerPadding
            val featurePerWidth = minWidth.toFloat() + innerPadding
            return Math.max(1, (totalWidth / featurePerWidth).toInt())
        }

        fun getPerPadding(column: Int): Int {
            // For column > 1 this reduces to innerPadding / 2, e.g. 12 gives 6. For one column it
            // is 0f / 0, NaN, which toInt turns into 0.
            return (innerPadding * (column - 1) * 1.0f / ((column - 1) * 2)).toInt()
        }
    }
}
