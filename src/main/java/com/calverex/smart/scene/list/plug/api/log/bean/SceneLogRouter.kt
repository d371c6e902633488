/*
 * Wraps an optional extraInfo map, which is null when none is given.
 */
package com.calverex.smart.scene.list.plug.api.log.bean

data class SceneLogRouter(
    val extraInfo: Map<String, Any>? = null
)
