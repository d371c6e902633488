/*
 * Lists the three row kinds of the recommend list, each tied to an integer code.
 */
package com.calverex.smart.scene.recommend.optimize

enum class RecommendV2ViewType(val type: Int) {
    SECTION(0), MANUAL(1), AUTO(2);

    companion object {
        @JvmStatic
        fun getViewType(type: Int): RecommendV2ViewType? {
            // Linear scan over all values; a code with no match, such as 3, returns null.
            for (value in RecommendV2ViewType.values()) {
                if (value.type == type) {
                    return value
                }
            }
            return null
        }
    }
}
