/*
 * For each emitted relation id, logs it and then refreshes the scene home data in order: normal
 * scenes, room tags, recommendations and the new scene log red dot.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.flow.FlowCollector

internal class SyncSceneDataCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // The emitted value appears only in this log line, since none of the following sync calls
        // receive it.
        BleManagerCallbackHelper.logWithPrefix(value, "syncSceneData on relationId: ", "SceneHomeViewModel")
        viewModel.syncNormalData()
        viewModel.syncRoomTagsData()
        viewModel.syncRecommendData()
        viewModel.checkHasNewSceneLogRedDot()
        L.d("SceneHomeViewModel", "loadNewSceneLogRedDot when relationIdChanged")
    }
}
