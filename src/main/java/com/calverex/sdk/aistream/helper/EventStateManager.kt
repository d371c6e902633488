/*
 * Tracks the latest state of each event, grouped by session, together with the event the server
 * currently has active. Client marks and server events from onServerEventReceived all go through
 * one synchronized transition. That transition stores the new state, updates the active-event
 * marker, and removes an event once it reaches SERVER_END or SERVER_CHAT_BREAK. When a session's
 * last event is removed, the session is removed too. Queries read the concurrent maps without
 * taking the lock, so a query sees whatever the most recent transition has written.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

/**
 * 管理所有 session 下 events 的状态跟踪
 */
internal object EventStateManager {

    /**
     * Session 状态容器
     */
    class SessionState {
        // 通话事件的真实状态映射
        val eventStates: ConcurrentHashMap<String, EventStateType> = ConcurrentHashMap<String, EventStateType>()

        // 当前服务器端正在活动的事件ID
        @Volatile
        var activeServerEventId: String? = null
    }

    // 通话状态映射表
    private val sessionStateMap: ConcurrentHashMap<String, SessionState> = ConcurrentHashMap<String, SessionState>()

    // 状态转换统一方法
    @Synchronized
    private fun transitionEventState(
        sessionId: String,
        eventId: String,
        targetState: EventStateType,
    ) {
        // Any mark on an unknown session creates it. A terminal mark on a new session therefore
        // creates the session, stores the event, removes it again and then drops the now-empty
        // session, leaving no entry.
        val session = sessionStateMap.getOrPut(sessionId, { SessionState() })

        // The previous state is read only for the debug log below; no transition is rejected
        // because of it.
        val previousState: EventStateType? = session.eventStates[eventId]

        // 更新事件状态
        session.eventStates[eventId] = targetState

        // 处理服务器端活动事件跟踪
        when (targetState) {
            // A new SERVER_START replaces the active id even when another event was still active.
            // The earlier event keeps its own state entry.
            EventStateType.SERVER_START -> {
                // 服务器开始新事件时，更新当前活动事件
                session.activeServerEventId = eventId
                L.i(
                    "EventStateManager",
                    "Session($sessionId) event($eventId) is now ACTIVE on server."
                )
            }

            // The marker is cleared only if the ending event is the active one. Ending some other
            // event leaves the active id unchanged.
            EventStateType.SERVER_END, EventStateType.SERVER_CHAT_BREAK -> {
                // 服务器结束或中断事件时，清除活动事件标记
                if (session.activeServerEventId == eventId) {
                    session.activeServerEventId = null
                    L.i(
                        "EventStateManager",
                        "Session($sessionId) event($eventId) is no longer active on server."
                    )
                }
            }

            else -> {
                // 其他状态转换不处理服务器活动标记
            }
        }

        val prevStateDesc = if (previousState != null) previousState.toString() else "NULL"
        L.d(
            "EventStateManager",
            "Session($sessionId) event($eventId) state " + prevStateDesc + " -> " + targetState
        )


        // Because terminal events are deleted straight after being stored, a lookup after a
        // transition never returns SERVER_END or SERVER_CHAT_BREAK. The event is simply absent.
        if (isTerminalState(targetState)) {
            session.eventStates.remove(eventId)
            L.d(
                "EventStateManager",
                "Session($sessionId) event($eventId) reached terminal state ($targetState), removed."
            )

            if (session.eventStates.isEmpty()) {
                sessionStateMap.remove(sessionId)
                L.d(
                    "EventStateManager",
                    "Session($sessionId) has no more events, removing session."
                )
            }
        }
    }

    // 检查状态是否为终态
    private fun isTerminalState(state: EventStateType?): Boolean {
        // CLIENT_END and CLIENT_CHAT_BREAK are not terminal, so client-side endings keep the event
        // until the server ends or breaks it.
        return state == EventStateType.SERVER_END ||
                state == EventStateType.SERVER_CHAT_BREAK
    }

    // ====================== 状态触发方法 ======================

