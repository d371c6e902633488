package com.calverex.smart.scene.business.eventbus

import com.calverex.smart.scene.model.constant.SceneType

/** Posted once a scene list of [sceneType] has its data, so its loading skeleton can go. */
data class HideSkeletonModel(val sceneType: SceneType)
