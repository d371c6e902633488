// Stands in for the AI stream SDK's event-start options: the session, an optional preset event id or prefix, and user data.
package com.calverex.sdk.aistream.helper

class EventStartOptions(
    val sessionId: String,
    val eventId: String? = null,
    val eventIdPrefix: String? = null,
    val userData: String? = null
) {
    fun buildUserData(): String? = userData
}
