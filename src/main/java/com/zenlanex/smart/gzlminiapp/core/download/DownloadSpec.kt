/*
 * Describes one download by URL, target directory, optional file name and overwrite flag, and
 * gives value equality over those four properties.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import java.io.File

class DownloadSpec(
    val url: String,
    val destDir: String,
    val destFileName: String?,
    val overwrite: Boolean = true,
) {
    /**
     * Without a file name, the last URL segment is used: destDir "x" and url "a/b/c.zip" give "x"
     * + separator + "c.zip", and a URL ending in '/' gives an empty name.
     */
    fun getDestinationPath() = destDir + File.separator + (destFileName ?: url.substringAfterLast('/'))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadSpec) return false
        return url == other.url && destDir == other.destDir && destFileName == other.destFileName &&
                overwrite == other.overwrite
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + destDir.hashCode()
        result = 31 * result + (destFileName?.hashCode() ?: 0)
        // headers are always null
        result = 31 * result
        result = 31 * result + if (overwrite) 1 else 0
        // executorService is always null
        result = 31 * result
        // The extra constant terms are the same for every instance, so equal specs still hash
        // equally.
        result = 31 * result + TIMEOUT_DEFAULT.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadSpec(url=$url, destDir=$destDir, destFileName=$destFileName, " +
                "headers=${null}, overwrite=${overwrite}, executorService=${null}, timeout=${30_000})"
    }

    companion object {
        /**
         * In milliseconds; both downloaders use it as the delay of their timeout message.
         */
        const val TIMEOUT_DEFAULT: Long = 30_000L
    }
}
