/*
 * Handles one relation id: rejects invalid ids and unsafe fragment states, logs the current home
 * type, then refreshes the toolbar scene log display and rebuilds the view pager adapter.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.scene.business.util.RelationUtil
import kotlinx.coroutines.CoroutineScope

internal class RelationIdCollectAction(
    private val fragment: SceneViewPagerFragment,
    private val scope: CoroutineScope
) {

    fun collect(gid: Long) {
        // Ids of zero or below are ignored, so a default 0 never resets the adapter.
        if (gid <= INVALID_HOME_ID) return
        // The scope's coroutine context is checked here and reused for the adapter rebuild below.
        if (!fragment.isSafeToSetAdapter(scope.coroutineContext)) {
            L.w("SceneViewPagerFragment", "Skip adapter reset: Fragment not in safe state")
            return
        }
        // The family service may be null; the log then shows null as the home type.
        val familyService: AbsFamilyService? = RelationUtil.toolBarFamilyService
        L.i(
            "SceneViewPagerFragment",
            "relationId collect: $gid, homeType: ${familyService?.getCurrentHomeType(gid)}"
        )
        // The toolbar is updated before the adapter is rebuilt for gid.
        fragment.dealToolbarSceneLogDisplay()
        fragment.updateViewPagerAdapter(gid, scope.coroutineContext)
    }

    private companion object {
        const val INVALID_HOME_ID = 0L
    }
}
