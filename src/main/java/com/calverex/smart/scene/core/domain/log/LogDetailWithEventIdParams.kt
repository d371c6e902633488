/*
 * Pairs an action id with an event id for one detail lookup.
 */
package com.calverex.smart.scene.core.domain.log

data class LogDetailWithEventIdParams(
     val actionId: String,
     val eventId: String
)
