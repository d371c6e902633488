/*
 * Keeps experience collectors in a process-wide map keyed by mini-app id, version and session, so
 * the same three values always yield the same instance. Each collector holds an open flag and a
 * thread-safe list of entries. Starting clears the list and opens the collector; stopping only
 * closes it, so entries stay readable until the next start. Every collect method goes through add,
 * which drops entries while the collector is closed.
 */
package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One experience collector per mini app id, version and session (or channel); a new session gets
 * a new collector. Nothing is collected until the tool is started.
 */
class GZLExperienceManager private constructor(
    val miniAppId: String?,
    val version: String?,
    val sessionId: String?
) : IGZLExperienceCollect {

    /**
     * Volatile, so a start or stop on one thread is seen by collect calls on other threads.
     */
    @Volatile
    private var open = false
    private val data = CopyOnWriteArrayList<GZLExperienceDataBean>()

    override val isOpen: Boolean
        get() = open

    /**
     * Returns its argument unchanged: the collector counts as enabled exactly when the build is
     * not a release.
     */
    override fun isEnable(notRelease: Boolean): Boolean = notRelease

    override fun startExperience(context: Context?) {
        data.clear()
        open = true
    }

    /**
     * Only closes the collector; the data already collected stays until the next start.
     */
    override fun stopExperience(context: Context?, byUser: Boolean) {
        open = false
    }

    private fun add(id: String, detail: Map<String, Any?>) {
        if (open) {
            data.add(GZLExperienceDataBean(id, detail))
        }
    }

    override fun collectURL(url: String?) = add("url", mapOf("url" to url))

    override fun collectImage(pageSession: String?, request: GZLExperienceImageRequest) =
        add("image", mapOf("page" to pageSession, "legal" to request.isLegalDomain,
            "time" to request.requestTimeStamp, "image" to request.image, "size" to request.size))

    override fun collectPkgSize(sizeKb: Double) = add("pkgSize", mapOf("size" to sizeKb))

    override fun collectFPS(pagePath: String, fps: Long) =
        add("fps", mapOf("path" to pagePath, "fps" to fps))

    override fun collectLocalResource(rootPath: String?) {
        // Checks open before walking the tree, so a closed collector does no file I/O; a null or
        // empty root adds nothing.
        if (!open || rootPath.isNullOrEmpty()) return
        val files = File(rootPath).walkTopDown().filter { it.isFile }.toList()
        // Size is the sum of the file lengths in bytes; for example, files of 100 and 300 bytes
        // give count 2 and size 400.
        add("localResource", mapOf("count" to files.size, "size" to files.sumOf { it.length() }))
    }

    override fun collectUniversal(type: UniversalMethodType, name: String?) =
        add("universal", mapOf("type" to type.name, "name" to name))

    /**
     * Returns a copy, so entries added later do not appear in a list already handed out.
     */
    override fun getData(): List<GZLExperienceDataBean> = data.toList()

    companion object {
        private val collectors = ConcurrentHashMap<String, GZLExperienceManager>()

        @JvmStatic
        fun getOrCreate(miniAppId: String?, version: String?, sessionId: String?): IGZLExperienceCollect {
            // Null parts appear as the text null; for example, id a1, no version and session s
            // give "a1#null#s".
            val key = "$miniAppId#$version#$sessionId"
            // On a ConcurrentMap, getOrPut stores through putIfAbsent, so concurrent callers get
            // the same instance even if the factory runs twice.
            return collectors.getOrPut(key) { GZLExperienceManager(miniAppId, version, sessionId) }
        }

        @JvmStatic
        fun getInstance(miniAppId: String?, version: String?, sessionId: String?): IGZLExperienceCollect =
            getOrCreate(miniAppId, version, sessionId)

        // Same lookup as getOrCreate; lets Kotlin callers write GZLExperienceManager[id, version,
        // session].
        operator fun get(miniAppId: String?, version: String?, sessionId: String?): IGZLExperienceCollect =
            getOrCreate(miniAppId, version, sessionId)
    }
}
