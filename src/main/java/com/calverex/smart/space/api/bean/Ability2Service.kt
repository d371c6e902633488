/*
 * Serializable service descriptor holding a key, version and parameter list.
 */
package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Ability2Service(
    val serviceKey: String?,
    val version: String?,
    val params: List<Ability2ServiceParams>?,
) : Serializable {
    fun deepCopy(): Ability2Service {
        // Copies each parameter into a new list; null params stays null.
        return copy(params = params?.map { it.copy() }?.toList())
    }
}
