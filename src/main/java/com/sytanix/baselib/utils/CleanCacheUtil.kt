package com.sytanix.baselib.utils

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache: its size (internal and external cache folders together) as shown text, and
 * clearing it.
 */
object CleanCacheUtil {

    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        return formatSize(sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir))
    }

    @JvmStatic
    fun clearAllCache(context: Context) {
        context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun sizeOf(file: File?): Long {
        if (file == null || !file.exists()) return 0
        return if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0 else file.length()
    }

    /** 0 gives "0K"; below 1 KB "1K"; then KB, MB and GB with two decimals. */
    private fun formatSize(size: Long): String {
        if (size == 0L) return "0K"
        val kb = size / 1024.0
        if (kb < 1) return "1K"
        if (kb < 1024) return String.format(Locale.US, "%.2fKB", kb)
        val mb = kb / 1024
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb)
        return String.format(Locale.US, "%.2fGB", mb / 1024)
    }
}
