/*
 * Holds key-value settings for scene screens: three Boolean flags, one more shown flag, and a
 * delay time stored as a string.
 */
package com.calverex.smart.scene.repository.api

interface PreferenceStorage {
    var geofenceExplainShow: Boolean
    var sceneDelayTime: String
    var guideShown: Boolean
    var dashboardRecommendShown: Boolean
}
