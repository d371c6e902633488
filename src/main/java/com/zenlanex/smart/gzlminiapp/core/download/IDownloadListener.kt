package com.zenlanex.smart.gzlminiapp.core.download

/** Hears how a package download ends: the downloaded file's path, or the error's text. */
interface IDownloadListener {
    fun onDownloadSuccess(file: String)

    fun onDownloadError(error: String)
}
