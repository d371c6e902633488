package com.calverex.smart.scene.model.manage

import com.calverex.smart.scene.business.extensions.sceneStatusType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType

/**
 * A scene as a row of the scene management (sort, delete, move to rooms) list: what the row shows
 * and whether it is checked. normalList holds the manual scenes, against which the row's actions
 * are shown.
 */
data class NormalSceneChooseItem(
    val sceneType: SceneType,
    val id: String?,
    val name: String?,
    val isEnabled: Boolean,
    val conditions: List<SceneCondition>?,
    val actions: List<SceneAction>?,
    val statusType: SceneStatusType,
    val displayColor: String?,
    val coverIcon: String?,
    var checked: Boolean,
    val normalList: List<NormalScene>,
) {
    /** The scene the row was made from, when made from one. */
    var normalScene: NormalScene? = null

    constructor(scene: NormalScene, checked: Boolean) : this(
        scene.sceneType(), scene.id, scene.name, scene.isEnabled, scene.conditions, scene.actions,
        scene.sceneStatusType(), scene.displayColor, scene.coverIcon, checked, emptyList(),
    ) {
        normalScene = scene
    }
}
