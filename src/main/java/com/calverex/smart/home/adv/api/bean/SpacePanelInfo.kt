/*
 * Carries one space panel's data: its abilities, template, order, owner id and type, panel and
 * room ids, name and version, every field nullable and the whole object Serializable.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class SpacePanelInfo(
    val abilities: List<SpacePanelAbility>?,
    val template: SpacePanelTemplate?,
    val order: Int?,
    val ownerId: String?,
    val ownerType: Int?,
    val spacePanelId: Long?,
    val roomId: Long?,
    val spacePanelName: String?,
    val version:String?,
) : Serializable {
    /**
     * Prints every field, nesting the toString output of the abilities list and the template.
     */
    override fun toString(): String {
        return "SpacePanelInfo(abilities=$abilities, template=$template, order=$order, ownerId=$ownerId, ownerType=$ownerType, spacePanelId=$spacePanelId, roomId=$roomId, spacePanelName=$spacePanelName, version=$version)"
    }


}
