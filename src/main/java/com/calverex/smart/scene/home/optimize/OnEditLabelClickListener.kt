/*
 * Callback for an edit-label tap, reporting which scene type it concerns.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.constant.SceneType

interface OnEditLabelClickListener {
    fun onClick(sceneType: SceneType)
}
