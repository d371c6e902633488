// Stand-in for the scene SDK's condition match: whether any or all conditions must hold.
package com.calverex.smart.scene.model.constant

enum class ConditionMatch(val type: Int) {
    MATCH_TYPE_OR(1),
    MATCH_TYPE_AND(2);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): ConditionMatch = values().firstOrNull { it.type == type } ?: MATCH_TYPE_OR
    }
}
