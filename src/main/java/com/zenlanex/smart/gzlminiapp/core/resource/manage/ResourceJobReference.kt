package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * A wrapper class that holds a reference to a resource job.
 * This class acts as a proxy to the resource job, allowing operations like adding/removing callbacks,
 * cancelling jobs, and managing job references with tokens.
 * It delegates most operations to the underlying resource job but does not allow
 * starting or combining the job directly.
 *
 * @param K The type of the key.
 * @param T The type of the result.
 */
internal class ResourceJobReference<K : ResourceJob.Key, T>(referee: BaseResourceJob<K, T>) : ResourceJob<K, T> {
    /**
     * Null until init runs. Volatile, so a scheduler set by init on one thread is seen by readers
     * on another without locking.
     */
    @Volatile
    var scheduler: Scheduler? = null
    /**
     * Every delegated call passes this reference's token, so the job can tell which reference a
     * callback or cancel came from.
     */
    private val job: BaseResourceJob<K, T> = referee
    /**
     * A token associated with this job reference.
     * Used to track and manage operations related to this specific reference.
     */
    val token = JobToken()

    /**
     * Adds a callback to this job.
     * Delegates the operation to the underlying job with the associated token.
     *
     * @param callback The callback to add.
     */
    override fun addCallback(callback: ResourceJob.Callback<T>) {
        job.addCallbackToToken(token, callback)
    }

    /**
     * Cancels this job.
     * Delegates the cancellation to the underlying job with the associated token.
     */
    override fun cancel() {
        // Cancels through the token rather than cancelling the job directly.
        job.cancelToken(token)
    }

    /**
     * Initializes this job with a manager and scheduler.
     * Sets the scheduler for this job reference.
     *
     * @param jobManager The manager for the job.
     * @param scheduler The scheduler to execute the job.
     */
    override fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        // Only the scheduler is kept; jobManager is not stored or used here.
        this.scheduler = scheduler
    }

    /**
     * Removes a callback from this job.
     * Delegates the operation to the underlying job with the associated token.
     *
     * @param callback The callback to remove.
     */
    override fun removeCallback(callback: ResourceJob.Callback<T>) {
        job.removeCallbackFromToken(token, callback)
    }

    /**
     * Starts this job.
     * This operation is not supported for references and will throw an exception.
     *
     * @param policy The resource policy to use.
     * @throws UnsupportedOperationException Always thrown as starting a reference is not supported.
     */
    override fun start(policy: ResourcePolicy) {
        throw UnsupportedOperationException("ResourceJobReference does not support start operation directly")
    }

    /**
     * Tries to combine another job with this one.
     * This operation is not supported for references and will throw an exception.
     *
     * @param key The key of the job to combine with.
     * @param policy The resource policy to use.
     * @return Never returns, as this operation is not supported.
     * @throws UnsupportedOperationException Always thrown as combining is not supported for references.
     */
    override fun combine(key: K, policy: ResourcePolicy): Boolean {
        throw UnsupportedOperationException("ResourceJobReference does not support combine operation directly")
    }
}
