/*
 * Fetches a function app's resources in stages through child jobs and reports them to the caller
 * as one FunctionAppResourcesArtifact. runJob starts by resolving an entry code if the key has
 * one, and otherwise goes straight to the info fetch with the function app ID. onChildResult
 * receives every child outcome and starts the next stage: entry code leads to info, and info leads
 * to both i18n and package. The three artifact fields collect results across callbacks, and
 * checkAndNotify reports full success once all three are set. When the info shows the function app
 * is not required for the page path, success is reported early with info only, and i18n and
 * package are still fetched.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 分阶段获取 FunctionApp 的相关资源（1. 信息 -> 2. 多语言、资源包）
 * 最终由 FunctionAppResourcesArtifact 作为结果回调给调用方
 * 出错时回调 ResourceJobException
 */
internal class FetchFunctionAppResourcesJob(jobKey: FunctionAppResourcesKey) :
    BaseResourceJob<FunctionAppResourcesKey, FunctionAppResourcesArtifact>(jobKey),
    Loggable by Tag("FetchFunctionAppResourcesJob(#{id})") {

    /**
     * Set when the info child succeeds; checkAndNotify needs it together with the i18n and package
     * artifacts.
     */
    private var infoArtifact: FunctionAppInfoArtifact? = null
    private var i18nArtifact: FunctionAppI18nArtifact? = null
    private var packageArtifact: FunctionAppPackageArtifact? = null
    /**
     * Becomes true only when the function app is not required for the path and lazyLoad is off;
     * fetchI18n and fetchPackage read it afterwards.
     */
    private var inBackground: Boolean = false

    /**
     * Any policy other than AUTO fails at once with code 10014. The entry code wins over the ID: a
     * key with entry code "abc" and ID "x" resolves "abc" first, and "x" is used only if that
     * resolution fails.
     */
    override fun runJob(policy: ResourcePolicy) {
        // always run as AUTO
        if (policy != ResourcePolicy.AUTO) {
            notifyError(
                ResourceJobException(
                    MiniAppErrorDescription(
                        10014,
                        errorMessage = "Resource policy must be AUTO."
                    )
                )
            )
            return
        }

        val resourcesKey = jobKey

        // resolve entry code first
        val entryCode = resourcesKey.functionEntryCode
        if (!entryCode.isNullOrEmpty()) {
            if (isEnabled(LogType.I)) {
                logI("Resolving entry code: $entryCode")
            }
            val key = ResolveEntryCodeKey(entryCode)
            // The outcome comes back to onChildResult as a ResolveEntryCodeKey, which then calls
            // fetchInfo with the resolved id and version.
            startChildJob(key, ResourcePolicy.CACHE_FIRST_AND_REQUEST)
            return
        }

        // use functionAppId directly
        val functionAppId = resourcesKey.functionAppId
        if (!functionAppId.isNullOrEmpty()) {
            // enqueue the job to fetch FunctionApp info
            fetchInfo(
                functionAppId,
                resourcesKey.functionAppVersion
            )
            return
        }

        // both resolve entry code and functionAppId are empty
        notifyError(
            ResourceJobException(
                miniAppErrorDesc = MiniAppErrorDescription(
                    errorCode = 10014,
                    errorMessage = "FunctionApp ID is required to fetch resources."
                )
            )
        )
    }

    override fun onChildResult(
        key: ResourceJob.Key,
        result: JobResult
    ) {
        // Entry code results are handled before the generic error and cancel checks below, because
        // a failed resolution falls back to the function app ID instead of failing the job.
        if (key is ResolveEntryCodeKey) { // resolve entry code job
            if (result.isSuccess) {
                key as ResolveEntryCodeKey
                val artifact = result.getOrNull() as EntryCodeArtifact
                if (isEnabled(LogType.I)) {
                    logI("Resolved entry code: $key to miniAppId=${artifact.miniAppId}, miniAppVersion=${artifact.version}")
                }
                fetchInfo(artifact.miniAppId, artifact.version)
            } else if (result.isError) {
                // ignore entryCode resolve errors, try functionId if available
                key as ResolveEntryCodeKey
                val resourcesKey = jobKey
                val functionAppId = resourcesKey.functionAppId
                // The job fails with code 10009 only when resolution failed and there is no
                // function app ID to fall back on.
                if (!functionAppId.isNullOrEmpty()) {
                    if (isEnabled(LogType.W)) {
                        logW("Resolve entryCode failed: ${key.entryCode}, try functionAppId:${resourcesKey.functionAppId}")
                    }
                    fetchInfo(
                        resourcesKey.functionAppId,
                        resourcesKey.functionAppVersion
                    )
                } else {
                    if (isEnabled(LogType.E)) {
                        logE("Resolve entryCode failed: ${key.entryCode}")
                    }
                    notifyError(
                        ResourceJobException(
                            miniAppErrorDesc = MiniAppErrorDescription(
                                errorCode = 10009,
                                errorMessage = null
                            ),
                            message = "Neither entry code nor function app ID is valid."
                        )
                    )
                }
            } else if (result.isCanceled) {
                notifyCanceled()
            }
            return
        }

        // For info, i18n and package children, any error fails the whole job with code 10014 and
        // keeps the child's exception as the cause; a cancel is passed on as a cancel.
        if (result.isError) {
            if (isEnabled(LogType.E)) {
                logE("Child job failed: $key, error: ${result.exceptionOrNull()}")
            }
            // Child job failed, notify error
            notifyError(
                ResourceJobException(
                    miniAppErrorDesc = MiniAppErrorDescription(
                        errorCode = 10014,
                        errorMessage = null
                    ),
                    message = "Child job failed: $key",
                    cause = result.exceptionOrNull()
                )
            )
            return
        }

        if (result.isCanceled) {
            notifyCanceled()
            return
        }

        // The info result decides whether the function app is needed for the current page, which
        // controls when success is reported.
        if (key is FunctionAppInfoKey) {
            // Got FunctionApp info, proceed to next steps
            val artifact = result.getOrNull() as FunctionAppInfoArtifact
            if (isEnabled(LogType.D)) {
                logD("Fetched FunctionApp info: ${artifact.functionAppInfo.miniProgramId}")
            }
            infoArtifact = artifact

            // check if the fetched ID is the same or has same functionAppId
            val miniAppInfo = artifact.functionAppInfo
            val miniAppId = miniAppInfo.miniProgramId
            val resourcesKey = jobKey
            val myMiniAppInfo = resourcesKey.miniAppInfo
            val language = resourcesKey.language
            val path = resourcesKey.resolvedPagePath

            // Required when the fetched miniProgramId equals the host mini app's, or when the ID
            // parsed from the page path matches the key's function app ID or entry code. For
            // example, a path that yields "fa1" with functionAppId "fa1" counts as required even
            // if the miniProgramIds differ.
            var isRequired = miniAppId == myMiniAppInfo.miniProgramId
            if (!isRequired) {
                // get functionAppId by path(requiredPath)
                val pageFunctionAppId = GZLFunctionalUtils.getFunctionalId(path)
                if (!pageFunctionAppId.isNullOrEmpty() && (
                            resourcesKey.functionAppId == pageFunctionAppId
                                    || resourcesKey.functionEntryCode == pageFunctionAppId)
                ) { // parse path to functionAppId, if match, download as required
                    isRequired = true
                }
            }
            // Three outcomes: not required with lazyLoad, not required without lazyLoad, and
            // required.
            if (!isRequired && resourcesKey.lazyLoad) {
                // miniAppId not match, notify success directly
                if (isEnabled(LogType.I)) {
                    logI("FunctionApp(${miniAppInfo.miniProgramId}) is NOT REQUIRED for path $path, skip fetching")
                }
                // This success carries only the info artifact, with null i18n and package; the
                // fetches below are started after it.
                notifySuccess(
                    FunctionAppResourcesArtifact(artifact, null, null)
                )
                // still fetch i18n and package
                fetchI18n(miniAppInfo.miniProgramId, language)
                fetchPackage(artifact)
                return
            } else if (!isRequired) {
                // miniAppId not match, fetch raw package in background
                if (isEnabled(LogType.I)) {
                    logI("FunctionApp(${artifact.functionAppInfo.miniProgramId}) is NOT REQUIRED for path $path, fetching in background.")
                }
                notifySuccess(
                    FunctionAppResourcesArtifact(artifact, null, null)
                )
                // Set before the shared fetch calls below, so both of them see the background
                // state.
                inBackground = true
            } else {
                // miniAppId match, fetch i18n and package normally.
                if (isEnabled(LogType.I)) {
                    logI("FunctionApp(${miniAppInfo.miniProgramId}) is REQUIRED for path $path, start fetching")
                }
            }

            // Got FunctionApp info, proceed to fetch i18n and package
            fetchI18n(miniAppInfo.miniProgramId, language)
            fetchPackage(artifact)
            return
        }

        if (key is FunctionAppI18nKey) {
            @Suppress("UNCHECKED_CAST")
            val artifact = result.getOrNull() as FunctionAppI18nArtifact
            if (isEnabled(LogType.I)) {
                logI("Fetched FunctionApp i18n: ${artifact.miniAppId}, language=${artifact.language}")
            }
            // i18n and package can arrive in either order; each stores its artifact and lets
            // checkAndNotify decide whether everything is in.
            i18nArtifact = artifact
            checkAndNotify()
            return
        }

        if (key is FunctionAppPackageKey) {
            @Suppress("UNCHECKED_CAST")
            val artifact = result.getOrNull() as FunctionAppPackageArtifact
            if (isEnabled(LogType.I)) {
                logI("Fetched FunctionApp package: id=${key.functionAppInfo.miniProgramId}")
            }
            packageArtifact = artifact
            checkAndNotify()
            return
        }

        // unexpected child job key
        notifyError(
            ResourceJobException(
                miniAppErrorDesc = MiniAppErrorDescription(
                    errorCode = 10014,
                    errorMessage = null
                ),
                message = "Unexpected child job key: $key",
                cause = result.exceptionOrNull()
            )
        )
    }

    // launch a child job to fetch FunctionApp info
    private fun fetchInfo(id: String?, version: String?) {
        // The version sent depends on the id: if it equals the host's miniProgramId, the host's
        // versionCode is used, otherwise the given version. The null id becomes an empty string in
        // the key.
        val resourcesKey = jobKey
        val resourcesVersion = if (resourcesKey.miniAppInfo.miniProgramId == id) {
            // If the same miniProgramId, use the version of current miniApp
            resourcesKey.miniAppInfo.versionCode
        } else {
            version
        }
        if (isEnabled(LogType.I)) {
            logI("Fetching FunctionApp info: id=$id, version=$resourcesVersion")
        }
        val key = FunctionAppInfoKey(
            miniAppInfo = resourcesKey.miniAppInfo,
            functionAppId = id.orEmpty(),
            functionAppVersion = resourcesVersion,
            isPreview = resourcesKey.isPreview,
            jsFrameworkVersion = resourcesKey.jsFrameworkVersion,
            productId = resourcesKey.productId,
            deviceId = resourcesKey.deviceId,
        )
        // a known version may be served from cache
        val currentPolicy =
            if (!version.isNullOrEmpty()) {
                ResourcePolicy.CACHE_FIRST
            } else {
                ResourcePolicy.CACHE_FIRST_AND_REQUEST
            }
        startChildJob(key, currentPolicy)
    }

    // launch a child job to fetch FunctionApp package
    private fun fetchPackage(artifact: FunctionAppInfoArtifact) {
        val miniAppInfo = artifact.functionAppInfo
        if (isEnabled(LogType.I)) {
            logI("Fetching FunctionApp package: id=${miniAppInfo.miniProgramId}")
        }
        val resourcesKey = jobKey
        // The package key pairs the host mini app info with the fetched function app info, so the
        // same function app is keyed per host.
        val key = FunctionAppPackageKey(
            miniAppInfo = resourcesKey.miniAppInfo,
            functionAppInfo = miniAppInfo
        )

        // Outside preview a cached package may satisfy the request; preview always requests a
        // fresh one.
        val packagePolicy =
            if (resourcesKey.isPreview) { // In preview mode, strictly avoid cache hits for packages
                ResourcePolicy.FORCE_REQUEST
            } else {
                ResourcePolicy.CACHE_FIRST
            }
        if (inBackground) {
            startChildJob(key, packagePolicy)
        } else {
            startChildJob(key, packagePolicy)
        }
    }

    // launch a child job to fetch FunctionApp i18n
    private fun fetchI18n(miniProgramId: String, language: String?) {
        if (isEnabled(LogType.D)) {
            logD("Fetching FunctionApp i18n: id=$miniProgramId, language=$language")
        }
        val resourcesKey = jobKey
        // The entry code is preferred over the function app ID. requireNotNull throws
        // IllegalArgumentException if both are null, but on the shown paths this point is reached
        // only after one of them was non-empty.
        val functionId =
            requireNotNull(resourcesKey.functionEntryCode ?: resourcesKey.functionAppId)
        // The language put in the key is read from jobKey.
        val language = resourcesKey.language
        val key = FunctionAppI18nKey(
            functionId,
            miniProgramId,
            language
        )

        val i18nPolicy =
            ResourcePolicy.CACHE_FIRST_AND_REQUEST
        if (inBackground) {
            startChildJob(key, i18nPolicy)
        } else {
            startChildJob(key, i18nPolicy)
        }
    }

    // check if all components are ready and notify success
    private fun checkAndNotify() {
        // Local copies of the mutable fields let the null checks below smart-cast them for the
        // constructor call.
        val i18nArtifact = i18nArtifact
        val infoArtifact = infoArtifact
        val packageArtifact = packageArtifact
        // Fires only when all three artifacts are present. With info stored, a package arriving
        // first does nothing, and the later i18n result triggers success.
        if (i18nArtifact != null && infoArtifact != null && packageArtifact != null
        ) {
            // All components are ready, notify success
            if (isEnabled(LogType.I)) {
                logI("All FunctionApp resources fetched successfully.")
            }
            notifySuccess(
                FunctionAppResourcesArtifact(
                    infoArtifact,
                    i18nArtifact,
                    packageArtifact
                )
            )
        }
    }
}
