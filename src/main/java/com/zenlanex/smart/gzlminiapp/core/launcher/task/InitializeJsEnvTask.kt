/*
 * Declares a task whose output is a GZLServiceEnvironment over V8 and V8Object; it passes a null
 * container, and execute throws NullPointerException on each call.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment
import com.cyrifen.smart.v8.V8
import com.cyrifen.smart.v8.V8Object

class InitializeJsEnvTask protected constructor() :
    Task<GZLServiceEnvironment<V8, V8Object>>(null) {

    override fun execute() {
        // jsEnvironment 输入不可用
        throw NullPointerException()
    }
}
