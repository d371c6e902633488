/*
 * Runs one step of the mini-app launch chain. When the request carries a mini app, it returns
 * WAITING at once and prepares the launch in a background coroutine. The mini app's i18n and its
 * code package download at the same time, but their results are checked in order: i18n first, then
 * the package. After that it copies offline function sources from the offline cache, fetches
 * function entry info, downloads function i18n and downloads the functional packages. Any failure
 * sends a false result to the callback and stops; otherwise the app is run and the experience
 * check started.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppFunctionalPackage
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLBaseMiniAppi18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLFunctionI18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelMiniAppi18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLi18nManager
import com.zenlanex.smart.gzlminiapp.core.i18n.IGZLi18nManager
import com.zenlanex.smart.gzlminiapp.core.offline.AbsGZLOfflineSourceManager
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineException
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunction
import com.zenlanex.smart.gzlminiapp.core.offline.GZLOfflineFunctionI18n
import com.zenlanex.smart.gzlminiapp.core.packager.GZLResourcePackageManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils
import com.calverex.android.eventbus.ThingLiveBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GZLFunctionalsPackageCheck : BaseEntranceCheck() {
    /**
     * Created on first use and used only at the end of a successful preparation to run the mini
     * app.
     */
    private val gzlMiniAppPackage: GZLMiniAppPackage by lazy {
        GZLMiniAppPackage()
    }

    /**
     * This instance is kept in a field so that resetChain can remove the same object as an
     * observer of mini-app close events.
     */
    private val gzlExperienceCheck: GZLExperienceCheck by lazy {
        GZLExperienceCheck()
    }

    /**
     * Returns TO_NEXT without calling the callback when there is no mini app. Otherwise it returns
     * WAITING, and the coroutine reports later through the callback: with false on the first
     * failing stage, or with true, or through runMiniApp, on success.
     */
    override fun doCheck(
        requestBuilder: CheckBuilder,
        callback: IGZLResultCallback<Any?>?
    ): CheckAction {
        // With no mini app there is nothing to prepare, so the chain moves straight on.
        if (requestBuilder.miniApp == null) {
            return CheckAction.TO_NEXT
        }
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default and is not tied to any
        // lifecycle, so the blocking downloadSync calls below run on that pool.
        GlobalScope.launch {
            val btnDownI18n =
                async {
                    // Double-checked locking on the companion object ensures concurrent launches
                    // create the shared i18n singleton only once.
                    if (GZLi18nManager.instance == null) {
                        synchronized(GZLi18nManager.Companion) {
                            if (GZLi18nManager.instance == null) {
                                GZLi18nManager.instance = GZLi18nManager()
                            }
                        }
                    }
                    // The panel or base i18n manager is chosen from the app key, the group id and
                    // the mini app's app type.
                    val iGZLi18nManager: IGZLi18nManager =
                        if (GZLPanelUtils.isPanelDevice(
                                requestBuilder.getAppKey(),
                                requestBuilder.getGroupId(),
                                requestBuilder.miniApp?.appType
                            )
                        ) {
                            GZLPanelMiniAppi18nManager(requestBuilder)
                        } else {
                            GZLBaseMiniAppi18nManager(requestBuilder)
                        }
                    // When no download is needed, the step counts as an immediate success.
                    if (iGZLi18nManager.needDownload()) {
                        iGZLi18nManager.downloadSync()
                    } else {
                        GZLCheckResult<Any?>(true)
                    }
                }

            val btnDownPackage =
                async {
                    // Only used in the branch with no appInfo, where its package reads the local
                    // package state.
                    val gzlResourcePackageManager = GZLResourcePackageManager(requestBuilder)
                    val appInfo = requestBuilder.appInfo
                    val miniApp = requestBuilder.miniApp
                    when {
                        // When appInfo was supplied, the preview-refresh check decides whether to
                        // download. The ready flag for this mini app is set false when a download
                        // happens and true when it does not.
                        appInfo != null -> {
                            miniApp?.let {
                                if (GZLMiniAppUtil.needsPreviewRefresh(
                                        appInfo,
                                        requestBuilder.getChannelId(),
                                        miniApp.pagePath,
                                        miniApp.isStarted
                                    )
                                ) {
                                    GZLMiniAppTrackUtils.readyFlags[miniApp.miniAppId] = false
                                    return@async GZLMiniAppPackage.checkAndDownload(
                                        requestBuilder,
                                        requestBuilder.appInfo,
                                        requestBuilder.miniprogramVersion,
                                        false
                                    )
                                } else {
                                    GZLMiniAppTrackUtils.readyFlags[miniApp.miniAppId] = true
                                }
                                // Reached only when no refresh is needed: the supplied appInfo is
                                // attached to the mini app before success is returned. A null mini
                                // app skips this block and still succeeds.
                                miniApp.setMiniAppInfo(requestBuilder.appInfo, null)
                            }
                            return@async GZLCheckResult<Any?>(true)
                        }

                        // Without appInfo, the local package state decides. The condition parses
                        // as state != 2 || (sessionId not empty && isStarted). For example, state
                        // 2 with an empty sessionId is ready with no download, while state 2 with
                        // a session on a started app downloads again. The last argument is true
                        // only when state is 1.
                        miniApp != null -> {
                            val state =
                                gzlResourcePackageManager.gzlMiniAppPackage.checkLocalPackage(
                                    requestBuilder
                                )
                            if (state != 2 || !TextUtils.isEmpty(miniApp.sessionId) && miniApp.isStarted) {
                                GZLMiniAppTrackUtils.readyFlags[miniApp.miniAppId] = false
                                return@async GZLMiniAppPackage.checkAndDownload(
                                    requestBuilder,
                                    null,
                                    requestBuilder.miniprogramVersion,
                                    1 == state
                                )
                            } else {
                                GZLMiniAppTrackUtils.readyFlags[miniApp.miniAppId] = true
                            }
                        }
                    }
                    // Reached when the no-appInfo branch finds the package ready, or when both
                    // appInfo and miniApp are null.
                    return@async GZLCheckResult<Any?>(true)
                }



            // i18n is awaited first, so its failure is reported even if the package download also
            // fails. The package job is not cancelled on that return and keeps running as a child
            // of this coroutine.
            val i18nResult = btnDownI18n.await()
            if (!i18nResult.isSuccess) {
                GZLLog.logWarn(
                    "launch step",
                    requestBuilder.miniApp?.miniAppId + " download i18n failed"
                )
                callback?.callback(
                    GZLCheckResult<Any?>(
                        false,
                        i18nResult.errorCode,
                        i18nResult.errorMessage
                    )
                )
                return@launch
            }

            GZLLog.logInfo(
                "launch step",
                requestBuilder.miniApp?.miniAppId + " download i18n success"
            )
            GZLMiniAppTrackUtils.traceEventWithParams(
                "i18n_prepared",
                requestBuilder.miniApp,
                null
            )
            val packageResult = btnDownPackage.await()


            if (!packageResult.isSuccess) {
                GZLLog.logWarn(
                    "launch step",
                    requestBuilder.miniApp?.miniAppId + " download package failed " + packageResult.errorMessage
                )
                callback?.callback(
                    GZLCheckResult<Any?>(
                        false,
                        packageResult.errorCode,
                        packageResult.errorMessage
                    )
                )
                return@launch
            }
            GZLLog.logInfo(
                "launch step",
                requestBuilder.miniApp?.miniAppId + " download package success"
            )
            GZLMiniAppTrackUtils.traceEventWithParams(
                "code_prepared",
                requestBuilder.miniApp,
                null
            )

            // Offline copying is skipped entirely when the cache returns no offline info.
            val offlineSourceMap =
                GZLStorageManager.getOfflineCacheManager().getOfflineInfo()


            if (offlineSourceMap != null) {

                val offlineSourceManagers = arrayListOf<AbsGZLOfflineSourceManager>()

                // Each functional page with a resolvable id adds two managers: one for its
                // function source and one for its function i18n.
                requestBuilder.miniApp?.miniAppConfig?.functionalPages?.let { functions ->
                    functions.forEach {
                        //entryCode 通过映射表对应 appId
                        val functionId = if (it.value.entryCode.isNullOrEmpty()) {
                            it.value.appId
                        } else {
                            offlineSourceMap?.entrycodeMapping?.get(it.value.entryCode)
                        }
                        // Pages whose entryCode has no entry in the mapping, or whose appId is
                        // empty, are skipped without any error.
                        if (!functionId.isNullOrEmpty()) {
                            offlineSourceManagers.add(
                                GZLOfflineFunction(
                                    functionId,
                                    offlineSourceMap
                                )
                            )
                            offlineSourceManagers.add(
                                GZLOfflineFunctionI18n(
                                    functionId,
                                    offlineSourceMap
                                )
                            )
                        }
                    }

                }
                // Sources are copied in list order. The first GZLOfflineException is reported with
                // its message and ends the launch, leaving the rest uncopied. Other exception
                // types are not caught here.
                for (offlineSourceManager in offlineSourceManagers) {
                    try {
                        offlineSourceManager.copyOfflineSource()
                    } catch (e: GZLOfflineException) {
                        callback?.callback(GZLCheckResult<Any?>(false, e.message))
                        e.printStackTrace()
                        return@launch
                    }
                }
            }


            // Entry info is fetched on the IO dispatcher before function i18n and functional
            // packages are handled. Its return value is not checked.
            withContext(Dispatchers.IO) {
                requestBuilder.miniApp?.let { miniapp ->
                    GZLMiniAppFunctionalPackage.fetchFunctionEntryInfo(miniapp)
                }
            }

            GZLLog.logInfo(
                "launch step",
                requestBuilder.miniApp?.miniAppId + " function entry info request success"
            )

            // This runs only after the offline copy and the entry-info fetch have finished, and it
            // blocks the coroutine until the download completes.
            val functionI18nCheck = GZLFunctionI18nManager(requestBuilder)

            val result = functionI18nCheck.downloadSync()
            if (!result.isSuccess) {
                GZLLog.logWarn(
                    "launch step",
                    requestBuilder.miniApp?.miniAppId + " function i18n failed " + result.errorMessage
                )
                callback?.callback(
                    GZLCheckResult<Any?>(
                        false,
                        result.errorCode,
                        result.errorMessage
                    )
                )
                return@launch
            }
            GZLLog.logInfo(
                "launch step",
                requestBuilder.miniApp?.miniAppId + " function i18n success"
            )


            // The functional package object is a shared instance. Its checkBuilder is set to this
            // request just before downloadFunctionals runs on the IO dispatcher.
            val functionalResourceResult = withContext(Dispatchers.IO) {
                GZLMiniAppFunctionalPackage.getInstance().let { gzlmafp ->
                    gzlmafp.checkBuilder = requestBuilder
                    return@withContext gzlmafp.downloadFunctionals(requestBuilder)
                }

            }
            if (!functionalResourceResult.isSuccess) {
                GZLLog.logInfo(
                    "launch step",
                    requestBuilder.miniApp?.miniAppId + " function package failed " + functionalResourceResult.errorMessage
                )
                callback?.callback(
                    GZLCheckResult<Any?>(
                        false,
                        functionalResourceResult.errorCode,
                        functionalResourceResult.errorMessage
                    )
                )
                return@launch
            }
            GZLLog.logInfo(
                "launch step",
                requestBuilder.miniApp?.miniAppId + " function package success"
            )

            //启动小程序
            val miniApp = requestBuilder.miniApp
            // A missing mini app, or one that is navigating, gets a plain success without being
            // run.
            if (miniApp == null) {
                callback?.callback(GZLCheckResult<Any?>(true))
            } else if (miniApp.isNavigating) {
                callback?.callback(GZLCheckResult<Any?>(true))
            } else {
                // Otherwise the step is recorded, plugin constants are injected into the JS
                // environment if one exists, and runMiniApp takes over the callback.
                StartStepTrack.logStep(StartStepTrack.SuccessStep.MINIAPP_PACKAGE_SUCCESS)
                miniApp.jsEnv?.injectPluginConstant(null)
                gzlMiniAppPackage.runMiniApp(miniApp, callback)
            }
            // Runs after every successful path, including the null and navigating cases, and is
            // passed the possibly null mini app.
            gzlExperienceCheck.startExperience(requestBuilder.miniApp)


        }
        // WAITING makes the chain wait for the callback from the coroutine instead of moving on.
        return CheckAction.WAITING
    }


    /**
     * Removes the experience check as an observer of MiniAppCloseEvent, so the reset chain stops
     * delivering close events to it.
     */
    override fun resetChain() {
        super.resetChain()
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
            .removeObserver(gzlExperienceCheck)
    }

}
