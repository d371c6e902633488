package com.zenlanex.smart.gzlminiapp.core.resource

/**
 * Mini app extra info, different implementation for different entry.
 */
sealed interface MiniAppExtraInfo {

    /**
     * Nullable here, though every shown implementation supplies a non-null id.
     */
    val extraId: String?

    sealed interface PanelExtra : MiniAppExtraInfo

    /**
     * mini app device panel entry extra info.
     */
    data class DeviceExtra(val deviceId: String) : PanelExtra {
        override val extraId: String = deviceId
    }

    /**
     * mini app group panel entry extra info.
     */
    data class GroupExtra(val groupId: Long) : PanelExtra {
        /**
         * The id is the decimal text of groupId, so 42L becomes "42".
         */
        override val extraId: String = groupId.toString()
    }

    /**
     *  mini app entry code extra info.
     */
    data class EntryCodeExtra(val entryCode: String) : MiniAppExtraInfo {
        override val extraId: String = entryCode
    }
}
