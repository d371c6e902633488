package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob.Callback

/**
 * Callback for any value whose success, error and cancellation handlers all do nothing, discarding
 * the outcome.
 */
class StartBackgroundJobCallback : Callback<Any?> {
    override fun onSuccess(value: Any?) {
    }

    override fun onError(error: Throwable) {
    }

    override fun onCanceled() {
    }
}
