/*
 * Resolves the i18n resource of a mini app for the requested language by starting a
 * MiniAppResourceManager job and letting one of two callbacks finish the task. Panel launches use
 * a PanelI18nKey answered by MiniAppI18nTaskPanelFetchCallback. Every other launch uses a
 * MiniAppI18nArtifactKey answered by MiniAppI18nTaskFetchCallback. execute only starts the job, so
 * completion or error arrives later through the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.I18nResource
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppI18nArtifactKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.MiniAppResourceManager
import com.zenlanex.smart.gzlminiapp.core.resource.manage.PanelI18nKey
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class MiniAppI18nTask(container: TaskContainer) : Task<I18nResource>(container) {

    val launchParams by InputDelegate<MiniAppLaunchParams>()
    val miniAppInfo by InputDelegate<MiniAppInfo>()
    val isPreview by InputDelegate<Boolean?>()
    val language by InputDelegate<String>()

    val i18nResource by createOutputDelegate()

    override fun execute() {
        val extraInfo = launchParams.getOrThrow().extraInfo
        val productId = launchParams.getOrThrow().productId
        if (extraInfo is MiniAppExtraInfo.PanelExtra) {
            val pkId = miniAppInfo.getOrThrow().miniProgramId
            // DeviceExtra and GroupExtra are tried with safe casts, so at most one of panelExtra
            // and groupExtra is non-null, and either id passed to GZLWrapper can be null.
            val panelExtra = extraInfo as? MiniAppExtraInfo.DeviceExtra
            val groupExtra = extraInfo as? MiniAppExtraInfo.GroupExtra
            val panelId =
                GZLWrapper.getPanelI18nTime(panelExtra?.deviceId, groupExtra?.groupId)
            // A blank launch product id counts as missing: productId "" fails takeIf and yields
            // null, so the product id is looked up from the device or group instead.
            val panelProductId = productId?.takeIf { it.isNotEmpty() }
                ?: GZLWrapper.getPanelProductId(panelExtra?.deviceId, groupExtra?.groupId)
            if (!panelProductId.isNullOrEmpty()) {
                val key =
                    PanelI18nKey(pkId, panelProductId, panelId, language.getOrThrow())
                // With the debug switch on, FORCE_REQUEST bypasses the cache; otherwise
                // CACHE_FIRST_AND_REQUEST is used, and the non-panel branch follows the same rule.
                MiniAppResourceManager.instance.startJob(
                    key,
                    MiniAppI18nTaskPanelFetchCallback(extraInfo, this),
                    if (GZLWrapper.isDebugOpen()) ResourcePolicy.FORCE_REQUEST else ResourcePolicy.CACHE_FIRST_AND_REQUEST
                )
            } else {
                dispatchError(TaskException("Product ID is empty for panel i18n resource"))
            }

        } else {
            val pkId = miniAppInfo.getOrThrow().miniProgramId
            val key = MiniAppI18nArtifactKey(
                pkId, launchParams.getOrThrow().useMiniAppVersion, language.getOrThrow()
            )
            MiniAppResourceManager.instance.startJob(
                key,
                MiniAppI18nTaskFetchCallback(this),
                if (GZLWrapper.isDebugOpen()) ResourcePolicy.FORCE_REQUEST else ResourcePolicy.CACHE_FIRST_AND_REQUEST
            )
        }
    }
}
