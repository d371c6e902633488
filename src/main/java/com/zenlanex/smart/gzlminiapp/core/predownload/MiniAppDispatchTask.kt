/*
 * Runs one deferred action picked by the integer mode given at construction, using the stored
 * target, argument and flag. Mode 0 ends a pre-download request: it moves the request from the
 * downloader's running list to its completed list and then schedules further downloads. Mode 1
 * applies a background color or image to a fragment's background manager. Any other mode passes
 * all three values to OooOOO.a. The casts in run assume the constructor arguments suit the mode,
 * so a mismatch fails with ClassCastException only when the task runs.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseFragment
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.sdk.home.OooOOO
import com.calverex.sdk.home.o000
import java.io.File

class MiniAppDispatchTask : Runnable {
    private val target: Any?
    private val mode: Int
    private val argument: Any?
    private val flag: Boolean

    /**
     * The caller chooses the mode and must pass a target and argument of the types that run casts
     * to for that mode.
     */
    constructor(target: Any?, mode: Int, argument: Any?, flag: Boolean) {
        this.target = target
        this.mode = mode
        this.argument = argument
        this.flag = flag
    }

    /**
     * Fixes mode to 1. The flag chooses how target is read: true means a color string, false means
     * a file path or an https address.
     */
    constructor(flag: Boolean, target: String, argument: GZLBaseFragment) {
        this.target = target
        this.mode = 1
        this.argument = argument
        this.flag = flag
    }

    override fun run() {
        when (mode) {
            0 -> {
                val preDownloader = target as MiniAppPreDownloader
                val req = argument as MiniAppPreDownloader.PreDownloadRequest
                if (preDownloader.isEnabled(LogType.D)) {
                    preDownloader.logD("--- Download end: request=$req, success=$flag")
                }
                // Add the request to the completed list, whether it succeeded or not
                preDownloader.completedRequests.add(req)
                // In any case, do remove the request from the running list
                preDownloader.runningRequests.remove(req)
                // This runs after the request has left runningRequests, so the scheduler sees the
                // updated running set.
                preDownloader.scheduleDownloads()

            }
            1 -> {
                val target = target as String
                val fragment = argument as GZLBaseFragment
                val miniAppInstance = fragment.backgroundManager
                if (flag) {
                    try {
                        // For example, "#FF0000" parses to 0xFFFF0000. Unknown strings throw
                        // IllegalArgumentException, which the catch below swallows.
                        val color = Color.parseColor(target)
                        // Comparing first skips a redundant updateBackground when the color is
                        // unchanged.
                        if (miniAppInstance.backgroundColor != color){
                            miniAppInstance.backgroundColor = color
                            miniAppInstance.updateBackground()

                        }
                    }catch (e:Exception){
                        // An invalid color string is ignored
                    }

                } else {
                    val file = File(target)
                    if (file.exists()) {
                        // createFromPath returns null when the file can't be decoded, and that
                        // null is then stored as the background image.
                        val drawable: Drawable? = Drawable.createFromPath(file.absolutePath)
                        if (miniAppInstance.backgroundImage != drawable) {
                            miniAppInstance.backgroundImage = drawable
                            miniAppInstance.updateBackground()
                        }
                    } else {
                        // With no file at the path, only strings starting with "https" are stored,
                        // as the string itself. Anything else, including plain "http" addresses,
                        // leaves the background unchanged.
                        if (target.startsWith("https")) {
                            if (miniAppInstance.backgroundImage != target) {
                                miniAppInstance.backgroundImage = target
                                miniAppInstance.updateBackground()
                            }
                        }
                    }
                }
            }
            else -> {
                OooOOO.a(target as OooOOO, argument as o000, flag)
            }
        }
    }

}
