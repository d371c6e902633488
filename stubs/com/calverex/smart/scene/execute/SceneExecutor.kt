// Stand-in for the scene SDK's runner of manual scenes. A run is accepted when the scene has an
// action left whose device is not removed; each device action ("dpIssue") publishes its data points
// to its device through the SDK's device handle, as a device's own control does, and is reported
// done, offline, removed or failed by what the publish answered; actions marked as on removed
// devices are reported removed, other actions done. Runs accepted are kept in memory with their
// action results, in a run log for the log service.
package com.calverex.smart.scene.execute

import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteScene
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ExecuteResult
import com.calverex.smart.sdk.api.IResultCallback
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

object SceneExecutor {

    private val runs = ConcurrentHashMap<String, MutableStateFlow<List<ActionExecuteResult>?>>()

    /** A run accepted: the scene, when, its event id, how it ended, and each action's result. */
    class Run(val scene: ExecuteScene, val time: Long, val eventId: String, val result: ExecuteResult,
              val actionResults: List<ActionExecuteResult>)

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
            val results = scene.actions.map {
                val done = if (it.isDevDelMark) ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
                    else if (it.actionExecutor == "dpIssue") publish(it)
                    else ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
                ActionExecuteResult(done == ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS, it, done)
            }
            // Actions not done (removed devices, refused publishes) make the run a part, or a failure.
            val result = when (results.count { it.isSuccess }) {
                results.size -> ExecuteResult.EXECUTE_RESULT_SUCCESS
                0 -> ExecuteResult.EXECUTE_RESULT_FAILURE
                else -> ExecuteResult.EXECUTE_RESULT_PART_SUCCESS
            }
            accepted.add(0, Run(scene, System.currentTimeMillis(), UUID.randomUUID().toString(), result, results))
            flowOf(scene.id).value = results
        }
        return status
    }

    /** Publishes the device action's data points to its device: done, offline, removed or failed by the answer. */
    @JvmStatic
    fun publish(action: SceneAction): ActionExecuteStatus {
        var status = ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED
        ThingHomeSdk.newDeviceInstance(action.entityId).publishDps(JSONObject(action.executorProperty.orEmpty()).toString(),
            object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    when (code) {
                        "DEVICE_OFFLINE" -> status = ActionExecuteStatus.EXECUTE_ACTION_RESULT_OFFLINE
                        "DEVICE_NOT_EXIST" -> status = ActionExecuteStatus.EXECUTE_ACTION_RESULT_REMOVE
                    }
                }

                override fun onSuccess() {
                    status = ActionExecuteStatus.EXECUTE_ACTION_RESULT_SUCCESS
                }
            })
        return status
    }

    /** The action results of the scene's last run, as they come. */
    fun results(scene: ExecuteScene): Flow<List<ActionExecuteResult>> = flowOf(scene.id).filterNotNull()

    /** Stops following the scene's devices for results. */
    fun release(scene: ExecuteScene) {
        runs.remove(scene.id)
    }
}
