// Stand-in for the maker's UI kit contract IOneClickGoItemViewV6: the style-6 tap-to-run card,
// coloured from the scene colour, used in a list or picked in a manage list.
package com.calverex.smart.uibizcomponents.oneClickGo.api

interface IOneClickGoItemViewV6 : IOneClickGoItemView {
    fun setCardBackground(bgColor: Int)

    fun setRightIcon(bgColor: Int, foregroundColor: Int)

    fun setSdvIcon(bgColor: Int, imageUrl: String?)

    /** The card's use: a list card or a card picked in a manage list. */
    var itemType: Int
}
