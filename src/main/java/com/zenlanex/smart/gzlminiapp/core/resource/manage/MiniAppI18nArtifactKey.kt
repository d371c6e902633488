/*
 * Value-based key for an i18n resource job, using miniAppId, channelId and language in both equals
 * and hashCode. Because equals compares channelId directly, a null channelId matches only another
 * null.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * 小程序国际化资源作业的标识键
 *
 * 用于标识小程序国际化资源加载的作业任务。
 *
 * 该键基于小程序的基本信息（miniAppId）、渠道标识（channelId）和目标语言（language）来标识国际化资源。
 *
 * @property miniAppId 小程序的标识，用于区分不同的小程序
 * @property channelId 渠道标识，可为null
 * @property language 目标语言代码，用于标识需要加载的国际化资源语言
 */
class MiniAppI18nArtifactKey(
    val miniAppId: String,
    val channelId: String?,
    val language: String
) : ResourceJob.Key {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniAppI18nArtifactKey) return false

        if (miniAppId != other.miniAppId) return false
        if (channelId != other.channelId) return false
        if (language != other.language) return false

        return true
    }

    override fun hashCode(): Int {
        var result = miniAppId.hashCode()
        // A null channelId adds 0; for miniAppId hash h and a null channel, the final result is
        // 961h plus the language hash.
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String =
        "MiniAppI18nArtifactKey(miniAppId=$miniAppId, channelId=$channelId, language=$language)"
}
