/*
 * Clears the app's caches in two passes on two threads. The public constructor that takes the
 * context first builds the disk pass, which runs on AppCacheCleaner.executor. That pass builds the
 * other pass through the callback-first constructor and posts it to AppCacheCleaner.mainHandler,
 * so callback runs only after both passes.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Context
import android.webkit.WebView
import com.bumptech.glide.Glide

/**
 * Kind 0 clears disk caches on a worker thread, then posts kind 1 to the main thread,
 * which clears memory and WebView caches and runs [callback].
 */
class CacheClearTask private constructor(
    val kind: Int,
    val context: Context,
    val callback: ProfileUiCallback
) : Runnable {
    constructor(context: Context, callback: ProfileUiCallback) : this(0, context, callback)
    constructor(callback: ProfileUiCallback, context: Context) : this(1, context, callback)

    override fun run() {
        when (kind) {
            0 -> {
                runCatching { Glide.get(context).clearDiskCache() }
                // Each step sits in its own runCatching, so a failed delete skips only that entry
                // and the post below still runs. distinctBy stops a directory that is listed twice
                // from being walked twice.
                runCatching { AppCacheCleaner.getCacheDirectories(context).distinctBy { it.absolutePath }.forEach { directory -> directory.listFiles().orEmpty().forEach { runCatching { it.deleteRecursively() } } }; context.getSharedPreferences("sytanix_home_banner", Context.MODE_PRIVATE).edit().clear().apply() }
                AppCacheCleaner.mainHandler.post(CacheClearTask(callback, context))
            }
            else -> {
                runCatching { Glide.get(context).clearMemory() }
                runCatching { WebView(context).apply { try { clearCache(true) } finally { destroy() } } }
                callback()
            }
        }
    }
}
