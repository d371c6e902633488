/*
 * Builds the push option list with a fixed message entry first, then one entry for each added
 * service whose nameKey matches the SMS or mobile push type. Matched entries keep the repository's
 * order and carry the service url as their executor.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.action.PushItemData
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.model.constant.PushType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the list of available push notification types.
 */
class LoadPushListUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<PushItemData>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<PushItemData> {
        val result = mutableListOf<PushItemData>()
        // Add a default message type push item as the first entry.
        result.add(PushItemData(pushType = PushType.PUSH_TYPE_MESSAGE))
        val serviceInfos = actionRepository.getAddServiceAll()
        // Services with any other nameKey are dropped, and repeated SMS or mobile services each
        // produce their own entry.
        val filtered = serviceInfos.filter {
            it.nameKey == PushType.PUSH_TYPE_SMS.type || it.nameKey == PushType.PUSH_TYPE_MOBILE.type
        }
        result.addAll(filtered.map {
            PushItemData(
                pushType = PushType.getByValue(it.nameKey) ?: PushType.PUSH_TYPE_MESSAGE,
                actionExecutor = it.url,
            )
        })
        // toList returns a new read-only list, so callers never hold the mutable working list.
        return result.toList()
    }
}
