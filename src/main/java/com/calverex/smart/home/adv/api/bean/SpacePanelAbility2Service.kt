/*
 * Serializable bean naming a service key, its version and its parameter list.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelAbility2Service(
    val serviceKey: String?,
    val version: String?,
    val params: List<SpacePanelAbility2ServiceParams>?
) : Serializable {
    /**
     * Each param goes through its own shallow copy(), so any references held inside a param stay
     * shared.
     */
    fun deepCopy(): SpacePanelAbility2Service {
        return copy(
            params = params?.map { it.copy() }?.toList()
        )
    }
}
