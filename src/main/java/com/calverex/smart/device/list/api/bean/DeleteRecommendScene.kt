/*
 * A home UI item holding only a nullable scene id.
 */
package com.calverex.smart.device.list.api.bean

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

data class DeleteRecommendScene(
    val sceneId: String?,
) : IHomeUIItem
