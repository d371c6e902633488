/*
 * Holds one tab cell's data: its text, a badge flag, and alternative icon sources.
 */
package com.calverex.smart.personal.center.plug.plug

import com.calverex.smart.uispec.list.plug.text.TextBean

open class TabCellBean : TextBean() {

    /**
     * 是否显示角标，默认不显示
     */
    var hasNew: Boolean = false

    var iconUrl: String? = null

    var iconResId: Int? = null

    var colorIconResId: Int? = null

    var iconFontKey: String? = null

}
