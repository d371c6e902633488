package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.download

import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.EventHelper

/** How far a download got, as a percentage. */
interface ProgressDownloadListener {
    fun onProgress(progress: Int)
}

/** Tells the panel the download's percentage each time it moves on. */
class ProgressDownloadListenerImpl(
    private val reactContext: ReactApplicationContext,
    private val bean: VideoDownLoadBean,
) : ProgressDownloadListener {
    private var last = -1

    override fun onProgress(progress: Int) {
        if (progress != last) {
            last = progress
            EventHelper().sendEvent(reactContext, bean, 1, progress)
        }
    }
}
