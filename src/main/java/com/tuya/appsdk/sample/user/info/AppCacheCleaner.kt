package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object AppCacheCleaner {
    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getCacheDirectories(context: Context): List<File> {
        val cacheDirectories = mutableListOf(
            context.cacheDir
        )
        // Android returns null entries for external storage that isn't available, so they are
        // dropped and only usable directories are returned.
        context.externalCacheDirs
            .filterNotNull()
            .forEach(cacheDirectories::add)
        return cacheDirectories
    }

    /**
     * Walks the tree recursively, summing file lengths. An unlistable directory (null from
     * listFiles) counts as 0. Any exception anywhere makes the whole call return 0, not a partial
     * sum.
     */
    fun calculateSize(file: File): Long =
        runCatching {
            if (file.isFile) {
                file.length()
            } else {
                file.listFiles()?.sumOf { calculateSize(it) } ?: 0L
            }
        }.getOrDefault(0L)
}
