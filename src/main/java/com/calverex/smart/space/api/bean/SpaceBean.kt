package com.calverex.smart.space.api.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A room's space panel as the space page uses it: its abilities, template, owner, id (as a
 * string), room, name and version.
 */
@Keep
data class SpaceBean(
    val abilities: List<Ability>?,
    val template: Template?,
    val order: Int?,
    val ownerId: String?,
    val ownerType: Int?,
    val spacePanelId: String?,
    val roomId: Long?,
    val spacePanelName: String?,
    val version: String?,
) : Serializable
