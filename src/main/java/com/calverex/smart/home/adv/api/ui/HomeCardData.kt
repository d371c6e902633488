package com.calverex.smart.home.adv.api.ui

import com.calverex.smart.home.adv.api.bean.CardInfo

/** One card of the home page's card list. */
open class HomeCardData {
    var cardId: Long = 0
    var cardType: Int = 0
    var cardStyle: Int = 0
    var cardContentId: String = ""
    var cardName: String? = null
    var icon: String? = null
    var background: String? = null
    var cardInfo: CardInfo = CardInfo()
}
