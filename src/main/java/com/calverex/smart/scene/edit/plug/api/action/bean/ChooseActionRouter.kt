/*
 * Bundles a required scene type with an optional checked string and two flags, which default to
 * true and false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

import com.calverex.smart.scene.model.constant.SceneType

data class ChooseActionRouter(
    val sceneType: SceneType,
    val checkedString : String? = null,
    val needClearRNCallbackOnBacking: Boolean = true,
    val isFromRn: Boolean = false
)
