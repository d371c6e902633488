/*
 * Status text bean with an optional highlight string and second-line text.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

class AutoScanTwoLineTitleBean : StatusTextBean() {
    var highlightText: String? = null
    var subText: String? = null
}
