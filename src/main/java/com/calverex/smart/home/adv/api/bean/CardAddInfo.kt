package com.calverex.smart.home.adv.api.bean

/** A card to add to the home page: its type, style and the id of what it shows. */
data class CardAddInfo(val type: Int, val style: Int, val contentId: String)
