package com.calverex.smart.sdk.internal.bean

import androidx.annotation.Keep

/**
 * Container for card metadata: admin flag, member id, phone key, hardware id and activation time.
 */
@Keep
internal data class PersistedCardDetails(
    var isAdmin: Boolean = false,
    var memberId: Int = -1,
    var phoneKey: ByteArray? = null,
    var hardwareId: Int = -1,
    var activeTime: Long = -1L
) {
    // Compares the key by content rather than by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PersistedCardDetails
        if (isAdmin != other.isAdmin) return false
        if (memberId != other.memberId) return false
        if (hardwareId != other.hardwareId) return false
        if (activeTime != other.activeTime) return false
        // Two null keys count as equal, but a null key and a non-null key do not.
        if (!phoneKey.contentEquals(other.phoneKey)) return false
        return true
    }

    /**
     * This matches equals. The key is hashed by content, so equal instances give equal hashes, and
     * a null key adds 0.
     */
    override fun hashCode(): Int {
        var result = isAdmin.hashCode()
        result = 31 * result + memberId
        result = 31 * result + hardwareId
        result = 31 * result + activeTime.hashCode()
        result = 31 * result + (phoneKey?.contentHashCode() ?: 0)
        return result
    }
}
