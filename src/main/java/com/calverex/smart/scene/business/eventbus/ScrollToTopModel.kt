package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.constant.SceneType

/** Posted when the scene list of [sceneType] is to scroll back to its top; [source] says who asked. */
data class ScrollToTopModel(val sceneType: SceneType, val source: String? = null)
