/*
 * Pairs a list of PopListItem rows with a map from String ids to values of type T.
 */
package com.calverex.smart.activator.ui.kit.bean

data class PopListBuildResult<T>(
    val uiItems: List<PopListItem>,
    val idToData: Map<String, T>
)
