package com.calverex.smart.activator.home.entrance.autoscan.items

/** The searching title of the auto scan list; isWaitForStart marks the title shown before a scan starts. */
class SearchingTitleBean : StatusTextBean() {
    var isWaitForStart = false
    var iconRes: Int? = null
    var highlightText: String? = null
}
