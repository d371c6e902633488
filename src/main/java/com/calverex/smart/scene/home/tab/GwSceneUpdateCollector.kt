/*
 * Forces a reload of one scene's details when a gateway migration update arrives, but only when
 * the update belongs to the current relation and names a rule.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.FlowCollector

private class GwSceneUpdateCollector(private val viewModel: SceneHomeViewModel) : FlowCollector<SceneUpdateModel> {
    override suspend fun emit(value: SceneUpdateModel) {
        L.d("SceneHomeViewModel", "scene gateway migration on collect.")
        // The relation id is compared as text, so 42 matches "42" but not "042". Updates with an
        // empty ruleId are ignored.
        if (RelationUtil.getRelationId().toString().compareTo(value.relationId) == 0 && value.ruleId.isNotEmpty()) {
            LogUtils.logInfoTriple("relationId: ", value.relationId, " gwId syncing...", "SceneHomeViewModel")
            viewModel.loadSceneDetailForce(value.ruleId)
        }
    }
}
