/*
 * Exposes a script file and its compiled-code cache file as read-only memory-mapped buffers. The
 * cache location is requested from pathFinder on every call, and each buffer is mapped on first
 * request and memoized in a field. updateCachedCode writes new bytes to the cache file and drops
 * the memoized code buffer, so the next getCachedCode maps the file again.
 */
package com.zenlanex.smart.gzlminiapp.webview.js

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.MappedJsScript
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

class MappedJsScriptImpl(
    private val scriptFile: File,
    private val pathFinder: ScriptCachePathFinder,
) : MappedJsScript, Loggable {
    /**
     * Every Loggable member below forwards to this Tag.
     */
    private val tag = Tag("MappedJsScriptImpl")

    private var mappedCodeBuffer: MappedByteBuffer? = null
    private var mappedScriptBuffer: MappedByteBuffer? = null

    private fun mapFile(file: File): MappedByteBuffer? {
        return try {
            // The mapping stays valid after use closes the channel and the file, so the returned
            // buffer outlives them; any exception yields null, logged only when error logging is
            // enabled.
            RandomAccessFile(file, "r").use { accessFile ->
                accessFile.channel.use { channel ->
                    val size = channel.size()
                    channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
                }
            }
        } catch (e: Exception) {
            if (isEnabled(LogType.E)) logE(e, "Mapping file failed:")
            null
        }
    }

    override fun clearCachedCode() {
        mappedScriptBuffer = null
        // Without a path there is no cache file to delete, and the method stops after dropping the
        // script buffer.
        val cachePath = pathFinder.findPath() ?: return
        File(cachePath).delete()
    }

    override fun getCachedCode(): ByteBuffer? {
        val cachePath = pathFinder.findPath() ?: return null
        val cacheFile = File(cachePath)
        // A missing cache file yields null before any memoized buffer is consulted.
        if (!cacheFile.exists()) return null
        return mappedCodeBuffer ?: mapFile(cacheFile).also { mappedCodeBuffer = it }
    }

    override fun getScriptContentBuffer(): ByteBuffer? {
        return mappedScriptBuffer ?: mapFile(scriptFile).also { mappedScriptBuffer = it }
    }

    override fun updateCachedCode(cachedCode: ByteArray) {
        // Dropped first, so even an empty array or a missing path discards the old mapping.
        mappedCodeBuffer = null
        if (cachedCode.isEmpty()) return
        val cachePath = pathFinder.findPath() ?: return
        val cacheFile = File(cachePath)
        try {
            // A directory at the cache path is removed first; if that delete fails, nothing is
            // written.
            if (cacheFile.isDirectory && !cacheFile.delete()) {
                return
            }
            if (!cacheFile.exists()) {
                cacheFile.parentFile?.mkdirs()
                if (!cacheFile.createNewFile()) {
                    return
                }
            }
            // FileOutputStream truncates an existing file, so the cache holds exactly the new
            // bytes.
            FileOutputStream(cacheFile).use { accessFile ->
                accessFile.write(cachedCode)
            }
        } catch (e: IOException) {
            if (isEnabled(LogType.E)) logE(e, "Write cached code failed:")
        }
    }

    override fun getScriptPath(): String = scriptFile.absolutePath

    override val logTag: String
        get() = tag.logTag

    override fun isAssertEnabled(): Boolean = tag.isAssertEnabled()

    override fun logE(message: String) = tag.logE(message)

    override fun logE(ex: Exception, message: String) = tag.logE(ex, message)

    override fun assert_(condition: Boolean, lazyMessage: () -> String) =
        tag.assert_(condition, lazyMessage)

    override fun isEnabled(level: LogType) = tag.isEnabled(level)

    override fun logD(message: String) = tag.logD(message)

    override fun logI(message: String) = tag.logI(message)

    override fun logV(message: String) = tag.logV(message)

    override fun logW(message: String) = tag.logW(message)
}
