/*
 * Stores and reads two JSON strings in the user-scoped secure preference store through
 * ThingSecurityUserSharePreferenceUtil, one string for each device-recommend result format. Each
 * getter passes null as the default. Each setter accepts null.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

/**
 * The user's cached device recommend results (JSON text), kept between requests.
 */
object SharePreferenceUtil {
    /**
     * The two keys are distinct, so the two formats are stored separately and don't overwrite each
     * other.
     */
    private const val KEY_DEVICE_RECOMMEND_SCENE = "scene_device_recommend_scene"
    private const val KEY_DEVICE_RECOMMEND_SCENE_V1 = "scene_device_recommend_scene_v1"

    @JvmStatic
    fun getDeviceRecommendScene(): String? = ThingSecurityUserSharePreferenceUtil.getString(KEY_DEVICE_RECOMMEND_SCENE, null)

    @JvmStatic
    fun putDeviceRecommendScene(json: String?) = ThingSecurityUserSharePreferenceUtil.set(KEY_DEVICE_RECOMMEND_SCENE, json)

    @JvmStatic
    fun getDeviceRecommendSceneV1(): String? = ThingSecurityUserSharePreferenceUtil.getString(KEY_DEVICE_RECOMMEND_SCENE_V1, null)

    @JvmStatic
    fun putDeviceRecommendSceneV1(json: String?) = ThingSecurityUserSharePreferenceUtil.set(KEY_DEVICE_RECOMMEND_SCENE_V1, json)
}
