/*
 * Decides whether a widget, identified by a list of URLs, is hidden. It checks an in-memory map
 * first, then a per-user stored boolean. Both are looked up under a key built from one URL's host
 * and path.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

object GZLMiniWidgetRemoveManager {


    /**
     * Created on first access. Any entry here overrides the stored preference for the same key in
     * isHidden.
     */
    val onceShowCache = lazy { mutableMapOf<String, Boolean>() }

    fun isHidden(key: List<String>): Boolean {
        // An empty list counts as hidden without any lookup.
        if (key.isEmpty()) return true
        // A cached value wins even if it is false. With no cached or stored value, the widget
        // counts as hidden.
        return onceShowCache.value[getHiddenKey2(key)] ?: ThingSecurityUserSharePreferenceUtil.getBoolean(getHiddenKey2(key), true)
    }


    fun getHiddenKey2(list: List<String>): String {
        val hiddenKeys = ArrayList<String>(list.size)
        val iterator = list.iterator()
        // A non-empty list is keyed by the host and path of its first URL only
        if (iterator.hasNext()) {
            return getHiddenKeyOrigin(iterator.next())
        }
        return "MMKV_WIDGET_REMOVE_MODE_KEY_" + MD5Utils.md5(hiddenKeys.joinToString { it })
    }

    private fun getHiddenKeyOrigin(url: String): String {
        val uri = Uri.parse(url)
        return "${uri.host}${uri.path}"

    }
}
