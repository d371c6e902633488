package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * Represents a unique key for a single mini-app package.
 *
 * It uses the [MiniAppInfo.miniProgramId] as the basis for uniqueness.
 */
class SinglePackageKey(miniAppInfo: MiniAppInfo) : ResourceJob.Key {

    /**
     * The information about the mini-app.
     */
    val appInfo: MiniAppInfo = miniAppInfo

    /**
     * Compares this key with another object for equality.
     *
     * Two [SinglePackageKey] instances are considered equal if and only if their
     * [MiniAppInfo.miniProgramId] properties are the same.
     *
     * @param other The object to compare with this instance.
     * @return `true` if the objects are equal, `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // The as? cast gives null for any other type, so such objects never equal a key whose
        // miniProgramId is non-null.
        return appInfo.miniProgramId == (other as? SinglePackageKey)?.appInfo?.miniProgramId
    }

    /**
     * Returns a hash code value for this object.
     *
     * The hash code is calculated based on the [MiniAppInfo.miniProgramId].
     *
     * @return The hash code for this [SinglePackageKey].
     */
    override fun hashCode(): Int {
        // This must stay in step with equals. Both use only miniProgramId, so keys that differ in
        // other MiniAppInfo fields still hash alike.
        return appInfo.miniProgramId.hashCode()
    }
}
