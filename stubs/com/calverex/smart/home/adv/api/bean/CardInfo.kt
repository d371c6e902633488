// Stand-in for the maker's home card framework: what a card on the home page opens when tapped.
package com.calverex.smart.home.adv.api.bean

class CardInfo {
    var link: String? = null
}
