/*
 * Adapts a generic result callback to a framework task: the incoming value is cast to a check
 * result and handed to the task's download-result handler.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult

class FrameworkTaskResultCallback(val task: MiniAppFrameworkTask, val type: Int)
    : IGZLResultCallback<Any?> {
    @Override
    override fun callback(o: Any?) {
        // A null value or one that is not a check result makes this cast throw.
        val result = o as GZLCheckResult<*>
        when (type) {
            TYPE_UNZIP -> task.handleDownloadResult(result)
            else -> task.handleDownloadResult(result)
        }
    }

    companion object {
        const val TYPE_UNZIP = 0
    }
}
