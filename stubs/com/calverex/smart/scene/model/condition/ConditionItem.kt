// Stand-in for the scene SDK bean ConditionItem: an entry of the add-condition list (its icon,
// name and hint resources and the condition's entity type).
package com.calverex.smart.scene.model.condition

import java.io.Serializable

data class ConditionItem(
    val icon: Int,
    val name: Int,
    val hint: Int,
    val entityType: Int,
    val isNew: Boolean = false,
    val source: String? = null
) : Serializable {
    /** The cloud's entry behind an extended condition (entity type 32768). */
    var extendItem: com.calverex.smart.scene.model.ext.ExtendItem? = null

    /** The entry's condition type: its entity type. */
    val type: Int
        get() = entityType

    /** The fields under the names the scene callers use. */
    val conditionIcon: Int get() = icon
    val conditionName: Int get() = name
    val conditionHint: Int get() = hint
    val subIds: String? get() = source

    /** Set where the entry can't be chosen in this place; it is shown dimmed. */
    var disable: Boolean = false
}
