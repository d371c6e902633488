package com.zenlanex.smart.gzlminiapp.core.api.utils

import android.net.Uri

import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 域名校验辅助类
 */
object DomainCheckUtils {

    /**
     * 校验域名并上报
     *
     * @param domainType 域名类型
     * @param domainConfig 域名配置参数
     * @param url 域名校验的url
     * @param pageUrl 页面url
     */
    @JvmStatic
    fun checkDomain(domainType: Int, domainConfig: String?, url: String?, pageUrl: String?): Int {
        // The wrapper takes the arguments in a different order, with domainType last.
        return GZLWrapper.checkDomainAndReport(
            domainConfig, url, pageUrl, domainType
        )
    }

    /**
     * 判断校验的url是否在指定的配置中
     *
     * @param checkedUrl 校验的url，为空时视为存在
     * @param domainConfigs 指定的配置，带 scheme 时按其 host 比较
     * @return true表示存在， false表示不存在
     */
    @JvmStatic
    fun containsHost(checkedUrl: String?, domainConfigs: List<String>?): Boolean {
        // With no configuration nothing can match, even an empty url.
        if (domainConfigs.isNullOrEmpty()) {
            return false
        }
        // An empty url counts as present.
        if (checkedUrl.isNullOrEmpty()) {
            return true
        }
        for (config in domainConfigs) {
            val domain = Uri.parse(config)?.takeIf { !it.scheme.isNullOrEmpty() }.let { if (it != null) it.host else config }
            if (domain == checkedUrl) {
                return true
            }
        }
        return false
    }
}
