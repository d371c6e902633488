/*
 * Works out which id the scene repositories use: the scene family provider's current home id when
 * the scene business service reports itself initialized and that home id is present and non-zero,
 * otherwise the relation service's currentGid, or 0 when that service is absent. Both services are
 * looked up through MicroContext only once, on first use, and the result is cached even when it is
 * null.
 */
package com.calverex.smart.scene.repository.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.ext.api.SceneExtProviderManager

object RelationUtil {
    private fun findSceneBizService(): IThingSceneBusinessService? =
        MicroContext.findServiceByInterface(IThingSceneBusinessService::class.java.name)

    private fun findRelationService(): AbsRelationService? =
        MicroContext.findServiceByInterface(AbsRelationService::class.java.name)

    /**
     * The lazy keeps the first lookup result, so a service missing at first access stays null for
     * the object's lifetime.
     */
    private val relationServiceDelegate by lazy { findRelationService() }

    private val relationService: AbsRelationService? get() = relationServiceDelegate

    private val sceneBizServiceDelegate by lazy { findSceneBizService() }

    private val sceneBizService: IThingSceneBusinessService? get() = sceneBizServiceDelegate

    val relationId: Long
        /**
         * Java callers see this getter as currentRelationId().
         */
        @JvmName("currentRelationId") get() {
            // A missing scene business service or an init flag that is not true skips the home id
            // and falls back to currentGid.
            if (sceneBizService?.init?.get() != true) return relationService?.currentGid ?: 0L
            val currentHomeId = SceneExtProviderManager.getInstance().sceneFamilyProvider
                ?.currentHomeId ?: return relationService?.currentGid ?: 0L
            // Zero counts as no home, so init true with home id 0 and currentGid 42 yields 42.
            return if (currentHomeId == 0L) {
                relationService?.currentGid ?: 0L
            } else currentHomeId
        }

    /** [relationId], in the form the repositories call it. */
    fun getRelationId(): Long = relationId
}
