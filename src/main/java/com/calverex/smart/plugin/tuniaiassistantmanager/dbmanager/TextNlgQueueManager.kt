package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager

/**
 * The NLG text that the AI cloud streams for a request, gathered for the page's first message of
 * that request. No AI cloud reaches this app (AIServiceManager), so no request has text queued.
 */
object TextNlgQueueManager {
    fun getTotalText(homeId: Long?, requestId: String?): String = ""
}
