/*
 * Immutable event record with an id, a name and an optional payload that defaults to null.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean

data class MiniAppNotification(val eventId: String, val eventName: String, val payload: String? = null) {
    override fun toString(): String {
        return "MiniAppNotification(eventId=$eventId, eventName=$eventName, payload=$payload)"
    }

}
