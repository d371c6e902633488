/*
 * Declares a task with no result value that takes a MiniApp as its only input and is built without
 * a container.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

internal class MiniAppPermissionTask protected constructor() : Task<Unit>(
    null
) {
    // inputs
    val miniApp by Task.InputDelegate<MiniApp>()

    override fun execute() {
        throw NullPointerException()
    }
}
