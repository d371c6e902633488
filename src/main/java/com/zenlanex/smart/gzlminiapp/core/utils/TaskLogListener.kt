/*
 * Turns lifecycle events of the mini app's launch tasks into entries on that mini app's log
 * manager. Each callback dispatches on the task's concrete type, and the listed types log a start,
 * success or failure code. The entry carries a map of the task's inputs, plus the result on
 * completion or the throwable's text on error. For a DirectJsPipelineTask, the start callback can
 * also attach a JsArtifactLogListener to the produced pipeline, so artifact loads are logged too.
 * The addLogListener extension registers a TaskLogListener on a container's lifecycleListeners
 * while holding that list's lock.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Handler
import android.os.Looper

import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskLifecycleListener
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipeline
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.BindJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.DirectJsPipelineTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadFunctionAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsBridgeTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsCommonTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsFunctionAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsKitTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppPropsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsMiniAppTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsPluginConstantsTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsSetupTask
import com.zenlanex.smart.gzlminiapp.core.launcher.task.LoadJsViewIdTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppLoadedTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResourcesTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppCloudConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppConfigTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppContainerI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppFrameworkTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppI18nTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppInfoNewTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppKitWhitelistTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPackageTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppPathResolveTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSetupTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.MiniAppSpecTask
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode

/**
 * Holds only the mini app, and every log call goes through miniApp.logManager with a safe call, so
 * events are dropped without error while it is null.
 */
