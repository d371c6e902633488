/*
 * Declares the lifecycle of a keyed resource job, init then start, and the callbacks through which
 * its result, error or cancellation is reported.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import androidx.annotation.AnyThread

@AnyThread
interface ResourceJob<in K : ResourceJob.Key, T> {

    fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler)

    fun start(policy: ResourcePolicy)

    fun addCallback(callback: Callback<T>)

    fun removeCallback(callback: Callback<T>)

    fun combine(key: K, policy: ResourcePolicy): Boolean

    fun cancel()

    interface Key

    interface Callback<in T> {
        fun onSuccess(result: T)

        fun onError(error: Throwable)

        fun onCanceled()
    }
}
