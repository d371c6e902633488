/*
 * Declares a picture-taking entry point that is configured by a size-and-title parameter. It also
 * holds shared constants for that flow.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import java.io.Serializable

interface IPicTakerService {

    fun startPicTake(activity: Activity, param: PicTakeParam)

    /**
     * It implements Serializable, which lets it be placed in an Intent or a Bundle.
     */
    data class PicTakeParam(val width: Int, val height: Int, val title: String) : Serializable

    companion object {
        const val FOR_IMAGE = 10

        const val KEY_IMAGE = "image"
    }

}
