/*
 * Identifies a function-app resource job by eleven loading parameters, compared and hashed by
 * value rather than by identity. Two keys built from the same parameters are equal, so a lookup
 * keyed on them treats repeated requests as one job. equals and hashCode read the same eleven
 * fields, which keeps equal keys with equal hashes as hash-based maps and sets require.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

/**
 * 小程序组件资源作业的标识键
 *
 * 用于标识小程序组件资源加载的作业任务。
 *
 * 该键包含了加载组件资源所需的参数，形成一个完整的作业标识单元。
 *
 * @property miniAppInfo 小程序基本信息
 * @property functionEntryCode 组件入口编码，可选参数
 * @property functionAppId 组件的标识，可选参数
 * @property functionAppVersion 组件的版本号，可选参数
 * @property lazyLoad 是否懒加载
 * @property isPreview 是否为预览模式
 * @property jsFrameworkVersion JavaScript框架版本
 * @property productId 产品标识，可选参数
 * @property language 语言代码
 * @property resolvedPagePath 解析后的页面路径
 * @property deviceId 设备标识，可选参数
 */
class FunctionAppResourcesKey(
    val miniAppInfo: MiniAppInfo,
    val functionEntryCode: String?,
    val functionAppId: String?,
    val functionAppVersion: String?,
    val lazyLoad: Boolean,
    val isPreview: Boolean,
    val jsFrameworkVersion: String?,
    val productId: String?,
    val language: String,
    val resolvedPagePath: String,
    val deviceId: String?,
) : ResourceJob.Key {
    /**
     * 比较两个键是否相等
     *
     * 所有属性都必须完全匹配才认为两个键相等。
     *
     * @param other 要比较的另一个对象
     * @return 如果两个键相等返回 true，否则返回 false
     */
    override fun equals(other: Any?): Boolean = when {
        // The same instance returns true at once; each later branch returns false at the first
        // field that differs, so the order only affects speed.
        this === other -> true
        // A null argument also fails this type check and yields false.
        other !is FunctionAppResourcesKey -> false
        // This comparison relies on MiniAppInfo's own equals, so its definition of equality
        // carries into this key.
        miniAppInfo != other.miniAppInfo -> false
        functionEntryCode != other.functionEntryCode -> false
        functionAppId != other.functionAppId -> false
        functionAppVersion != other.functionAppVersion -> false
        lazyLoad != other.lazyLoad -> false
        isPreview != other.isPreview -> false
        jsFrameworkVersion != other.jsFrameworkVersion -> false
        productId != other.productId -> false
        language != other.language -> false
        resolvedPagePath != other.resolvedPagePath -> false
        deviceId != other.deviceId -> false
        else -> true
    }

    /**
     * 生成键的哈希码
     *
     * @return 基于组件参数计算得出的哈希码
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash; a null
        // field adds 0, and Int overflow wraps silently.
        var result = miniAppInfo.hashCode()
        // Worked example: if miniAppInfo hashes to h and functionEntryCode is null, result becomes
        // 31 * h + 0 = 31h.
        result = 31 * result + (functionEntryCode?.hashCode() ?: 0)
        result = 31 * result + (functionAppId?.hashCode() ?: 0)
        result = 31 * result + (functionAppVersion?.hashCode() ?: 0)
        // Booleans contribute 1 for true and 0 for false, so lazyLoad = true turns a running value
        // r into 31r + 1.
        result = 31 * result + (if (lazyLoad) 1 else 0)
        result = 31 * result + (if (isPreview) 1 else 0)
        result = 31 * result + (jsFrameworkVersion?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + language.hashCode()
        result = 31 * result + resolvedPagePath.hashCode()
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    /**
     * 生成键的字符串表示
     *
     * @return 包含所有属性的字符串表示
     */
    override fun toString(): String = buildString {
        // Every field is listed, and a null field prints as the text null.
        append("FunctionAppResourcesKey(")
        append("miniAppInfo=$miniAppInfo")
        append(", functionEntryCode=$functionEntryCode")
        append(", functionAppId=$functionAppId")
        append(", functionAppVersion=$functionAppVersion")
        append(", lazyLoad=$lazyLoad")
        append(", isPreview=$isPreview")
        append(", jsFrameworkVersion=$jsFrameworkVersion")
        append(", productId=$productId")
        append(", language=$language")
        append(", resolvedPagePath=$resolvedPagePath")
        append(", deviceId=$deviceId")
        append(")")
    }
}
