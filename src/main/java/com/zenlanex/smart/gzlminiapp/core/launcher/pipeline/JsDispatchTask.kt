/*
 * Runs one of four jobs on the JS worker thread, chosen by the integer kind, with three untyped
 * slots whose meaning depends on that kind. Kind 0 runs a list of loadables through a JsPipeline,
 * notifies load listeners and then the artifact. Kind 1 converts arguments and calls a JS function
 * through an RNBridgeCore. Kind 2 calls a JS callback once with a string argument and releases it.
 * Any other kind sends an emitted event to matching emitter listeners. Each slot must hold the
 * type its kind casts it to, or run throws ClassCastException.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.pipeline

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeCore
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeUtils
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.proxy.JavaScriptModuleInvocationHandler
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.zenlanex.smart.gzlminiapp.webview.js_engine.BaseJSEngine
import java.lang.reflect.Method

class JsDispatchTask(first: Any?, kind: Int, second: Any?, third: Any?): JSWorkerTask {

    private val first = first;
    private val second = second;
    private val third = third;
    private val kind:Int = kind;

    override fun run() {
        // Any kind other than 0, 1 or 2, negatives included, takes the event emitter path.
        when (kind) {
            0 -> run1()
            1 -> run2()
            2 -> run3()
            else -> run4()
        }
    }

    private fun run1() {
        val first = this.first as ArrayList<JsLoadable>;
        val second = this.second as JsPipeline;
        val third = this.third as JsArtifact;

        // Loadables run in list order, and a failed one does not stop the loop, so later loadables
        // are still attempted.
        first.forEach { loadable ->
            if (second.isEnabled(LogType.D)) {
                second.logD("Start loading <${loadable.tag}>")
            }
            val st = SystemClock.elapsedRealtime()
            // A null script makes the let yield null, and null is not true, so that loadable takes
            // the failure branch.
            if (loadable.script?.let { second.environment.executeJsScriptSync(it) } == true) {
                if (second.isEnabled(LogType.D)) {
                    second.logD("⏰Finish loading <${loadable.tag}>, cost ${SystemClock.elapsedRealtime() - st} ms")
                }
                // The listener list is copied under its lock, and callbacks run after the lock is
                // released, so a listener can register or unregister while others are being
                // notified.
                synchronized(second.loadListeners) {
                    second.loadListeners.toList()
                }.forEach { p ->
                    if (p.second != null) {
                        p.second!!.post { p.first.onJsLoadSuccess(loadable) }
                    } else {
                        second.dispatch(Runnable { p.first.onJsLoadSuccess(loadable) })
                    }
                }
            } else {
                if (second.isEnabled(LogType.E)) {
                    second.logE("💥Failed to load js script <${loadable.tag}>")
                }
                second.notifyJsLoadFailed(loadable)
                // Any single failure sets isStarted, even though the remaining loadables still
                // run.
                second.isStarted = true
            }
        }
        // onLoaded runs on this thread only after every loadable has been tried, whether each
        // succeeded or failed; the artifact-loaded notice then goes to the main handler.
        third.onLoaded(second)
        second.mainHandler.post { second.notifyArtifactLoaded(third) }
    }

    private fun run2() {
        val first = this.first as RNBridgeCore<*, *>
        val second = this.second as Array<Any?>;
        val third = this.third;

        // The runtime is obtained before conversion because convertArgs needs it to build JS-side
        // values.
        val ensureRuntime: Any = first.ensureRuntime()
        val convertArgs = RNBridgeUtils.convertArgs(
            second,
            ensureRuntime,
            first.jsHelper
        )
        @Suppress("UNCHECKED_CAST")
        first.jsHelper.callFunction(ensureRuntime, third, *(convertArgs.toTypedArray() as Array<Any>))
    }

    private fun run3() {
        @Suppress("UNCHECKED_CAST")
        val first = this.first as BaseJSEngine<Any?, Any?>
        val jsHelper = first.helper
        val second = this.second
        val third = this.third as String;

        val killed = true

        //如果引擎挂了 JS的函数不能用了 防止crash
        if (! jsHelper.isEngineRunning(first.runtime())) {
            // The callback is released even when the engine is down, so the handle is not left
            // held.
            jsHelper.releaseObject(second)
            return
        }

        // A value that is not a JS function is released and nothing is called.
        if (!jsHelper.isJSFunction(second)) {
            if (killed) {
                jsHelper.releaseObject(second)
            }
            return
        }

        // A literal "undefined" argument becomes "{}", so the callback receives empty-object text
        // instead; any other string is passed unchanged.
        val args = if ("undefined" == third) {
            "{}"
        } else {
            third
        }
        // The function is called at most once here and released right after the call.
        if (!jsHelper.isReleased(second)) {
            jsHelper.callFunction(first.runtime()!!, second, args)
            jsHelper.releaseObject(second)
        }
    }

    private fun run4() {
        val first = this.first as Array<Any?>?;
        val second = this.second as JavaScriptModuleInvocationHandler<*, *, *>;
        val third = this.third as Method?;

        val convertArgs = RNBridgeUtils.convertArgs(
            first,
            second.rnBridgeCore.ensureRuntime(),
            second.rnBridgeCore.jsHelper
        )

        // The first converted argument is the event name and the rest are the payload: converted
        // ["change", 1, 2] gives eventName "change", and listeners receive 1 and 2.
        if (!convertArgs.isEmpty()) {
            val eventName = "${convertArgs.removeAt(0)}"
            // Only a method named "emit" dispatches; a null method or any other name converts the
            // arguments and does nothing more.
            if ("emit" == third?.name) {
                with(second.rnBridgeCore.eventEmitter) {
                    // Matching listeners are copied into a separate map first, so the calls below
                    // do not iterate listeners itself.
                    val entries: MutableMap<Any, Any?> = mutableMapOf<Any, Any?>()
                    for (entry in listeners.entries) {
                        // Keys are matched by substring, so any key that contains "_change"
                        // anywhere matches the event "change".
                        if ((entry.key as CharSequence).contains("_$eventName")) {
                            entries[entry.key] = entry.value
                        }
                    }
                    for (value in entries.values) {
                        if (jsHelper.isJSFunction(value)) {
                            jsHelper.callFunction(
                                second.rnBridgeCore.miniApp.runtime() ?: Any(),
                                jsHelper.twin(value),
                                *(convertArgs.toTypedArray() as Array<Any>)
                            )
                        } else {
                            // One error is logged for each matched listener that is not a JS
                            // function; the others are still called.
                            GZLLog.logError("RNEventEmitter", "Can't found JS function from mSubscriptions where moduleName:null eventName: $eventName ",null)
                        }
                    }
                }
            }
        }
    }
}
