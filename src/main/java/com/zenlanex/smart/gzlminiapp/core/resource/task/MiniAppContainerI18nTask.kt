/*
 * Makes sure the container's i18n strings are available: if a cached copy exists the task
 * completes at once, otherwise it requests them and completes or fails from the response listener.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.arch.task.TaskException
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class MiniAppContainerI18nTask(container: TaskContainer) : Task<Unit>(container) {

    override fun execute() {
        if (GZLContainerI18n.hasCachedI18n()) {
            dispatchComplete(Unit)
            return
        }

        GZLContainerI18n.requestContainerI18n(object: OnResponseListener<String> {
            override fun onFailure(
                wrapper: BusinessResponseWrapper?,
                response: String?,
                s: String?
            ) {
                // The wrapper, response and message are dropped; the error carries only this fixed
                // text.
                dispatchError(
                    TaskException(
                        "Failed to load miniapp container i18n"
                    )
                )
            }

            override fun onSuccess(
                wrapper: BusinessResponseWrapper?,
                response: String?,
                s: String?
            ) {
                // The response body is not used here; completion only signals that the request
                // succeeded.
                dispatchComplete(Unit)
            }

        })
    }
}
