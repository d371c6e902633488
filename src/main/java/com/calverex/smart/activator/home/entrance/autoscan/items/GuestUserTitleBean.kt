/*
 * Status text row data with an optional icon resource and a highlighted substring.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

class GuestUserTitleBean : StatusTextBean() {
    var iconRes: Int? = null
    var highlightText: String? = null
}
