/*
 * Returns a fixed list of action type names without touching any repository. Every call yields the
 * same 22 entries in the same order.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSupportAction @Inject constructor(
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<String?>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<String?> {
        // The element type allows null, but no entry is null. Adding, removing or renaming an
        // entry here directly changes the list that callers receive.
        return listOf(
            "delay",
            "dpStep",
            "toggle",
            "irIssueVii",
            "dpIssue",
            "irIssue",
            "deviceGroupDpIssue",
            "smsSend",
            "mobileVoiceSend",
            "appPushTrigger",
            "ruleDisable",
            "ruleEnable",
            "ruleTrigger",
            "ruleLightTrigger",
            "armedState",
            "batchControl",
            "aiAction",
            "energyDpIssue",
            "spaceBatchControl",
            "spaceControl",
            "standardBatchControl",
            "spaceSnapshot",
        )
    }
}
