/*
 * Lists page transition animations, each carrying a string key; only slideInBottom, whose key
 * differs from its name, counts as custom.
 */
package com.zenlanex.smart.gzlminiapp.core.view

enum class AnimType(val key: String) {
    openMiniApp("openMiniApp"),
    navigatorTo("navigatorTo"),
    halfOpenFromBottom("halfOpenFromBottom"),
    halfOpenFromRight("halfOpenFromRight"),
    reLaunch("reLaunch"),
    slideInBottom("navigateFromBottom"),
    none("none");

    fun isCustomAnim(): Boolean {
        return this == slideInBottom
    }

    companion object
}
