// Stand-in for the scene SDK's scene kinds: a manual scene (tap-to-run) or an automation.
package com.calverex.smart.scene.model.constant

enum class SceneType(val type: Int) {
    SCENE_TYPE_MANUAL(1),
    SCENE_TYPE_AUTOMATION(2);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): SceneType = values().firstOrNull { it.type == type } ?: SCENE_TYPE_MANUAL
    }
}
