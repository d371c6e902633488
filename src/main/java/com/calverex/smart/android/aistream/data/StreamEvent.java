/*
 * Represents a control event tied to a session's stream, identified by sessionId and eventId,
 * typed by one of the EVENT_TYPE constants, and optionally carrying a byte payload or text
 * userData. Builder is the way to create one: its constructor rejects null or empty ids, the two
 * setters add the optional parts, and build() copies everything into a fresh StreamEvent.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * StreamEvent
 * 事件指令，用于触发 AI 的状态变更。
 */
public class StreamEvent {
    /**
     * 会话的标识ID，对应 StreamObject 的同一个 sessionId，用于将两者关联
     */
    public String sessionId;
    /**
     * 事件ID
     */
    public String eventId;
    /**
     * 事件类型
     */
    public int eventType;

    /**
     * 事件携带的二进制数据
     */
    @Nullable
    public byte[] payload;

    /**
     * 事件携带的信息
     */
    @Nullable
    public String userData;

    public static class Builder {
        private final String sessionId;
        private final String eventId;
        private final int eventType;
        private byte[] payload;
        private String userData;
        public Builder(String sessionId, String eventId, @EventTypeValue int eventType) {
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("sessionId cannot be null or empty");
            }
            if (eventId == null || eventId.isEmpty()) {
                throw new IllegalArgumentException("eventId cannot be null or empty");
            }
            this.sessionId = sessionId;
            this.eventId = eventId;
            this.eventType = eventType;
        }

        /**
         * payload and userData stay null unless their setters were called; the payload array is
         * shared with the caller, not copied.
         */
        public StreamEvent build() {
            StreamEvent streamEvent = new StreamEvent();
            streamEvent.sessionId = this.sessionId;
            streamEvent.eventId = this.eventId;
            streamEvent.eventType = this.eventType;
            streamEvent.payload = this.payload;
            streamEvent.userData = this.userData;

            return streamEvent;
        }

        public Builder payload(byte[] payload) {
            this.payload = payload;
            return this;
        }
        public Builder userData(String userData) {
            this.userData = userData;
            return this;
        }
    }
    /**
     * Types 0 to 6 are consecutive, while the context-update and sleep types jump to 1002 and
     * 1004, so the set of valid values is not a dense range.
     */
    public static final int EVENT_TYPE_START = 0;
    public static final int EVENT_TYPE_PAYLOAD_END = 1;
    public static final int EVENT_TYPE_END = 2;
    public static final int EVENT_TYPE_ONE_SHOT = 3;
    public static final int EVENT_TYPE_CHAT_BREAK = 4;
    public static final int EVENT_TYPE_SERVER_VAD = 5;
    //智能体 token 过期
    public static final int EVENT_TYPE_AGENT_TOKEN_EXPIRED = 6;
    //更新agent上下文
    public static final int EVENT_TYPE_UPDATE_CONTEXT = 1002;
    public static final int EVENT_TYPE_EVENT_SLEEP = 1004;
    /**
     * Lint uses this list to flag int arguments outside the nine constants; at run time eventType
     * is stored without any range check.
     */
    @IntDef({
            EVENT_TYPE_START,
            EVENT_TYPE_PAYLOAD_END,
            EVENT_TYPE_END,
            EVENT_TYPE_UPDATE_CONTEXT,
            EVENT_TYPE_ONE_SHOT,
            EVENT_TYPE_CHAT_BREAK,
            EVENT_TYPE_SERVER_VAD,
            EVENT_TYPE_AGENT_TOKEN_EXPIRED,
            EVENT_TYPE_EVENT_SLEEP
    }) // 注解只能用在源码阶段，不会编译进入到类文件，执行效率也没有任何提升
    @Retention(RetentionPolicy.SOURCE) // 限定注解作用范围
    public @interface EventTypeValue {
    }

    /**
     * Leaves the payload bytes out, so logging an event never prints binary data; a missing
     * userData shows as null.
     */
    @Override
    public String toString() {
        return "StreamEvent{" +
                "eventType=" + eventType +
                ", eventId='" + eventId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userData=" + userData +
                '}';
    }
}
