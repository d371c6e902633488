/*
 * Progress event, -1 until set; setProgressValue returns this for chaining.
 */
package com.sytanix.baselib.download

class DownloadFileEvent {

     var progress = -1

    fun setProgressValue(progress: Int): DownloadFileEvent {
        this.progress = progress
        return this
    }
}
