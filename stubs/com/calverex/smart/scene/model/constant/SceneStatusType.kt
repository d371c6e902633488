// Stand-in for the scene SDK's scene state: whether a scene works, has offline or removed
// devices, or is out of work, keyed by the state number the scene cloud keeps.
package com.calverex.smart.scene.model.constant

enum class SceneStatusType(val value: Int) {
    SCENE_STATE_NORMAL(0),
    SCENE_STATE_INVALID(1),
    SCENE_STATE_HAS_OFFLINE(2),
    SCENE_STATE_HAS_REMOVED(3);

    companion object {
        @JvmStatic
        fun getByValue(value: Int?): SceneStatusType = values().firstOrNull { it.value == value } ?: SCENE_STATE_NORMAL
    }

    /** The state number under the name the app reads it by. */
    val type: Int get() = value
}
