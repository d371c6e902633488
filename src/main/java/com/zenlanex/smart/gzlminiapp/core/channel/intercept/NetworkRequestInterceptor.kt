/*
 * Gates five network-related mini-app invocations: plain requests, file upload, file download,
 * Atop API calls and Highway API calls, and passes every other method straight down the chain. For
 * the five, the url parameter is first recorded for experience data, then all checks are skipped
 * if a debug override or the app's isSkipNetworkSafeCheck flag is set. The request, upload and
 * download methods take the host from the url and send it to checkDomain, which tests a domain
 * whitelist and then a blacklist classification. The two API methods check the api parameter
 * against the app's API whitelist. The interceptor keeps no state of its own between calls.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager
import com.zenlanex.smart.gzlminiapp.core.utils.getAuthApis
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.android.universal.apimanager.intercept.InvokeParams
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

/**
 * 网络请求相关方法拦截器
 * 处理以下方法：
 * - TUNINetworkManager.request
 * - TUNIUploadFileManager.uploadFile
 * - TUNIDownloadFileManager.downloadFile
 * - TUNIAPIRequestManager.apiRequestByAtop
 * - TUNIMiniHighwayManager.apiRequestByHighway
 *
 * 验证域名和 API 白名单
 */
class NetworkRequestInterceptor : BaseMiniAppInterceptor(false),
    Loggable by Tag("NetworkRequestInterceptor") {

            /**
             * Every path ends with either chain.proceed, letting the call continue, or a deferred
             * error, which stops the call at this interceptor.
             */
            override fun intercept(context: MiniAppInvokeContext, chain: InvokeChain<MiniAppInvokeContext, Any>): Deferred<InvokeResult<Any>> {
                val miniAppContext = context
                val module = miniAppContext.module
                val miniAppId = miniAppContext.miniAppId
                val miniApp = miniAppContext.miniApp
                val miniAppInfo = miniAppContext.miniAppInfo
                val params = miniAppContext.params
                // Module and method are joined with a dot so that one string can be matched
                // against the fully qualified names below.
                val targetMethod = "$module.${miniAppContext.method}"

                // 仅处理网络请求相关方法
                when (targetMethod) {
                    "TUNINetworkManager.request",
                    "TUNIUploadFileManager.uploadFile",
                    "TUNIDownloadFileManager.downloadFile",
                    "TUNIAPIRequestManager.apiRequestByAtop",
                    "TUNIMiniHighwayManager.apiRequestByHighway" -> {
                        // 体验数据采集：在安全校验前先采集 URL
                        (params?.get("url") as? String)?.let { url ->
                            GZLExperienceManager.getOrCreate(
                                miniAppId,
                                miniAppInfo.versionCode,
                                miniAppInfo.channelId
                            ).collectURL(url)
                        }

                        // 检查是否跳过安全校验
                        if (GZLDebugUtil.getBoolOverride(miniAppId) || miniAppInfo.isSkipNetworkSafeCheck) {
                            // The URL has already been collected at this point, so experience data
                            // is recorded even when the security checks are bypassed.
                            return chain.proceed(miniAppContext)
                        }

                        when (targetMethod) {
                            "TUNINetworkManager.request" -> {
                                // A null result, either because params or url is missing or
                                // because the url has no host (such as a bare path), is still
                                // passed on to checkDomain rather than failing here.
                                val host = params?.extractHost()
                                // With a loaded miniApp, the whitelist is the main app's request
                                // domains followed by those of every function app in
                                // functionAppMap; duplicates are kept, and a missing authControlVO
                                // adds nothing.
                                val domains = if (miniApp != null) {
                                    mutableListOf<String>().apply {
                                        addAll(miniApp.miniAppInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList())
                                        miniApp.functionAppMap.values.forEach { sub ->
                                            addAll(sub.miniFunctionInfo?.authControlVO?.legalRequestDomainNameList ?: emptyList())
                                        }
                                    }
                                } else {
                                    // Without a miniApp, only the domains in miniAppInfo are used;
                                    // no function-app domains are merged in.
                                    miniAppInfo.authControlVO.legalRequestDomainNameList
                                }
                                // A null list from miniAppInfo becomes empty, so checkDomain
                                // always receives a non-null list.
                                return checkDomain(miniAppContext, chain, targetMethod, host, domains ?: emptyList())
                            }

                            "TUNIUploadFileManager.uploadFile" -> {
                                val host = params?.extractHost()
                                // Same merge as for requests, but over the upload-file domain
                                // lists.
                                val domains = if (miniApp != null) {
                                    mutableListOf<String>().apply {
                                        addAll(miniApp.miniAppInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList())
                                        miniApp.functionAppMap.values.forEach { sub ->
                                            addAll(sub.miniFunctionInfo?.authControlVO?.legalUploadFileDomainNameList ?: emptyList())
                                        }
                                    }
                                } else {
                                    miniAppInfo.authControlVO.legalUploadFileDomainNameList
                                }
                                return checkDomain(miniAppContext, chain, targetMethod, host, domains ?: emptyList())
                            }

                            "TUNIDownloadFileManager.downloadFile" -> {
                                val host = params?.extractHost()
                                // Same merge again, over the download-file domain lists.
                                val domains = if (miniApp != null) {
                                    mutableListOf<String>().apply {
                                        addAll(miniApp.miniAppInfo?.authControlVO?.legalDownloadFileDomainNameList ?: emptyList())
                                        miniApp.functionAppMap.values.forEach { sub ->
                                            addAll(sub.miniFunctionInfo?.authControlVO?.legalDownloadFileDomainNameList ?: emptyList())
                                        }
                                    }
                                } else {
                                    miniAppInfo.authControlVO.legalDownloadFileDomainNameList
                                }
                                return checkDomain(miniAppContext, chain, targetMethod, host, domains ?: emptyList())
                            }

                            "TUNIAPIRequestManager.apiRequestByAtop" -> {
                                val api = params?.get("api") as? String
                                // With a miniApp, the Atop whitelist comes from
                                // miniApp.getAuthApis. Otherwise it comes from miniAppInfo, and
                                // null becomes an empty list.
                                val authApiList = if (miniApp != null) miniApp.getAuthApis else miniAppInfo.authControlVO.authApiList
                                // Atop API names are matched with the same host-matching helper
                                // used for domains, not with the prefix rule that Highway uses
                                // below.
                                if (DomainCheckUtils.containsHost(api, authApiList ?: emptyList())) {
                                    return chain.proceed(miniAppContext)
                                } else {
                                    if (isEnabled(LogType.E)) {
                                        logE("Atop <$api> requested by <$targetMethod> is forbitten: api is not in whitelist")
                                    }
                                    // An API missing from the whitelist returns
                                    // MINIAPP_API_UNCONFIGURED, the same code that Highway
                                    // returns.
                                    return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_API_UNCONFIGURED)
                                }
                            }

                            "TUNIMiniHighwayManager.apiRequestByHighway" -> {
                                val api = params?.get("api") as? String
                                // The elvis operator binds only to the else branch, but the
                                // miniApp branch already uses orEmpty, so authApiList is never
                                // null.
                                val authApiList = if (miniApp != null) miniApp.getAuthApis.orEmpty() else miniAppInfo.authControlVO.authApiList ?: emptyList<String>()
                                // Matching is by prefix: an api "a.b.c" passes when the list holds
                                // "a.b". A null api, or an empty whitelist, is always rejected.
                                if (api != null && authApiList.any { api.startsWith(it) }) {
                                    return chain.proceed(miniAppContext)
                                } else {
                                    if (isEnabled(LogType.E)) {
                                        logE("Highway <$api> requested by <$targetMethod> is forbitten: api is not in whitelist")
                                    }
                                    return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_API_UNCONFIGURED)
                                }
                            }

                            else -> return chain.proceed(miniAppContext)
                        }
                    }
                    else -> {
                        // 跳过其他方法
                        return chain.proceed(miniAppContext)
                    }
                }
            }

            /**
             * 检查域名是否在白名单中且不是黑名单域名
             */
            private fun checkDomain(
                context: MiniAppInvokeContext,
                chain: InvokeChain<MiniAppInvokeContext, Any>,
                method: String,
                domain: String?,
                domains: List<String>
            ): Deferred<InvokeResult<Any>> {
                // 域名不在白名单中，拦截
                if (!DomainCheckUtils.containsHost(domain, domains)) {
                    // The whitelist is checked first, so a domain that is not listed returns an
                    // error without being classified or reported through GZLWrapper.
                    if (isEnabled(LogType.E)) {
                        logE("Domain <$domain> requested by <$method> is forbitten: domain is not in whitelist")
                    }
                    // This error is separate from MINIAPP_INVALID_DOMAIN below, so callers can
                    // tell an unlisted domain from a blacklisted one.
                    return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_DOMAIN_UNCONFIGURED)
                }

                // 查询域名类型
                val numberType = GZLWrapper.checkDomainAndReport(context.miniAppId,
                    context.miniAppInfo.versionCode,
                    domain, null)

                // 如果是黑名单域名，拦截
                if (GZLWrapper.isBlackType(numberType)) {
                    // The type tested here is the value returned by checkDomainAndReport, which
                    // receives the app id, the version code and the domain; that call runs only
                    // for whitelisted domains.
                    if (isEnabled(LogType.E)) {
                        logE("Domain <$domain> requested by <$method> is forbitten: domain is in blacklist")
                    }
                    return MiniAppInvokeContext.deferredError(TUNIPluginError.MINIAPP_INVALID_DOMAIN)
                }

                // Reached only when the domain is whitelisted and its reported type is not a black
                // type.
                return chain.proceed(context)
            }

            /**
             * 从参数中提取主机名
             */
            private fun InvokeParams<Any>.extractHost(): String? {
                // Returns null when the url parameter is absent or is not a String.
                val url = this.get("url") as? String ?: return null
                val uri = Uri.parse(url)
                // Uri.parse does not validate its input; a string with no scheme or authority
                // yields a null host rather than an exception.
                return uri.host
            }
        }
