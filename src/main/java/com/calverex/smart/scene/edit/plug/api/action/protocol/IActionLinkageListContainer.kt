package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter

/** Picks the scenes an action of a plug-in links to. */
interface IActionLinkageListContainer {
    fun launchExternalLinkageActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        externalLinkageRouter: ExternalLinkageRouter
    )
}
