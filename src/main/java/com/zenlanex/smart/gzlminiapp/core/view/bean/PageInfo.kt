/*
 * Serializable record of a mini app's pages: app id, per-page info, a first-entry flag and the
 * selected tab index.
 */
package com.zenlanex.smart.gzlminiapp.core.view.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageInfo : Serializable {
    var appId: String? = null
    var info: List<Info?>? = null
        get() {
            // A null list reads as a new empty list each time, while the field itself stays null.
            field?.also { return it }
            return ArrayList<Info?>()
        }
    var isFirstIn: Boolean? = false

    var tabSelectedIndex: Int = 0

    class Info : Serializable {
        var pageId: String? = null
        var pagePath: String? = null
        var title: String? = null
        var tabBarTitle: String? = null
        var tabBarIcon: String? = null
        var delta: Int? = null
    }
}
