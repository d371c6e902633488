/*
 * Maps each AIGC row kind to the integer kept in viewType.
 */
package com.calverex.smart.scene.recommend.aigc

enum class AIGCComprehensiveViewType(val type: Int) {
    AIGC_ITEM(0),
    CATEGORY_DEV(1),
    CATEGORY_MORE(2)
}
