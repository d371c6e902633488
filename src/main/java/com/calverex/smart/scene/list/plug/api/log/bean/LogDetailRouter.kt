/*
 * Wraps one required eventId in an immutable data class.
 */
package com.calverex.smart.scene.list.plug.api.log.bean

data class LogDetailRouter(
    val eventId: String
)
