package com.calverex.smart.gallery.preview.tool.download

/**
 * What [DownloadPictureUtil] reports while it saves a picture: its progress in percent, then the
 * saved file's path, or a failure.
 */
abstract class IDownloadResult {
    abstract fun onDownloadSuccess(filePah: String)

    abstract fun onDownloadFailed()

    abstract fun onDownloadProgress(progress: Int)
}
