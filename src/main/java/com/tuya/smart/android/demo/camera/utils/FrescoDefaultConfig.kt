package com.tuya.smart.android.demo.camera.utils

import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams

/**
 * The decoded-bitmap cache of the image pipeline: a quarter of the heap the app may use, at most
 * 32 MB, with a quarter of it for bitmaps waiting to be evicted.
 */
class FrescoDefaultConfig : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams {
        val maxCacheSize = minOf(Runtime.getRuntime().maxMemory() / 4, 32L * 1024 * 1024).toInt()
        return MemoryCacheParams(maxCacheSize, 256, maxCacheSize / 4, 64, maxCacheSize / 8)
    }
}
