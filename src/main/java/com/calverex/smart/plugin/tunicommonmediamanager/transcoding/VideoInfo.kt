package com.calverex.smart.plugin.tunicommonmediamanager.transcoding

/** A video's path and length in milliseconds, as `getVideoInfo` reads them. */
class VideoInfo {
    var mMediaPath: String = ""
    var duration: Long = 0
}
