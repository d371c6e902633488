/*
 * Marks the current relation's device data as ready in the view model and runs one normal data
 * sync when a ready signal arrives.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

private class DeviceBeanReadyCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<Result.Success<Boolean>?> {
    override suspend fun emit(value: Result.Success<Boolean>?) {
        value?.let {
            // Only an entry that is explicitly false flips to true, so a missing key (null) does
            // nothing and a true entry stops repeat syncs.
            if (viewModel.deviceBeanReadyMap[RelationUtil.getRelationId()] == false) {
                viewModel.deviceBeanReadyMap[RelationUtil.getRelationId()] = true
                viewModel.syncNormalData()
            }
        }
    }
}
