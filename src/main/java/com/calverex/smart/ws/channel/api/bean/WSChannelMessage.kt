/*
 * Carries one websocket channel reply: code, message, request id, optional byte data, home id,
 * options and an end flag. Only data is required. equals and hashCode are overridden so the byte
 * data is compared by content rather than by reference.
 */
package com.calverex.smart.ws.channel.api.bean

/**
 * WebSocket Channel Message
 */
data class WSChannelMessage(
    /**
     * code
     */
    val code: String = "",
    /**
     * message
     */
    val message: String = "",
    /**
     * request ID
     */
    val requestId: String = "",

    /**
     * Message Body
     */
    val data: ByteArray?,

    /**
     * home ID
     */
    val homeId: Long = 0L,
    /**
     * options field
     */
    val options: Map<String, String> = HashMap(),
    /**
     * end flag
     */
    val end: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WSChannelMessage

        if (code != other.code) return false
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        // Nullable contentEquals treats two null arrays as equal, and a null array and a non-null
        // one as unequal.
        if (!data.contentEquals(other.data)) return false
        if (homeId != other.homeId) return false
        if (end != other.end) return false
        if (options != other.options) return false

        return true
    }

    // options is not part of the hash
    override fun hashCode(): Int {
        // Objects that are equal agree on every field hashed here, so leaving options out still
        // keeps the equals and hashCode contract; null data contributes 0.
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + data.contentHashCode()
        result = 31 * result + homeId.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }
}
