package com.calverex.smart.scene.home.invalid

import com.calverex.smart.scene.model.NormalScene

/**
 * What an invalid manual scene card reports: a tap opens the scene's page.
 */
interface OnInvalidManualClickListener {
    fun launchManualDetail(normalScene: NormalScene)
}
