/*
 * Identifies a panel translation job by app, product, timestamp and language, so keys that differ
 * only in timestamp count as different jobs.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

class PanelI18nKey(
    val miniAppId: String,
    val productId: String,
    val timestamp: Long,
    val language: String,
) : ResourceJob.Key {
    /**
     * Combines the four field hashes with multiplier 31, in the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = miniAppId.hashCode()
        result = result * 31 + productId.hashCode()
        result = result * 31 + timestamp.hashCode()
        result = result * 31 + language.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PanelI18nKey) return false
        if (miniAppId != other.miniAppId) return false
        if (productId != other.productId) return false
        if (timestamp != other.timestamp) return false
        if (language != other.language) return false
        return true
    }

    override fun toString(): String {
        return "PanelI18nKey(miniAppId=$miniAppId, productId=$productId, timestamp=$timestamp, language=$language)"
    }
}
