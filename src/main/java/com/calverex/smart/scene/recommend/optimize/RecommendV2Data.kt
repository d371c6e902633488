package com.calverex.smart.scene.recommend.optimize

import android.text.TextUtils

/**
 * Recommend discover data
 * id: automation id
 * name: automation name
 * ruleGenre: ruleGenre
 * Icon: automation icon
 * displayColor: Icon background color
 * conditionIcons: Condition icon collection
 * actionIcons: Action icon collection
 * filterRoom: Whether to filter the room
 */
data class RecommendV2Data(
    val id: String,
    val name: String? = null,
    val ruleGenre: Int? = null,
    val icon: String? = null,
    val displayColor: String? = null,
    val conditionIcons: List<String>? = null,
    val actionIcons: List<String>? = null,
    val filterRoom: Boolean = false,
) {
    /**
     * Null or empty displayColor falls back to "63A993"; the result always starts with '#', e.g.
     * "FF0000" gives "#FF0000".
     */
    val color: String
        get() = "#${if (TextUtils.isEmpty(displayColor)) "63A993" else displayColor!!}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendV2Data) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (ruleGenre != other.ruleGenre) return false
        if (icon != other.icon) return false
        if (displayColor != other.displayColor) return false
        // Lists compare by their comma-joined text, so a null list differs from an empty one.
        if (conditionIcons?.joinToString(",") != other.conditionIcons?.joinToString(",")) return false
        if (actionIcons?.joinToString(",") != other.actionIcons?.joinToString(",")) return false
        if (filterRoom != other.filterRoom) return false
        return true
    }

}
