// Stand-in for the maker's UI kit helper: a component's feature from the UI configuration, by the
// component's name. No UI configuration is loaded here, so each component keeps its default.
package com.calverex.smart.uibizcomponents.utils

object UiComponentHelper {
    fun <T> getFeature(name: String, type: Class<T>, default: () -> T): T = default()
}
