/*
 * Holds a JavaScript runtime environment built on a V8 wrapper and fans out load events to
 * registered listeners. The constructor creates the environment and queues its init task on the
 * environment's JS worker thread. That same thread runs the callbacks of any listener registered
 * without a handler. Artifact listeners and artifact delivery states share one private lock, so a
 * listener added after an artifact was delivered still hears of it through replay. Load-failure
 * listeners are copied under their own map's monitor before being called, and logging calls are
 * forwarded to a tag-based logger.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import android.os.Handler
import android.os.Looper
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine
import com.zenlanex.smart.gzlminiapp.webview.service.EnvironmentInitTask
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment

class JsPipeline(val features: Map<String, Any>) : Loggable {

    private val logger = Tag("LoadJsPipeline(#{id})")

    companion object {

    }

    interface JsArtifactListener {

        fun onJsArtifactLoaded(artifact: JsArtifact)
    }

    interface JsLoadListener {

        fun onJsLoadSuccess(loadable: JsLoadable)

        fun onJsLoadFailed(loadable: JsLoadable)
    }

    val environment: GZLServiceEnvironment<Any?, Any?>

    val workerThread: JSWorkerThread

    @Volatile
    var isStarted = false

    @Volatile
    var isDestroyed = false

    val mainHandler: Handler

    /**
     * Zero-length array used only as the monitor for artifactStates and artifactListeners.
     */
    private val lock = ByteArray(0)

    // Artifacts queued on this pipeline by class: a SingleJsArtifact itself, or a set of the others.
    val pendingLoadables = LinkedHashMap<Class<*>, Any>()

    /**
     * Maps each artifact to whether notifyArtifactLoaded has marked it delivered;
     * addArtifactListener replays only the true entries.
     */
    private val artifactStates = LinkedHashMap<JsArtifact, Boolean>()

    private val deliveredArtifacts = LinkedHashMap<JsArtifact, Any?>()

    private val artifactListeners = LinkedHashMap<JsArtifactListener, Handler?>()

    val loadedArtifacts = LinkedHashSet<JsLoadable>()

    /**
     * A null handler means the listener's callbacks run on the JS worker thread through dispatch.
     */
    val loadListeners = LinkedHashMap<JsLoadListener, Handler?>()

    fun notifyJsLoadFailed(loadable: JsLoadable) {
        // The copy is taken under the map's monitor so callbacks run without holding it, and
        // listeners may change the map meanwhile.
        val listeners = synchronized(loadListeners) {
            loadListeners.toList()
        }
        for ((listener, handler) in listeners) {
            if (handler != null) {
                handler.post {
                    listener.onJsLoadFailed(loadable)
                }
            } else {
                dispatch {
                    listener.onJsLoadFailed(loadable)
                }
            }
        }
    }

    fun dispatch(runnable: Runnable) {
        // Hands the runnable to the environment's JS worker thread instead of running it on the
        // caller's thread.
        workerThread.runTask(RunnableWorkerTask(runnable, 0))
    }

    fun addArtifactListener(listener: JsArtifactListener, handler: Handler?) {
        synchronized(lock) {
            // Registering the same listener twice throws, whatever handler is passed.
            if (artifactListeners.containsKey(listener)) {
                throw IllegalStateException("Same listener is already add for global artifact listener")
            }
            artifactListeners[listener] = handler
            // notifyArtifactLoaded flips the state and copies the listeners under this same lock,
            // so a listener added concurrently is either in that copy or sees the true state here.
            artifactStates.forEach { (artifact, isDelivered) ->
                if (isDelivered) {
                    if (handler != null) {
                        handler.post {
                            listener.onJsArtifactLoaded(artifact)
                        }
                    } else {
                        dispatch {
                            listener.onJsArtifactLoaded(artifact)
                        }
                    }
                }
            }
        }

    }

    /**
     * Marks the artifact delivered and tells each artifact listener, on its handler or the JS
     * worker thread; a listener added later hears of it through addArtifactListener's replay.
     */
    fun notifyArtifactLoaded(artifact: JsArtifact) {
        val listeners = synchronized(lock) {
            artifactStates[artifact] = true
            artifactListeners.toList()
        }
        for ((listener, handler) in listeners) {
            if (handler != null) handler.post { listener.onJsArtifactLoaded(artifact) }
            else dispatch { listener.onJsArtifactLoaded(artifact) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getFeature(key: String): T {
        // A missing key yields false; the cast is unchecked, so T is only checked where the caller
        // uses the result.
        return (features[key] ?: false) as T
    }

    /**
     * This and the logging members below delegate unchanged to the tag logger.
     */
    override val logTag: String
        get() = logger.logTag

    override fun isAssertEnabled(): Boolean {
        return logger.isAssertEnabled()
    }

    override fun logE(ex: Exception, message: String) {
        logger.logE(ex, message)
    }

    override fun logE(message: String) {
        logger.logE(message)
    }

    override fun assert_(condition: Boolean, lazyMessage: () -> String) {
        logger.assert_(condition, lazyMessage)
    }

    override fun isEnabled(level: LogType): Boolean {
        return logger.isEnabled(level)
    }

    override fun logD(message: String) {
        logger.logD(message)
    }

    override fun logI(message: String) {
        logger.logI(message)
    }

    override fun logV(message: String) {
        logger.logV(message)
    }

    override fun logW(message: String) {
        logger.logW(message)
    }

    init {
        // The JS runtime is set up on the environment's own worker thread
        val environment = GZLServiceEnvironment<Any?, Any?>(WrapperV8Engine())
        // The init task is handed to the worker thread before any task this pipeline dispatches
        // later.
        environment.jsWorkerThread.runTask(EnvironmentInitTask(environment, 0))
        this.environment = environment
        this.workerThread = environment.jsWorkerThread
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        this.mainHandler = Handler(Looper.getMainLooper())
    }

}
