/*
 * Declares a task whose output is a nullable MiniAppResources. It is built without a container
 * through a protected constructor. Its inputs cover the mini app itself, its launch parameters,
 * info, i18n bundle, package, config and functional app resources.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppResources

internal class MiniAppResourcesTask protected constructor() : Task<MiniAppResources?>(
    null
) {
    // inputs
    val miniApp by Task.InputDelegate<MiniApp>()
    /**
     * Unlike miniApp, each of the remaining inputs is declared with a nullable type.
     */
    val launchParams by Task.InputDelegate<MiniAppLaunchParams?>()
    val miniAppInfo by Task.InputDelegate<MiniAppInfo?>()
    val miniAppI18n by Task.InputDelegate<I18nResourceBundle?>()
    val miniAppPackage by Task.InputDelegate<MiniAppPackage?>()
    val miniAppConfig by Task.InputDelegate<GZLMiniAppConfig?>()
    val functionalAppResources by Task.InputDelegate<FunctionalAppResources?>()

    // outputs
    val resources by createOutputDelegate()

    override fun execute() {
        throw NullPointerException()
    }
}
