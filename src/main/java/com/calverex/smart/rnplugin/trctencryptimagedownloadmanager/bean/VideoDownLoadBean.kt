package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback

/** One encrypted video to fetch, decrypt and hand back to the panel. */
class VideoDownLoadBean {
    var taskId: String = ""
    /** The address of the encrypted video. */
    var videoPath: String = ""
    var encryptKey: String? = null
    var fileId: String? = null
    var deviceId: String? = null
    /** Told the task id once the task is taken on. */
    var successCb: Callback? = null
    /** Where the decrypted video was saved. */
    var videoUri: String? = null
    val error: Error = Error()

    class Error {
        var errorCode: String? = null
        var errorMsg: String? = null
    }
}
