/*
 * Receives the outcome of the JS injection tasks for one page. On completion it runs that page's
 * app-service JS on the main thread, on error it logs a code and message taken from the failed
 * tasks, and on abort it only logs.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Looper
import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Callback for JS injection tasks
 * Handles success and failure cases with error logging
 */
class JsInjectionCallback(
    private val fragment: GZLBaseFragment,
    private val pagePath: String
) : TaskContainer.ExecutionCallback {

    override fun onComplete(tasks: List<Task<*, *>>) {
        // Runs the call directly when already on the main thread and posts it to the fragment's
        // main handler otherwise. This keeps executeAppServiceJs on the main thread whichever
        // thread delivers the callback.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            fragment.executeAppServiceJs(pagePath)
        } else {
            fragment.mainHandler.post { fragment.executeAppServiceJs(pagePath) }
        }
    }

    override fun onError(tasks: List<Task<*, *>>, failedTasks: List<Task<*, *>>) {
        // Pick the first failure that describes a mini app error, else the first failure at all
        val error: Any? = failedTasks.firstNotNullOfOrNull { task ->
            task.output?.takeIf { it.isFailure && it.value !== VALUE_UNSET }?.let { it.value as Throwable } as? MiniAppErrorDescriptor
        } ?: failedTasks.firstNotNullOfOrNull { task ->
            task.output?.takeIf { it.isFailure && it.value !== VALUE_UNSET }?.let { it.value as Throwable }
        }

        // Extract error code and message from the picked error
        val descriptor = error as? MiniAppErrorDescriptor
        // errorCode stays null, and is logged as null, when the picked error is not a
        // MiniAppErrorDescriptor.
        val errorCode = descriptor?.miniAppErrorDesc?.errorCode?.toString()

        // The message falls back from the descriptor's message to the throwable's message, then to
        // a fixed text. For example, when no failed task holds a set value, error is null and
        // "Tasks failed" is logged.
        val errorMessage = descriptor?.miniAppErrorDesc?.errorMessage
            ?: (error as? Throwable)?.message
            ?: "Tasks failed"
        
        if (fragment.isEnabled(LogType.E)) {
            fragment.logE("executeAppServiceJs failed: errorCode=$errorCode, errorMessage=$errorMessage")
        }
    }

    /**
     * An abort only logs; executeAppServiceJs is not run.
     */
    override fun onAbort() {
        if (fragment.isEnabled(LogType.E)) {
            fragment.logE("executeAppServiceJs aborted")
        }
    }
}
