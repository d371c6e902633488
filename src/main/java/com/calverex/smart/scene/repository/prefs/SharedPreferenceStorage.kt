/*
 * PreferenceStorage is implemented by delegating every property to a BooleanPreference or
 * StringPreference. Each get or set reads or writes the stored key directly, and nothing is cached
 * in this class.
 */
package com.calverex.smart.scene.repository.prefs

import com.calverex.smart.scene.repository.api.PreferenceStorage

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SharedPreferenceStorage @Inject constructor() : PreferenceStorage {

    /**
     * Only this property uses the non-global store. The other three set isGlobal.
     */
    override var dashboardRecommendShown by BooleanPreference(PREFS_DASHBOARD_RECOMMEND_SHOWN, false)
    override var guideShown by BooleanPreference(PREFS_GUIDE_SHOWN, false, isGlobal = true)
    override var geofenceExplainShow by BooleanPreference(PREFS_GEOFENCE_EXPLAIN_SHOW, false, isGlobal = true)
    override var sceneDelayTime by StringPreference(PREFS_SCENE_DELAY_TIME_SECONDS, "0", isGlobal = true)

    /**
     * These key strings are persisted, so renaming one leaves earlier values stored under the old
     * key.
     */
    companion object {
        const val PREFS_GUIDE_SHOWN = "sp_key_scene_guide_layer_first_launched"
        const val PREFS_DASHBOARD_RECOMMEND_SHOWN = "scene_never_show"
        const val PREFS_GEOFENCE_EXPLAIN_SHOW = "sp_key_scene_geofence_explain_show"
        const val PREFS_SCENE_DELAY_TIME_SECONDS = "sp_key_scene_delay_time_seconds"
    }

}
