/*
 * Identifies an entry code lookup by the code alone, so two keys with equal codes are equal, hash
 * alike, and share running or pending jobs.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class ResolveEntryCodeKey(val entryCode: String) : ResourceJob.Key {
    override fun toString(): String {
        return "ResolveEntryCodeKey(entryCode=$entryCode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolveEntryCodeKey) return false
        if (entryCode != other.entryCode) return false
        return true
    }

    override fun hashCode(): Int {
        return entryCode.hashCode()
    }
}
