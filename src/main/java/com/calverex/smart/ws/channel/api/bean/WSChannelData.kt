/*
 * Carries one websocket frame: ids, message type, an optional byte body, home id and string
 * options. Only block is required; the other fields default to empty or zero. equals and hashCode
 * are overridden because a data class compares ByteArray by reference.
 */
package com.calverex.smart.ws.channel.api.bean

/**
 * This Class represents a websocket data
 *
 */
data class WSChannelData(
    /**
     * request ID
     */
    val requestId: String = "",
    /**
     * session ID
     */
    val sessionId: String = "",
    /**
     * message type
     */
    val type: String = "",

    /**
     * Data Body
     */
    val block: ByteArray?,
    /**
     * home ID
     */
    val homeId: Long = 0L,
    /**
     * options field
     */
    val options: Map<String, String> = HashMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WSChannelData

        if (requestId != other.requestId) return false
        if (sessionId != other.sessionId) return false
        if (type != other.type) return false
        // Compares bodies by content: two instances holding separate arrays of bytes 1,2 are
        // equal, and a null body equals only another null body.
        if (block != null) {
            if (other.block == null) return false
            if (!block.contentEquals(other.block)) return false
        } else if (other.block != null) return false
        if (homeId != other.homeId) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + type.hashCode()
        // A null body contributes 0, which keeps the hash consistent with the null-to-null case in
        // equals.
        result = 31 * result + (block?.contentHashCode() ?: 0)
        result = 31 * result + homeId.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }
}
