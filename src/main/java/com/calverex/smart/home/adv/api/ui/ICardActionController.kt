package com.calverex.smart.home.adv.api.ui

import android.view.View
import com.calverex.smart.home.adv.api.base.BaseViewController

/** The home page's card list as its cards see it: a long press on a card, and a reload of the cards' data. */
interface ICardActionController {
    /** A long press on [view] of the card [card]: the list starts editing its cards. */
    fun onCardLongClick(card: BaseViewController, view: View): Boolean

    /** A tap on [view] of the card [card]: the list calls the card's onCardClicked with its data. */
    fun onCardClick(card: BaseViewController, view: View): Boolean

    fun refreshCache()
}
