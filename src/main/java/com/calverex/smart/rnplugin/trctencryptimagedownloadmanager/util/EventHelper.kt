/*
 * Builds one map from a VideoDownLoadBean and emits it to the panel's JavaScript as a device
 * event.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean

/** Tells the panel's script how a video download went. */
class EventHelper {
    /** code: 0 done (videoUri set), 1 in progress, 2 failed (error set). */
    fun sendEvent(reactContext: ReactApplicationContext, bean: VideoDownLoadBean, code: Int, progress: Int = 0) {
        // Every field goes out on each event, so those that do not fit the code may be null or 0.
        val params = Arguments.createMap().apply {
            putString("taskId", bean.taskId)
            putInt("code", code)
            putInt("progress", progress)
            putString("videoUri", bean.videoUri)
            putString("errorCode", bean.error.errorCode)
            putString("errorMsg", bean.error.errorMsg)
        }
        // Without an active React instance the event is dropped, with no retry.
        if (reactContext.hasActiveReactInstance()) {
            // Code 1 goes out as "videoDownloadProgress", and every other code as
            // "videoDownloadResult".
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(if (code == 1) "videoDownloadProgress" else "videoDownloadResult", params)
        }
    }
}
