package com.calverex.smart.scene.business.extensions

/**
 * Reads a create or edit type that an outside mini app hands in: such types name what is made and
 * the mini app it comes from, as "action_energy" or "condition_struct". Answers whether the type is
 * one of them, and its source ("energy", "struct"); any other type answers (false, null).
 */
fun miniAppSourceData(type: String): Pair<Boolean, String?> {
    for (kind in listOf("action_", "condition_")) {
        if (type.startsWith(kind) && type.length > kind.length) {
            return true to type.substring(kind.length)
        }
    }
    return false to null
}
