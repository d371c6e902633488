/*
 * Holds one scene's display fields, and Serializable lets instances be written through Java
 * serialization.
 */
package com.calverex.smart.space.container.module.uimodel

import java.io.Serializable

data class SpaceLargeCardSceneUIModel(
    val id: String?,
    val name: String?,
    val code: String?,
    val displayColor: String?,
    val displayIcon: String?,
    val background: String?
) : Serializable
