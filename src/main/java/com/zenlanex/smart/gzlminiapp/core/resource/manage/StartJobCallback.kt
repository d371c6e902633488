package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob.Callback

/**
 * Callback for any value that ignores every outcome; success, error and cancellation each do
 * nothing.
 */
class StartJobCallback : Callback<Any?> {
    override fun onSuccess(value: Any?) {
    }

    override fun onError(error: Throwable) {
    }

    override fun onCanceled() {
    }
}
