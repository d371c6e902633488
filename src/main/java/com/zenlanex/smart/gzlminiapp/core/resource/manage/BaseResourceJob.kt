/*
 * Abstract base for a resource job that runs its work once on a scheduler and settles on one final
 * result: success, error or canceled. start posts runJob, which moves the state from idle to
 * running; the subclass then calls notifySuccess, notifyError or notifyCanceled. Each of these
 * sets the result once under lock and posts the waiting callbacks to the scheduler. Callbacks are
 * grouped by token, and a callback added after the result is set is posted that stored result.
 * init must run before start, cancel or a late addCallback, since scheduler is lateinit. Child
 * jobs started through jobManager are tracked until they finish and are cancelled when a running
 * job is cancelled.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob.Callback
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourceJob.Key
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseResourceJob<K : Key, T>(protected val jobKey: K) :
    ResourceJob<K, T>,
    Loggable {
    /**
     * Not volatile. It is written under lock in cancelToken and in the posted block of
     * start.
     */
    protected var state = STATE_IDLE

    /**
     * Set once by cancelToken; notifySuccess and notifyError then store CANCELED, and start's
     * posted block skips runJob.
     */
    @Volatile
    protected var canceled = false

    /**
     * Assigned in start, so calling combine before start throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    protected lateinit var policy: ResourcePolicy

    @Volatile
    protected lateinit var scheduler: Scheduler

    @Volatile
    protected lateinit var jobManager: MiniAppResourceManagerInternal

    /**
     * Guards result, callbacksByToken, state and the cancel transition; childJobs uses its own
     * monitor instead.
     */
    protected val lock: Any = Any()
    /**
     * The job's own token, used by addCallback, removeCallback and cancel.
     */
    protected val token: JobToken = JobToken()
    private val started = AtomicBoolean(false)
    /**
     * Leaves UNSET exactly once, inside one of the notify methods; any later notify call is
     * ignored.
     */
    private var result: JobResult = JobResult.UNSET
    /**
     * Pending callbacks per token, kept only while result is UNSET and cleared when the result is
     * set.
     */
    private val callbacksByToken: MutableMap<JobToken, MutableList<Callback<T>>> = mutableMapOf()
    protected val childJobs: MutableMap<Key, ResourceJob<*, *>> = mutableMapOf()

    override fun init(jobManager: MiniAppResourceManagerInternal, scheduler: Scheduler) {
        this.scheduler = scheduler
        this.jobManager = jobManager
    }

    override fun addCallback(callback: Callback<T>) = addCallbackToToken(token, callback)

    override fun removeCallback(callback: Callback<T>) = removeCallbackFromToken(token, callback)

    /**
     * While the result is unset the callback is queued under the token; otherwise it receives the
     * stored result later on the scheduler, never synchronously.
     */
    internal fun addCallbackToToken(token: JobToken, callback: Callback<T>) {
        val currentResult: JobResult
        synchronized(lock) {
            currentResult = result
            if (currentResult === JobResult.UNSET) {
                callbacksByToken.getOrPut(token) { mutableListOf() }.add(callback)
                return
            }
        }

        scheduler.post {
            when (currentResult) {
                is JobResult.SUCCESS<*> -> {
                    callback.onSuccess(currentResult.value as T)
                }

                is JobResult.ERROR -> {
                    callback.onError(currentResult.error)
                }

                JobResult.CANCELED -> {
                    callback.onCanceled()
                }

                // Unreachable, because only a non-UNSET snapshot gets past the early return.
                JobResult.UNSET -> {
                    throw IllegalStateException("Result is still UNSET")
                }
            }
        }
    }

    /**
     * Does nothing if the token is absent or the map was already cleared by a result.
     */
    internal fun removeCallbackFromToken(token: JobToken, callback: Callback<T>) {
        synchronized(lock) { callbacksByToken[token]?.remove(callback) }
    }

    /**
     * Ends only this token's interest. Example: with tokens A and B registered, cancelToken(A)
     * drops A's callbacks and the job keeps running for B; a later cancelToken(B) is the last
     * token and cancels the job. cancel returns without effect if nothing was registered under
     * token.
     */
    internal fun cancelToken(token: JobToken) {
        synchronized(lock) {
            if (result != JobResult.UNSET || !callbacksByToken.containsKey(token)) {
                return
            }
            if (callbacksByToken.size > 1) {
                // These onCanceled calls run directly while the lock is held, not through the
                // scheduler.
                callbacksByToken.remove(token)?.forEach { callback -> callback.onCanceled() }
            } else {
                if (!canceled) {
                    canceled = true
                    // Throws if the job was never initialized.
                    scheduler
                    // An idle job has not run runJob yet, so it has no children; its posted block
                    // will see canceled and skip the work.
                    if (state == STATE_RUNNING) {
                        cancelChildJobs()
                    }
                    // synchronized is reentrant, so notifyCanceled can take the lock again here.
                    notifyCanceled()
                    state = STATE_CANCELLED
                }
            }
        }
    }

    override fun cancel() = cancelToken(token)

    /**
     * The key is not compared; FORCE_REQUEST and AUTO never merge, so each such request gets a new
     * job.
     */
    override fun combine(key: K, policy: ResourcePolicy): Boolean {
        return this.policy == policy && policy != ResourcePolicy.FORCE_REQUEST && policy != ResourcePolicy.AUTO
    }

    /**
     * Does the job's work; posted to the scheduler by start.
     */
    abstract fun runJob(policy: ResourcePolicy)

    /**
     * One-shot: a second call throws. If cancelToken already ran, the result is already CANCELED,
     * so notifyCanceled here only logs a warning.
     */
    override fun start(policy: ResourcePolicy) {
        if (!started.compareAndSet(false, true)) {
            throw IllegalStateException("Job has already been started: ${javaClass.name} with key: $jobKey")
        }
        if (isEnabled(LogType.D)) {
            logD("Starting job -> key: $jobKey, policy: $policy")
        }
        synchronized(lock) {
            this.policy = policy
            if (canceled) {
                notifyCanceled()
            } else {
                scheduler.post {
                    // Checked again under lock because a cancel may land between post and
                    // execution; only the IDLE to RUNNING step runs the job.
                    val shouldRun = synchronized(lock) {
                        if (!canceled && state == STATE_IDLE) {
                            state = STATE_RUNNING
                            true
                        } else {
                            false
                        }
                    }
                    if (shouldRun) {
                        // runJob runs outside the lock, so cancelToken can proceed while the work
                        // is in progress.
                        runJob(policy)
                    }
                }
            }
        }
    }

    protected fun notifyCanceled() {
        val callbacks: List<Callback<T>>? = synchronized(lock) {
            if (result == JobResult.UNSET) {
                result = JobResult.CANCELED
                callbacksByToken.values.flatten().also {
                    callbacksByToken.clear()
                }
            } else {
                if (isEnabled(LogType.W)) {
                    logW("Result already has a value")
                }
                null
            }
        }
        callbacks?.let {
            scheduler.post {
                for (item in it) {
                    item.onCanceled()
                }
            }
        }
    }

    /**
     * When canceled is true the stored result becomes CANCELED, which later addCallback callers
     * see, while the callbacks collected here still get onError.
     */
    protected fun notifyError(error: Throwable) {
        val callbacks: List<Callback<T>>? = synchronized(lock) {
            if (result == JobResult.UNSET) {
                result = if (!canceled) {
                    JobResult.ERROR(error)
                } else {
                    JobResult.CANCELED
                }
                callbacksByToken.values.flatten().also {
                    callbacksByToken.clear()
                }
            } else {
                if (isEnabled(LogType.W)) {
                    logW("Result already has a value")
                }
                null
            }
        }
        callbacks?.let {
            scheduler.post {
                for (callback in it) {
                    callback.onError(error)
                }
            }
        }
    }

    /**
     * Same rule as notifyError, but nothing is logged when the result is already set.
     */
    protected fun notifySuccess(value: T?) {
        val callbacks: List<Callback<T>>? = synchronized(lock) {
            if (result == JobResult.UNSET) {
                result = if (!canceled) {
                    JobResult.SUCCESS(value)
                } else {
                    JobResult.CANCELED
                }
                callbacksByToken.values.flatten().also {
                    callbacksByToken.clear()
                }
            } else {
                null
            }
        }
        callbacks?.let {
            scheduler.post {
                for (callback in it) {
                    callback.onSuccess(value as T)
                }
            }
        }
    }

    protected sealed interface JobResult {
        val isSuccess: Boolean

        val isCanceled: Boolean

        val isError: Boolean

        val isUnset: Boolean

        // 成功结果，value 为泛型类型
        class SUCCESS<T>(val value: T?) : JobResult {
            override val isSuccess: Boolean = true

            override val isCanceled: Boolean = false

            override val isError: Boolean = false

            override val isUnset: Boolean = false
        }

        // 错误结果，指定错误信息
        class ERROR(val error: Throwable) : JobResult {
            override val isSuccess: Boolean = false

            override val isCanceled: Boolean = false

            override val isError: Boolean = true

            override val isUnset: Boolean = false
        }

        // 任务取消结果
        object CANCELED : JobResult {
            override val isSuccess: Boolean = false

            override val isCanceled: Boolean = true

            override val isError: Boolean = false

            override val isUnset: Boolean = false
        }

        // 未设置结果，表示任务状态未初始化
        object UNSET : JobResult {
            override val isSuccess: Boolean = false

            override val isCanceled: Boolean = false

            override val isError: Boolean = false

            override val isUnset: Boolean = true
        }

        /**
         * A SUCCESS holding null also returns null, so this cannot tell it apart from a
         * non-success.
         */
        fun getOrNull() = (this as? SUCCESS<*>)?.value

        fun exceptionOrNull() = (this as? ERROR)?.error
    }

    /**
     * Each child outcome goes to onChildResult first and is then removed from childJobs. A second
     * child with a key that is still tracked throws after that child has already been started.
     */
    protected fun startChildJob(key: Key, policy: ResourcePolicy): ResourceJob<*, *> {
        val job = jobManager.startJob(key, object : Callback<Any?> {
            override fun onSuccess(value: Any?) {
                onChildResult(key, JobResult.SUCCESS(value))
                removeChildJob(this@BaseResourceJob, key)
            }

            override fun onError(error: Throwable) {
                onChildResult(key, JobResult.ERROR(error))
                removeChildJob(this@BaseResourceJob, key)
            }

            override fun onCanceled() {
                onChildResult(key, JobResult.CANCELED)
                removeChildJob(this@BaseResourceJob, key)
            }
        }, policy)
        synchronized(childJobs) {
            if (childJobs.containsKey(key)) {
                throw IllegalStateException("Child job with key $key already exists")
            }
            childJobs[key] = job
        }
        return job
    }

    /**
     * Does nothing by default; subclasses override it to react to child outcomes.
     */
    protected open fun onChildResult(key: Key, result: JobResult) {}

    /**
     * Iterates under the childJobs monitor, the same one removeChildJob takes.
     */
    protected open fun cancelChildJobs() {
        synchronized(childJobs) {
            childJobs.forEach { (_, job) -> job.cancel() }
        }
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_CANCELLED = 2

        private fun removeChildJob(job: BaseResourceJob<*, *>, key: Key) {
            synchronized(job.childJobs) {
                job.childJobs.remove(key)
            }
        }
    }
}
