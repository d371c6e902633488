package com.calverex.smart.activator.ui.kit.bean

import androidx.annotation.DrawableRes
import com.calverex.smart.theme.ThingTheme

/**
 * Popup list item model; each subclass is one row layout.
 */
sealed class PopListItem(
    open val id: String,
    @DrawableRes
    open val backgroundRes: Int
) {

    /**
     * Title with an optional subtitle.
     */
    data class PrimarySecondary(
        override val id: String,
        val title: String,
        val subtitle: String?,
        val titleColor: Int? = ThingTheme.B1().n1,
        val subtitleColor: Int? = ThingTheme.B1().n3,
        @DrawableRes
        override val backgroundRes: Int,
        val showTip: Boolean? = false
    ) : PopListItem(id, backgroundRes)

    /**
     * Title with an arrow.
     */
    data class TitleArrow(
        override val id: String,
        val title: String,
        @DrawableRes
        override val backgroundRes: Int
    ) : PopListItem(id, backgroundRes)

    /**
     * Title only.
     */
    data class TitleOnly(
        override val id: String,
        val title: String,
        @DrawableRes
        override val backgroundRes: Int
    ) : PopListItem(id, backgroundRes)
}
