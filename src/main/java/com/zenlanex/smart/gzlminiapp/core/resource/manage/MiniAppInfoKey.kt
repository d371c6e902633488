package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * 小程序信息作业的标识键
 *
 * 用于标识小程序信息加载的作业任务。
 *
 * 该键基于小程序的基本信息（miniAppId），以及版本信息、渠道信息、体验码等因素来区分不同的作业任务。
 *
 * @property miniAppId 小程序的标识，用于区分不同的小程序
 * @property entryCode 小程序的入口代码
 * @property experienceCode 体验码
 * @property jsFrameworkVersion JavaScript 框架版本
 * @property miniAppVersion 小程序版本，用于区分不同版本的小程序
 * @property channelId 渠道标识
 * @property productId 产品标识
 * @property deviceId 设备标识
 */
class MiniAppInfoKey(
    val miniAppId: String?,
    val entryCode: String?,
    val experienceCode: String?,
    val jsFrameworkVersion: String?,
    val miniAppVersion: String?,
    val channelId: String?,
    val productId: String?,
    val deviceId: String?
) : ResourceJob.Key {

    /**
     * 是否包含体验码。
     *
     * 通过判断 experienceCode 是否不为空来确认。
     */
    val hasExperienceCode = !experienceCode.isNullOrEmpty()

    /**
     * 比较两个 MiniAppInfoKey 是否相等
     *
     * @param other 要比较的对象
     * @return 如果两个键相等则返回 true，否则返回 false
     */
    override fun equals(other: Any?): Boolean {
        // Every field is nullable and all eight must match. The same miniAppId with a different
        // deviceId or productId is a distinct job.
        if (this === other) return true
        if (other !is MiniAppInfoKey) return false

        if (miniAppId != other.miniAppId) return false
        if (entryCode != other.entryCode) return false
        if (experienceCode != other.experienceCode) return false
        if (jsFrameworkVersion != other.jsFrameworkVersion) return false
        if (miniAppVersion != other.miniAppVersion) return false
        if (channelId != other.channelId) return false
        if (productId != other.productId) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    /**
     * 生成当前对象的哈希码
     *
     * @return 当前对象的哈希码
     */
    override fun hashCode(): Int {
        // Each null field contributes 0, so a key with every field null hashes to 0.
        var result = miniAppId?.hashCode() ?: 0
        result = 31 * result + (entryCode?.hashCode() ?: 0)
        result = 31 * result + (experienceCode?.hashCode() ?: 0)
        result = 31 * result + (jsFrameworkVersion?.hashCode() ?: 0)
        result = 31 * result + (miniAppVersion?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    /**
     * 返回 MiniAppInfoKey 的字符串表示
     *
     * @return 表示当前 MiniAppInfoKey 的字符串
     */
    override fun toString(): String {
        return "MiniAppInfoKey(miniAppId=$miniAppId, entryCode=$entryCode, experienceCode=$experienceCode, jsFrameworkVersion=$jsFrameworkVersion, miniAppVersion=$miniAppVersion, channelId=$channelId, productId=$productId, deviceId=$deviceId)"
    }
}
