/*
 * Groups home, event and numeric type for the seven-day detail query.
 */
package com.calverex.smart.scene.core.domain.log

data class SceneLogDetailListParam(
     val homeId: Long,
     val eventId: String,
     val type: Long,
)
