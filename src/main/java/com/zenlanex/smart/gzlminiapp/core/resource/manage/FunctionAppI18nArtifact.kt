/*
 * Holds a function app's parsed i18n data for one language as a value object, together with its
 * app id, optional version and source file path. equals and hashCode use all five fields, so two
 * artifacts match only if their JSON content is also equal.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.artifact.Artifact

internal class FunctionAppI18nArtifact(

    val miniAppId: String,
    val version: String?,
    val language: String,
    val filePath: String,
    val i18nData: JSONObject
) : Artifact {
    /**
     * A null version contributes 0 to the hash and equals only another null version.
     */
    override fun hashCode(): Int {
        var result = miniAppId.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + language.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + i18nData.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionAppI18nArtifact) return false

        if (miniAppId != other.miniAppId) return false
        if (version != other.version) return false
        if (language != other.language) return false
        if (filePath != other.filePath) return false
        if (i18nData != other.i18nData) return false

        return true
    }

    override fun toString(): String {
        return "FunctionAppI18nArtifact(miniAppId=$miniAppId, version=$version, language=$language, filePath=$filePath, i18nData=$i18nData)"
    }
}
