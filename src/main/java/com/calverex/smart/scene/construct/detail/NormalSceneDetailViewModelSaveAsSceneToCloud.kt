/*
 * Saves a scene copy to the cloud through the save use case and publishes the result, success or
 * failure, on the save-as result flow.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded

internal suspend fun NormalSceneDetailViewModel.saveAsSceneToCloud(newNormalScene: NormalScene?) {
    // The passed scene takes priority over the stored saveAsScene. If both are null, nothing is
    // saved or emitted.
    val scene = newNormalScene ?: saveAsScene ?: return

    val result = saveEditSceneUseCase.invoke(Triple(false, RelationUtil.getRelationId(), scene))
    if (result.getSucceeded()) {
        L.d("EditScene", "saveSceneToCloud suc, roomIds:" + result.getData()?.roomIds.toString())
    }
    // This is emitted on failure too, so observers see every attempt, not only successes.
    _saveAsResult.emit(result)
}
