package com.calverex.smart.sdk.nfclib_api.bean

/**
 * Data object representing an action to be performed with an NFC card.
 *
 * @param action The type of action.
 * @param uid The UID of the NFC card.
 * @param devId The target device ID.
 * @param isAdmin Whether to perform the action as an administrator.
 * @param memberId The ID of the member.
 */
data class NfcCardAction(
    val action: ActionType,
    val uid: String,
    val devId: String,
    val isAdmin: Boolean,
    val memberId: Int,
    val phoneKey: ByteArray,
    val hardwareId: Int,
    val ownerId: String? = null,
    val localKey: String? = null,
    val secKey: String? = null
) {
    /**
     * Overridden because the generated equals would compare phoneKey by reference, so two actions
     * with identical key bytes would never be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NfcCardAction

        if (action != other.action) return false
        if (uid != other.uid) return false
        if (devId != other.devId) return false
        if (isAdmin != other.isAdmin) return false
        if (memberId != other.memberId) return false
        if (!phoneKey.contentEquals(other.phoneKey)) return false
        if (ownerId != other.ownerId) return false
        if (localKey != other.localKey) return false
        if (secKey != other.secKey) return false
        if (hardwareId != other.hardwareId) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, using contentHashCode for phoneKey, so equal
     * actions get equal hashes. A new field must be added to both methods.
     */
    override fun hashCode(): Int {
        var result = isAdmin.hashCode()
        result = 31 * result + memberId
        result = 31 * result + action.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + devId.hashCode()
        result = 31 * result + phoneKey.contentHashCode()
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (localKey?.hashCode() ?: 0)
        result = 31 * result + (secKey?.hashCode() ?: 0)
        result = 31 * result + hardwareId.hashCode()

        return result
    }
}
