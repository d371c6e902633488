package com.calverex.smart.scene.business.service

import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.scene.model.device.WirelessSwitchBean

/** What was done to a scene, as told to the pages that show scenes (scene panels). */
enum class SceneEventAction(val action: String) {
    SCENE_EVENT_TYPE_ADD("add"),
    SCENE_EVENT_TYPE_UPDATE("update"),
    SCENE_EVENT_TYPE_DELETE("delete")
}

/**
 * Posted on the app's event bus after a scene was added, updated or deleted: whether it worked,
 * the scene's id, its kind ("automation" or "manual") and, for a wireless switch's local scene,
 * its gateway scene ids.
 */
data class SceneActionModel(
    val action: String,
    val success: Boolean,
    val sceneId: String?,
    val sceneType: String,
    val wirelessSwitch: WirelessSwitchBean?
)

fun sceneAction(action: String, success: Boolean, sceneId: String?, sceneType: String, wirelessSwitch: WirelessSwitchBean?) {
    ThingSmartSdk.getEventBus().post(SceneActionModel(action, success, sceneId, sceneType, wirelessSwitch))
}