class TaskLogListener(private val miniApp: MiniApp):TaskLifecycleListener {
    /**
     * The when has no else, so task types not listed write nothing. Branches are tested top to
     * bottom, so a task matching an earlier type never reaches a later branch, and empty branches
     * write nothing.
     */
    override fun onTaskStart(task: Task<*>) {
        when(task){
            is MiniAppPackageTask->{
            }
            is MiniAppFrameworkTask -> {
                // The framework request start carries no parameters; its completion entry below
                // adds the jssdk url and version.
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTFRAMEWORK_START,"MiniAppFrameworkTask started", null)
            }
            is MiniAppI18nTask -> {
                // Start entries snapshot the inputs as the task begins, and each value goes into
                // the map as read, null included.
                val info = task.miniAppInfo.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.DOWNLOADMINIAPPI18N_START,"MiniAppI18nTask started",mapOf("miniAppInfo" to info))
            }
            is MiniAppSpecTask ->{
                val info = task.launchParams.getValueOrNull()
                // Only the launch parameters are logged for the spec task, the one input this
                // branch reads.
                miniApp.logManager?.log(GZLLogErrorCode.UNIQUECODE_START,"MiniAppSpecTask start use entryCode to get MiniApp id",mapOf("launchParams" to info))
            }
            is MiniAppInfoNewTask ->{
                val info = task.launchParams.getValueOrNull()
                val spec = task.miniAppSpec.getValueOrNull()
                val frameworkInfo = task.frameworkInfo.getValueOrNull()
                // The keys launchParams, miniAppSpec and frameworkInfo are fixed strings, so they,
                // not the local names, are what appear in the entry.
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTMINIAPP_START,"MiniAppInfoNewTask started",mapOf("launchParams" to info,"miniAppSpec" to spec,"frameworkInfo" to frameworkInfo))
            }
            is MiniAppConfigTask ->{
                val applyTheme = task.applyTheme.getValueOrNull()
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppSpec = task.miniAppSpec.getValueOrNull()
                // miniApp1 is the task's own miniApp input, kept apart from the listener's miniApp
                // field that owns the log manager. Mixing the two would log the wrong object or
                // write to the wrong manager.
                val miniApp1 = task.miniApp.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppPackage = task.miniAppPackage.getValueOrNull()
                // Six inputs go into one map. mapOf keeps insertion order, so the map iterates
                // them in the order written here.
                miniApp.logManager?.log(GZLLogErrorCode.CONFIG_START,"MiniAppConfigTask started",mapOf("applyTheme" to applyTheme,"launchParams" to launchParams,"miniAppSpec" to miniAppSpec,"miniApp" to miniApp1,"miniAppInfo" to miniAppInfo,"miniAppPackage" to miniAppPackage))
            }
            is MiniAppSetupTask ->{}
            is MiniAppPathResolveTask ->{}
            is MiniAppKitWhitelistTask ->{}
            is MiniAppContainerI18nTask ->{
                // The container i18n start, like its success entry, carries no parameter map.
                miniApp.logManager?.log(GZLLogErrorCode.CONTAINI18N_START,"MiniAppContainerI18nTask started",null)
            }
            is MiniAppCloudConfigTask ->{}
            is FunctionAppSetupTask ->{}
            is FunctionAppResourcesTask ->{
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppConfig = task.miniAppConfig.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_START,"FunctionAppResourcesTask started",mapOf("launchParams" to launchParams,"miniAppInfo" to miniAppInfo,"miniAppConfig" to miniAppConfig))
            }
            is FunctionAppResolveTask ->{}
            is FunctionAppLoadedTask ->{}
            is LoadJsTask<*>->{
                // Nested dispatch over LoadJsTask subtypes, reached only when no outer branch
                // above matched first. There is no else here either, so a LoadJsTask of another
                // subtype logs nothing.
                when(task){
                    is LoadJsBridgeTask->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPJSBRIDGE_START,"LoadJsBridgeTask started",null)
                    }
                    is LoadJsCommonTask->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTCOMMON_START,"LoadJsCommonTask started",null)
                    }
                    is LoadJsFrameworkTask->{}
                    is LoadJsKitTask->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTKIT_START,"LoadJsKitTask started",null)
                    }
                    is LoadJsMiniAppPropsTask->{}
                    is LoadJsPluginConstantsTask->{}
                    is LoadJsSetupTask->{}
                    is LoadJsViewIdTask->{}
                    is LoadJsFunctionAppTask->{
                        val frameworkInfo = task.frameworkInfo.getValueOrNull()
                        val miniAppInfo = task.miniAppInfo.getValueOrNull()
                        val functionAppLoadResource = task.functionAppLoadResource.getValueOrNull()
                        // The function-app injection start records the framework info, the mini
                        // app info and the load resource, the three inputs this branch reads.
                        miniApp.logManager?.log(GZLLogErrorCode.INJECTLOGICFUNCTIONALPACKAGE_START,"LoadJsFunctionAppTask started",mapOf("miniAppInfo" to miniAppInfo,"frameworkInfo" to frameworkInfo,"functionAppLoadResource" to functionAppLoadResource))
                    }
                    is LoadJsMiniAppTask->{
                        val miniAppInfo = task.miniAppInfo.getValueOrNull()
                        val miniAppPackage = task.miniAppPackage.getValueOrNull()
                        miniApp.logManager?.log(GZLLogErrorCode.INJECTLOGICMINIAPP_START,"LoadJsMiniAppTask started",mapOf("miniAppInfo" to miniAppInfo,"miniAppPackage" to miniAppPackage))
                    }
                    is LoadFunctionAppI18nTask->{
                        val functionAppLoadResource = task.functionAppLoadResource.getValueOrNull()
                        miniApp.logManager?.log(GZLLogErrorCode.INJECTLOGICFUNCTIONALI18N_START,"LoadFunctionAppI18nTask started",mapOf("functionAppLoadResource" to functionAppLoadResource))
                    }
                }
            }
            is BindJsPipelineTask->{}
            is DirectJsPipelineTask->{
                // The pipeline is taken only when the task has an output whose value is not
                // VALUE_UNSET and whose failed flag is false; otherwise pipeline is null. If the
                // output is not produced yet at start, no artifact listener is attached, but the
                // start entry below is still written. A set output that is not a JsPipeline makes
                // the cast throw.
                val pipeline = task.output?.value.takeIf { task.output?.value != VALUE_UNSET && task.output?.failed == false } as JsPipeline?
                val isPreload = task.input.getValueOrNull()?.isDestroyed
                val jsArtifactListener = JsArtifactLogListener(miniApp,isPreload)
                // The listener is registered together with a Handler bound to the main looper. The
                // start entry is logged whether or not a pipeline was found.
                pipeline?.addArtifactListener(jsArtifactListener, Handler(Looper.getMainLooper()))
                miniApp.logManager?.log(GZLLogErrorCode.PRELOADMINIAPP_START,"Preload MiniApp Start，isPreload is $isPreload",null)
            }
        }
    }

    /**
     * Nothing is logged when tasks become ready.
     */
    override fun onTaskReady(tasks: List<Task<*>>) {

    }

    /**
     * Logs successful completion with the task's inputs plus the result under the key result. The
     * generic result is put in the map untouched, except for the framework task, whose result is
     * cast so its fields can be read.
     */
    override fun <T> onTaskComplete(task: Task<T>, result: T) {
        when(task){
            is MiniAppPackageTask -> {
            }
            is MiniAppFrameworkTask->{
                // The cast requires the framework task's result to be a MiniAppFrameworkInfo; any
                // other type throws ClassCastException inside this listener.
                val frameworkInfo = result as MiniAppFrameworkInfo
                // A null jssdkUrl or jssdkVersion is logged as an empty string, so both keys are
                // present in every entry from this branch.
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTFRAMEWORK_SUCCESS,"MiniAppFrameworkTask completed",mapOf("jssdkUrl" to (frameworkInfo.jssdkUrl?:""),"jssdkVersion" to (frameworkInfo.jssdkVersion?:"")))
            }
            is MiniAppI18nTask ->{
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                // The i18n entries log miniAppInfo at each stage, and on success they also log the
                // result, whatever its type.
                miniApp.logManager?.log(GZLLogErrorCode.DOWNLOADMINIAPPI18N_SUCCESS,"MiniAppI18nTask completed",mapOf("miniAppInfo" to miniAppInfo,"result" to result))
            }
            is MiniAppSpecTask ->{
                val launchParams = task.launchParams.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.UNIQUECODE_SUCCESS,"MiniAppSpecTask completed",mapOf("launchParams" to launchParams,"result" to result))
            }
            is MiniAppInfoNewTask->{

            }
            is MiniAppConfigTask ->{
                val applyTheme = task.applyTheme.getValueOrNull()
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppSpec = task.miniAppSpec.getValueOrNull()
                val miniApp1 = task.miniApp.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppPackage = task.miniAppPackage.getValueOrNull()
                // Success repeats all six start inputs and appends result.
                miniApp.logManager?.log(GZLLogErrorCode.CONFIG_SUCCESS,"MiniAppConfigTask completed",mapOf("applyTheme" to applyTheme,"launchParams" to launchParams,"miniAppSpec" to miniAppSpec,"miniApp" to miniApp1,"miniAppInfo" to miniAppInfo,"miniAppPackage" to miniAppPackage,"result" to result))
            }
            is MiniAppSetupTask->{
                // The setup task's completion writes REQUESTMINIAPP_SUCCESS with the launch
                // params, the mini app info and the result. The MiniAppInfoNewTask completion
                // branch above writes nothing.
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTMINIAPP_SUCCESS,"MiniAppInfoNewTask completed",mapOf("launchParams" to launchParams,"miniAppInfo" to miniAppInfo,"result" to result))
            }
            is MiniAppPathResolveTask ->{}
            is MiniAppKitWhitelistTask ->{}
            is MiniAppContainerI18nTask ->{
                miniApp.logManager?.log(GZLLogErrorCode.CONTAINI18N_SUCCESS,"MiniAppContainerI18nTask completed",null)
            }
            is MiniAppCloudConfigTask ->{

            }
            is FunctionAppSetupTask ->{

            }
            is FunctionAppResourcesTask ->{
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppConfig = task.miniAppConfig.getValueOrNull()
                // The resource query success entry adds result to the same three inputs its start
                // entry logged.
                miniApp.logManager?.log(GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_SUCCESS,"FunctionAppResourcesTask completed",mapOf("launchParams" to launchParams,"miniAppInfo" to miniAppInfo,"miniAppConfig" to miniAppConfig,"result" to result))
            }
            is FunctionAppResolveTask ->{

            }
            is FunctionAppLoadedTask ->{

            }
            is LoadJsTask<*> ->{
                // Only the bridge, common and kit loaders log completion. LoadJsMiniAppTask,
                // LoadJsFunctionAppTask and LoadFunctionAppI18nTask log their start but write
                // nothing here.
                when(task){
                    is LoadJsBridgeTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPJSBRIDGE_SUCCESS,"LoadJsBridgeTask completed",null)
                    }
                    is LoadJsCommonTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTCOMMON_SUCCESS,"LoadJsCommonTask completed",null)
                    }
                    is LoadJsFrameworkTask ->{

                    }
                    is LoadJsKitTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTKIT_SUCCESS,"LoadJsKitTask completed",null)
                    }
                    is LoadJsMiniAppPropsTask ->{

                    }
                    is LoadJsPluginConstantsTask ->{

                    }
                    is LoadJsSetupTask ->{

                    }
                    is LoadJsViewIdTask ->{

                    }
                    is LoadJsMiniAppTask ->{}

                    is LoadFunctionAppI18nTask ->{

                    }

                    is LoadJsFunctionAppTask ->{}

                }
            }
            is BindJsPipelineTask ->{

            }
            is DirectJsPipelineTask ->{

            }
        }
    }

    /**
     * Each failure entry puts error.message in the text, which reads null when the message is
     * null. It also stores error.toString() under the key error, which adds the exception class
     * name.
     */
    override fun onTaskError(task: Task<*>, error: Throwable) {
        when(task){
            is MiniAppPackageTask -> {
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val launchParams = task.launchParams.getValueOrNull()
                // Package task failures share REQUESTMINIAPP_FAIL with MiniAppInfoNewTask failures
                // below, so only the message text tells the two apart.
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTMINIAPP_FAIL,"MiniAppPackageTask error: ${error.message}",mapOf("miniAppInfo" to miniAppInfo,"launchParams" to launchParams,"error" to error.toString()))
            }
            is MiniAppFrameworkTask->{
                // A failed task has no result, so the jssdk fields come from the mini app's
                // frameworkInfo, with empty strings when it or the fields are null.
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTFRAMEWORK_FAIL,"MiniAppFrameworkTask error: ${error.message}",mapOf("error" to error.toString(),"jssdkUrl" to (miniApp.frameworkInfo?.jssdkUrl?:""),"jssdkVersion" to (miniApp.frameworkInfo?.jssdkVersion?:"")))
            }
            is MiniAppI18nTask ->{
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.DOWNLOADMINIAPPI18N_FAIL,"MiniAppI18nTask error: ${error.message}",mapOf("miniAppInfo" to miniAppInfo,"error" to error.toString()))
            }
            is MiniAppSpecTask ->{
                val launchParams = task.launchParams.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.UNIQUECODE_FAIL,"MiniAppSpecTask error: ${error.message}",mapOf("launchParams" to launchParams,"error" to error.toString()))
            }
            is MiniAppInfoNewTask->{
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppSpec = task.miniAppSpec.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.REQUESTMINIAPP_FAIL,"MiniAppInfoTask error: ${error.message}",mapOf("launchParams" to launchParams,"miniAppSpec" to miniAppSpec,"error" to error.toString()))
            }
            is MiniAppConfigTask ->{
                val applyTheme = task.applyTheme.getValueOrNull()
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppSpec = task.miniAppSpec.getValueOrNull()
                val miniApp1 = task.miniApp.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppPackage = task.miniAppPackage.getValueOrNull()
                // The failure map mirrors the start map and appends the error string.
                miniApp.logManager?.log(GZLLogErrorCode.CONFIG_FAIL,"MiniAppConfigTask error: ${error.message}",mapOf("applyTheme" to applyTheme,"launchParams" to launchParams,"miniAppSpec" to miniAppSpec,"miniApp" to miniApp1,"miniAppInfo" to miniAppInfo,"miniAppPackage" to miniAppPackage,"error" to error.toString()))
            }
            is MiniAppSetupTask->{}
            is MiniAppPathResolveTask ->{}
            is MiniAppKitWhitelistTask ->{}
            is MiniAppContainerI18nTask ->{
                miniApp.logManager?.log(GZLLogErrorCode.CONTAINI18N_FAIL,"MiniAppContainerI18nTask error: ${error.message}",mapOf("error" to error.toString()))
            }
            is MiniAppCloudConfigTask ->{

            }
            is FunctionAppSetupTask ->{

            }
            is FunctionAppResourcesTask ->{
                val launchParams = task.launchParams.getValueOrNull()
                val miniAppInfo = task.miniAppInfo.getValueOrNull()
                val miniAppConfig = task.miniAppConfig.getValueOrNull()
                miniApp.logManager?.log(GZLLogErrorCode.QUERYFUNCTIONALPACKAGE_FAIL,"FunctionAppResourcesTask error: ${error.message}",mapOf("launchParams" to launchParams,"miniAppInfo" to miniAppInfo,"miniAppConfig" to miniAppConfig,"error" to error.toString()))
            }
            is FunctionAppResolveTask ->{

            }
            is FunctionAppLoadedTask ->{

            }
            is LoadJsTask<*> ->{
                // As on completion, only the bridge, common and kit loaders log errors. A failing
                // framework, mini app, function app or i18n JS load writes no entry here.
                when(task){
                    is LoadJsBridgeTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPJSBRIDGE_FAIL,"LoadJsBridgeTask error: ${error.message}",mapOf("error" to error.toString()))
                    }
                    is LoadJsCommonTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTCOMMON_FAIL,"LoadJsCommonTask error: ${error.message}",mapOf("error" to error.toString()))
                    }
                    is LoadJsFrameworkTask ->{
                    }
                    is LoadJsKitTask ->{
                        miniApp.logManager?.log(GZLLogErrorCode.MINIAPPINJECTKIT_FAIL,"LoadJsKitTask error: ${error.message}",mapOf("error" to error.toString()))
                    }
                    is LoadJsMiniAppPropsTask ->{

                    }
                    is LoadJsPluginConstantsTask ->{

                    }
                    is LoadJsSetupTask ->{

                    }
                    is LoadJsViewIdTask ->{

                    }
                    is LoadJsMiniAppTask ->{

                    }

                    is LoadFunctionAppI18nTask->{

                    }

                    is LoadJsFunctionAppTask ->{

                    }
                }
            }
            is BindJsPipelineTask->{

            }
            is DirectJsPipelineTask->{

            }
        }
    }

    /**
     * Cancelled tasks produce no log entry.
     */
    override fun onTaskCancelled(task: Task<*>) {
    }
}

/**
 * Logs each task of the mini app's launch graph as it starts and ends.
 */
fun GZLLogUtils.addLogListener(container: TaskContainer, miniApp: MiniApp) {
    // Adds under the list's own monitor, so the add does not race other code that locks
    // lifecycleListeners. Each call adds a new listener, so calling twice for one container logs
    // every event twice.
    synchronized(container.lifecycleListeners) {
        container.lifecycleListeners.add(TaskLogListener(miniApp))
    }
}