    fun markClientStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_START)
    }

    fun markClientChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_CHAT_BREAK)
    }

    fun markClientPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_PAYLOADS_END)
    }

    fun markClientEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_END)
    }

    fun markServerStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_START)
    }

    fun markServerVad(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_VAD)
    }

    fun markServerPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_PAYLOADS_END)
    }

    fun markServerChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_CHAT_BREAK)
    }

    fun markServerEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_END)
    }

    fun onServerEventReceived(event: StreamEvent) {
        val eventId: String? = event.eventId
        val sessionId: String? = event.sessionId
        if (eventId != null && sessionId != null) {
            // Codes 0, 1, 2, 4 and 5 map to server marks. Any other code, such as 3, changes
            // nothing, and an event missing either id is ignored.
            when (event.eventType) {
                0 -> markServerStart(sessionId, eventId)
                1 -> markServerPayloadsEnd(sessionId, eventId)
                2 -> markServerEnd(sessionId, eventId)
                4 -> markServerChatBreak(sessionId, eventId)
                5 -> markServerVad(sessionId, eventId)
            }
        }
    }

    // ====================== 状态查询 ======================

    fun isTerminal(sessionId: String, eventId: String): Boolean {
        // An unknown session or event counts as terminal, because this is how a finished event
        // looks once it has been removed.
        val currentState = sessionStateMap[sessionId]?.eventStates?.get(eventId)

        if (currentState != null && isTerminalState(currentState)) {
            L.d(
                "EventStateManager",
                "Session($sessionId) event($eventId) reached terminal state: $currentState"
            )
            return true
        }

        return currentState == null
    }

    fun getStartEventId(sessionId: String?): String? {
        if (sessionId == null) {
            return null
        }

        // The return inside this inline forEach exits getStartEventId itself. When several events
        // are in CLIENT_START, which one is returned follows the map's iteration order, not the
        // order in which the events were added.
        sessionStateMap[sessionId]?.eventStates?.forEach { (eventId: String?, state: EventStateType?) ->
            if (state == EventStateType.CLIENT_START) {
                return eventId
            }
        }

        return null
    }

    fun getEventId(sessionId: String?): String? {
        // Same result as getActiveServerEventId.
        return getActiveServerEventId(sessionId)
    }

    fun getEventIds(sessionId: String?): Set<String>? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "Session ID is null or empty")
            return null
        }

        // Returns the live key view rather than a copy, so it changes as later transitions run.
        // Null means the session is absent, which includes a session whose events have all
        // finished.
        return sessionStateMap.get(sessionId)?.eventStates?.keys
    }

    fun getActiveServerEventId(sessionId: String?): String? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "getActiveServerEventId: Session ID is null or empty")
            return null
        }

        val session = sessionStateMap[sessionId]
        return session?.activeServerEventId
    }

    fun getActiveServerEventState(sessionId: String?): EventStateType? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "getActiveServerEventState: Session ID is null or empty")
            return null
        }

        val session = sessionStateMap[sessionId] ?: return null
        val activeEventId = session.activeServerEventId ?: return null

        // Returns the active event's latest state, for example SERVER_VAD after SERVER_START for
        // the same id.
        return session.eventStates[activeEventId]
    }

    fun getEventState(sessionId: String, eventId: String): EventStateType? {
        return sessionStateMap[sessionId]?.eventStates?.get(eventId)
    }

    fun getEventStates(sessionId: String?): Map<String, EventStateType>? {
        if (sessionId.isNullOrEmpty()) {
            L.w("EventStateManager", "Session ID is null or empty")
            return null
        }

        // This is the live map, not a snapshot.
        return sessionStateMap.get(sessionId)?.eventStates
    }

    // ====================== 清理方法 ======================

    fun clearSession(sessionId: String) {
        // Removing the session drops all of its event states and its active id at once. The next
        // mark for this session starts a fresh SessionState.
        val removed = sessionStateMap.remove(sessionId)
        if (removed != null) {
            LogUtils.logDebugTriple("Cleared state for session(", sessionId, ")", "EventStateManager")
        }
    }

    fun clearAll() {
        // Clears every session, including events still in progress.
        sessionStateMap.clear()
        L.d("EventStateManager", "Cleared all session states")
    }
}
