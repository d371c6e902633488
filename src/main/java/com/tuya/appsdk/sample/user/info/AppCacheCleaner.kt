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
    /** What a clear left: the bytes still in the cache folders, and whether a file refused deletion. */
    class ClearResult(val total: Long, val hasBlockedFile: Boolean)

    /**
     * Empties the cache folders on [executor] (only measures them when [delete] is false) and hands
     * the result to [onComplete] on the main thread; an exception while clearing is handed on as
     * the error instead.
     */
    fun clear(context: Context, onComplete: (ClearResult?, Throwable?) -> Unit, delete: Boolean = true) {
        val appContext = context.applicationContext
        executor.execute {
            val outcome = runCatching {
                var blocked = false
                val directories = getCacheDirectories(appContext).distinctBy { it.absolutePath }
                if (delete) directories.forEach { directory ->
                    directory.listFiles().orEmpty().forEach { if (!it.deleteRecursively()) blocked = true }
                }
                ClearResult(directories.sumOf { calculateSize(it) }, blocked)
            }
            mainHandler.post { onComplete(outcome.getOrNull(), outcome.exceptionOrNull()) }
        }
    }
}
