/*
 * Before navigating to a functional path, loads that function app's resources and sets them up on
 * the current mini app, then continues the chain on the main thread. When checking is off, a
 * reload is forced, or the extra is not a functional path, the chain continues at once on the
 * caller's thread. Loading runs in a task container, where a resources task takes the launch
 * parameters, app info, config, path, framework version and language, and its output feeds a setup
 * task. The complete, error and abort callbacks all post proceed, so navigation goes on even when
 * loading fails.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class LoadFunctionAppInterceptor(
    val checkEnabled: Boolean,
    val forceReload: Boolean
) : INavigatorInterceptor, Loggable by Tag("LoadFunctionAppInterceptor") {
    /**
     * Created on first use. Every callback posts proceed through it, so the chain resumes on the
     * main looper whatever thread the tasks finish on.
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun intercept(chain: INavigatorChain) {
        // For example, checkEnabled true and forceReload false with a functional extra loads
        // resources, while forceReload true goes straight to proceed.
        if (checkEnabled && !forceReload && GZLFunctionalUtils.isFunctionalPath(chain.navigatorInfo.extra)) {
            // Throws IllegalArgumentException if no mini app was found for the info's app id and
            // path.
            val app = requireNotNull(chain.miniApp)
            val extraInfo = when (app.appType) {
                // App type 3 is bound to a device or a group
                3 -> {
                    val deviceId = app.panelId
                    val panelSeq = app.panelSeq

                    when {
                        // The device is checked first, so an app with both a known device and a
                        // known group gets device extra.
                        GZLWrapper.hasDeviceBean(deviceId) -> {
                            MiniAppExtraInfo.DeviceExtra(requireNotNull(deviceId))
                        }

                        GZLWrapper.hasGroupBean(panelSeq) -> {
                            MiniAppExtraInfo.GroupExtra(panelSeq)
                        }

                        else -> null
                    }
                }

                else -> {
                    // For other types the unique code becomes entry code extra, and a null or
                    // empty code gives no extra.
                    val code = app.uniqueCode
                    if (code.isNullOrEmpty()) {
                        null
                    } else {
                        MiniAppExtraInfo.EntryCodeExtra(code)
                    }
                }
            }
            // Starts from an empty bundle. The version and page path come from the running app.
            val launchParams = MiniAppLaunchParams(
                Bundle(), app.miniAppId,
                useMiniAppVersion = app.versionCode, extraInfo = extraInfo,
                pagePath = app.pagePath,
            )

            // A new container with a looper scheduler is built for each interception.
            TaskContainer(LooperTaskScheduler()).apply {
                setup { container ->
                    val functionResourcesTask = container.addTask { FunctionAppResourcesTask(container) }
                    with(functionResourcesTask) {
                        this.launchParams.setValue(launchParams)
                        miniAppInfo.setValue(requireNotNull(app.miniAppInfo))
                        miniAppConfig.setValue(requireNotNull(app.miniAppConfig))
                        pagePath.setValue(requireNotNull(chain.navigatorInfo.extra))
                        // Uses the app's own framework info when it is set, and otherwise the
                        // framework manager's.
                        jsFrameworkVersion.setValue(app.frameworkInfo ?: GZLFrameworkManager.frameworkInfo)
                        language.setValue(GZLWrapper.getLang(GZLMiniAppUtil.getAppContext()))
                    }
                    // The loaded function apps are put on the app by the setup task, as in the
                    // launch graph.
                    val setupTask = container.addTask { FunctionAppSetupTask(container) }
                    with(setupTask) {
                        miniApp.setValue(app)
                        miniAppInfo.setValue(requireNotNull(app.miniAppInfo))
                        miniAppConfig.setValue(requireNotNull(app.miniAppConfig))
                        // Ties this input to the resources task's output, so the setup task
                        // receives what the first task loads.
                        functionAppResources.bindOutput(functionResourcesTask.functionAppResources)
                    }
                }

                execute(object : TaskContainer.ExecutionCallback {
                    override fun onComplete(tasks: List<Task<*>>) {
                        // Continues the chain on the main thread.
                        mainHandler.post {
                            chain.proceed(chain.navigatorInfo)
                        }
                    }

                    override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) {
                        // Errors and aborts are logged, then the chain continues on the main thread.
                        if (isEnabled(LogType.E)) {
                            logE("Failed to load function app resources.")
                        }
                        mainHandler.post {
                            chain.proceed(chain.navigatorInfo)
                        }
                    }

                    override fun onAbort() {
                        if (isEnabled(LogType.E)) {
                            logE("Failed to load function app resources: aborted.")
                        }
                        mainHandler.post {
                            chain.proceed(chain.navigatorInfo)
                        }
                    }
                })
            }
        } else {
            chain.proceed(chain.navigatorInfo)
        }
    }
}
