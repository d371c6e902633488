// Stand-in for the maker's UI kit personal info card API: its text, its icon (a resource, an
// address or an icon-font key) and its red badge.
package com.calverex.smart.uibizcomponents.personalinfocard.api

interface IThingPersonalInfoCardConfigEx : IThingPersonalInfoCardConfig {
    fun setContent(value: String?)

    fun setIcon(res: Int)

    fun setIconUrl(url: String)

    fun setLeftIconFont(iconFontKey: String)

    fun shouldShowRedBadge(show: Boolean)
}
