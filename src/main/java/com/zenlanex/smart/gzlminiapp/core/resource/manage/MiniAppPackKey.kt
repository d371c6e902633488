package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序包资源加载任务的标识符
 *
 * 用于标识一个小程序包加载任务。
 *
 * 通过重写 equals/hashCode 方法实现基于内容的等号比较，
 * 确保对应同一小程序、同一页面、同一渠道、同一预览模式的两个 Key 实例被视为相等。
 *
 * @property miniAppInfo 小程序基本信息
 * @property pagePath 小程序的具体页面路径
 * @property channelId 渠道标识符
 * @property isPreview 是否为预览模式
 */
class MiniAppPackKey(
    val miniAppInfo: MiniAppInfo,
    val pagePath: String,
    val channelId: String?,
    val isPreview: Boolean
) : ResourceJob.Key {

    /**
     * 生成当前对象的哈希码
     *
     * 基于所有字段（miniAppInfo、isPreview、pagePath、channelId）来计算哈希码，
     * 以确保相等的对象具有相同的哈希码。
     *
     * @return 当前对象的哈希码
     */
    override fun hashCode(): Int {
        // Must cover the same four fields as equals. The order differs from the constructor, which
        // does not matter for correctness.
        var result = miniAppInfo.hashCode()
        result = 31 * result + (if (isPreview) 1 else 0)
        result = 31 * result + pagePath.hashCode()
        result = 31 * result + (channelId?.hashCode() ?: 0)
        return result
    }

    /**
     * 返回当前对象的字符串表示
     *
     * @return 当前对象的字符串表示
     */
    override fun toString(): String {
        return "MiniAppPackKey(miniAppInfo=$miniAppInfo, isPreview=$isPreview, pagePath=$pagePath, channelId=$channelId)"
    }

    /**
     * 比较两个对象是否相等
     *
     * 基于所有字段（miniAppInfo、isPreview、pagePath、channelId）来判断两个 Key 对象是否相等。
     * 都需要完全一致，才认为两个 Key 相等。
     *
     * @param other 要比较的另一个对象
     * @return 如果两个对象相等则返回 true，否则返回 false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MiniAppPackKey) return false

        // Preview and non-preview loads of the same page and channel are different keys.
        if (miniAppInfo != other.miniAppInfo) return false
        if (isPreview != other.isPreview) return false
        if (pagePath != other.pagePath) return false
        if (channelId != other.channelId) return false

        return true
    }
}
