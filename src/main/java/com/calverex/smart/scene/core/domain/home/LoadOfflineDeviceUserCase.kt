/*
 * Finds the offline devices referenced by one scene's conditions and actions. The scene is fetched
 * with both values of the pair. Each referenced entity id is resolved through getDevice, and ids
 * that resolve to nothing are skipped. Only devices whose isOnline is false are returned, one per
 * devId.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

/**
 * Loads the offline devices used by the conditions and actions of the scene with the given id.
 */
class LoadOfflineDeviceUserCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Pair<Long, String>, List<DeviceBean>>(dispatcher) {
    override suspend fun execute(parameters: Pair<Long, String>): List<DeviceBean> {
        val scene = sceneRepository.getSimpleScene(parameters.first, parameters.second)
        // If no scene is found, execution falls through to the empty list at the end.
        scene?.let {
            val condition = scene.conditions?.mapNotNull {
                extRepository.getDevice(it.entityId.orEmpty())
            }?.filter { !it.isOnline }
            val action = scene.actions?.mapNotNull {
                // Ordinary actions name one device in entityId. Batch-control executors and
                // spaceSnapshot instead list their devices in relationGroup groups, one entityId
                // entry per group, and a non-string entry becomes an empty id.
                if (it.actionExecutor !in scenarioV2BatchControlTypeArray && it.actionExecutor != "spaceSnapshot") {
                    listOfNotNull(extRepository.getDevice(it.entityId.orEmpty()))
                } else {
                    it.relationGroup?.groups?.mapNotNull {
                        val deviceId = it["entityId"] as? String ?: ""
                        extRepository.getDevice(deviceId)
                    }
                }
            }?.flatten()?.filter { !it.isOnline }
            // Condition devices go in first and the set keeps insertion order. So when a condition
            // and an action both reference devId d1, the condition's instance is the one kept.
            val allList = condition.orEmpty().toMutableSet()
            allList.addAll(action.orEmpty())
            return allList.distinctBy { it.devId.orEmpty() }

        }
        return emptyList()
    }
}
