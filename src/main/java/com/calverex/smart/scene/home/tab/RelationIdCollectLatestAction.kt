/*
 * Collects relation ids with collectLatest and hands each one to a new RelationIdCollectAction
 * bound to the given scope.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RelationIdCollectLatestAction(
    private val fragment: SceneViewPagerFragment
) {

    suspend fun run(scope: CoroutineScope) {
        L.d("SceneViewPagerFragment", "relationId collectLatest when OnResume")
        // A fresh action is created for every emitted id.
        fragment.viewModel.relationId.collectLatest { gid ->
            RelationIdCollectAction(fragment, scope).collect(gid)
        }
    }
}
