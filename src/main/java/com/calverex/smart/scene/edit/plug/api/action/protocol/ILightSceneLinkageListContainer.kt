/*
 * Declares the one callback a plug-in implements to open its light-scene linkage picker.
 */
package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter

/** Picks the light scenes a light-scene action links to. */
interface ILightSceneLinkageListContainer {
    /**
     * `launcher` defaults to null, so Kotlin callers may omit it and pass the router by name.
     */
    fun launchExternalLinkageActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        externalLinkageRouter: ExternalLinkageRouter
    )
}
