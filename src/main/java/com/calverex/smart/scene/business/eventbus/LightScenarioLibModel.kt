package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.action.SceneAction

/**
 * Posted when a light scenario lib action was made (type 0) or edited (type 1) in its mini app;
 * the action screen takes the first action of [actionArray].
 */
data class LightScenarioLibModel(val type: Int, val actionArray: List<SceneAction>?)
