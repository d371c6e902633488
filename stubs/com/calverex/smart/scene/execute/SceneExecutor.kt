// Stand-in for the scene SDK's runner of manual scenes. The cloud that commands the devices is
// not here: a run is accepted when the scene has an action left whose device is not removed, and
// each such action is reported done once accepted; actions on removed devices are reported
// removed. Runs accepted are kept in memory, and in a run log for the log service.
package com.calverex.smart.scene.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.constant.ExecuteResult
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

object SceneExecutor {

    private val runs = ConcurrentHashMap<String, MutableStateFlow<List<ActionExecuteResult>?>>()

    /** A run accepted: the scene, when, its event id, and how it ended. */
    class Run(val scene: ExecuteScene, val time: Long, val eventId: String, val result: ExecuteResult)

    private val accepted = CopyOnWriteArrayList<Run>()

    /** The runs accepted, newest first. */
    @JvmStatic
    val log: List<Run> get() = accepted

    private fun flowOf(sceneId: String) = runs.getOrPut(sceneId) { MutableStateFlow(null) }

    /** What a run would give, without running: all actions on removed devices, or pushable. */
    fun check(scene: ExecuteScene): ExecuteStatus {
        val actions = scene.actions.filter { it.actionExecutor != "delay" }
        return if (actions.isNotEmpty() && actions.all { it.isDevDelMark }) {
            ExecuteStatus.EXECUTE_ALL_REMOVE
        } else {
            ExecuteStatus.EXECUTE_PUSH_COMPLETE
        }
    }

    fun execute(scene: ExecuteScene): ExecuteStatus {
        val status = check(scene)
        if (status == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
            // Actions on removed devices are not done: the run then did only a part.
            val result = if (scene.actions.any { it.isDevDelMark }) ExecuteResult.EXECUTE_RESULT_PART_SUCCESS
                else ExecuteResult.EXECUTE_RESULT_SUCCESS
            accepted.add(0, Run(scene, System.currentTimeMillis(), UUID.randomUUID().toString(), result))
            flowOf(scene.id).value = scene.actions.map {
                if (it.isDevDelMark) {
                    ActionExecuteResult(false, it, ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE)
                } else {
                    ActionExecuteResult(true, it, ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS)
                }
            }
        }
        return status
    }

    /** The action results of the scene's last run, as they come. */
    fun results(scene: ExecuteScene): Flow<List<ActionExecuteResult>> = flowOf(scene.id).filterNotNull()

    /** Stops following the scene's devices for results. */
    fun release(scene: ExecuteScene) {
        runs.remove(scene.id)
    }
}
