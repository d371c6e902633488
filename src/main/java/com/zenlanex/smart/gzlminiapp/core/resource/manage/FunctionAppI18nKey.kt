/*
 * Identifies an i18n load by function tag, function app id and language. equals and hashCode use
 * all three, so the same app and language under different tags are different keys. functionTag is
 * private and is read only by these members.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

internal class FunctionAppI18nKey(
    private val functionTag: String,
    val functionAppId: String,
    val language: String
) : ResourceJob.Key {
    override fun hashCode(): Int {
        var result = functionTag.hashCode()
        result = 31 * result + functionAppId.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String {
        return "FunctionAppI18nKey(functionTag=$functionTag, functionAppId=$functionAppId, language=$language)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionAppI18nKey) return false

        if (functionTag != other.functionTag) return false
        if (functionAppId != other.functionAppId) return false
        if (language != other.language) return false

        return true
    }
}
