/*
 * Runnable that calls scheduleDownloads on a MiniAppPreDownloader. Mode 0 marks the first start:
 * it logs, schedules, and then clears the downloader's scheduled flag. Any other mode only
 * schedules.
 */
package com.zenlanex.smart.gzlminiapp.core.predownload

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class PreDownloadStartTask : Runnable {
    private val downloader: MiniAppPreDownloader
    private val mode: Int

    constructor(preDownloader: MiniAppPreDownloader, mode: Int) {
        downloader = preDownloader
        this.mode = mode
    }

    override fun run() {
        when (mode){
            0 -> {
                val preDownloader = downloader
                if (preDownloader.isEnabled(LogType.D)) {
                    preDownloader.logD("Pre-download first start")
                }
                preDownloader.scheduleDownloads()
                // This is cleared only after scheduleDownloads returns, so the flag still reads
                // true during that call.
                preDownloader.scheduled = false
            }
            else -> {
                downloader.scheduleDownloads()
            }
        }
    }
}
