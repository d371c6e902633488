/*
 * Schedules resource jobs so that each key has at most one entry in runningJobs at a time.
 * startJob first tries to merge a new request into the job already running for its key. If that
 * fails, it queues a pending job for the key-and-policy pair, or reuses one already queued.
 * onJobFinished removes the finished job, starts the first pending job for the same key, and when
 * nothing is running it starts the first background job. All three maps are changed only while
 * holding the manager's own monitor.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

abstract class MiniAppResourceManagerInternal(
    val resourceJobFactory: DefaultResourceJobFactory,
    val jobScheduler: HandlerScheduler,
) : Loggable {

    /**
     * Holds the job currently executing for each key, kept in insertion order.
     */
    val runningJobs = LinkedHashMap<ResourceJob.Key, RunningResourceJob>()

    /**
     * Holds jobs waiting behind a running job with the same key, one per key-and-policy pair; for
     * a given key, the first one in insertion order is promoted first.
     */
    val pendingJobs = LinkedHashMap<Pair<ResourceJob.Key, ResourcePolicy>, PendingResourceJob>()

    /**
     * Holds jobs that are started only when runningJobs is empty, taken in insertion order.
     */
    val backgroundJobs = LinkedHashMap<ResourceJob.Key, PendingResourceJob>()

    /**
     * Returns a reference to the running job, a pending job, or a newly started job, and adds the
     * callback in every case. The whole decision runs under the monitor, so two callers with the
     * same key cannot both create a running job. Example: key A runs with policy X and a call with
     * A and Y fails to combine, so pending entry (A, Y) is created; a later call with A and Y gets
     * a reference to that same pending job.
     */
    fun <T> startJob(key: ResourceJob.Key, callback: ResourceJob.Callback<T>, policy: ResourcePolicy): ResourceJob<*, T> {
        if (isEnabled(LogType.D)) {
            logD("Start job: key=$key, policy=$policy")
        }
        synchronized(this) {
            runningJobs[key]?.job?.let { targetJob ->
                if (targetJob.combine(key, policy)) {
                    if (isEnabled(LogType.D)) {
                        logD("Combine job success: target=$targetJob")
                    }
                    @Suppress("UNCHECKED_CAST")
                    return ResourceJobReference<ResourceJob.Key, T>(targetJob as BaseResourceJob<ResourceJob.Key, T>).apply {
                        addCallback(callback)
                    }
                } else {
                    if (isEnabled(LogType.D)) {
                        logD("Combine job failed: target=$targetJob")
                    }
                    return addPendingJob(key, callback, policy)
                }
            }
            if (isEnabled(LogType.D)) {
                logD("Created new job: key=$key, policy=$policy")
            }
            // The job is registered in runningJobs before start, so that onJobFinished can find
            // and remove it even if it is reached from start.
            return resourceJobFactory.createJob<ResourceJob.Key, T>(key).apply {
                init(this@MiniAppResourceManagerInternal, jobScheduler)
                runningJobs[key] = RunningResourceJob(key, this, policy)
                addCallback(callback)
                start(policy)
            }
        }
    }

    /**
     * Runs only inside startJob's synchronized block and takes no lock of its own. Pending jobs
     * are initialized but not started here; onJobFinished starts them when they are promoted.
     */
    fun <T> addPendingJob(key: ResourceJob.Key, callback: ResourceJob.Callback<T>, policy: ResourcePolicy):
            ResourceJob<*, T> {
        pendingJobs[key to policy]?.job?.let { pendingJob ->
            if (isEnabled(LogType.D)) {
                logD("Pending job already exists, create a reference job")
            }
            return with(pendingJob as BaseResourceJob<ResourceJob.Key, T>) {
                ResourceJobReference<ResourceJob.Key, T>(this).apply {
                    addCallback(callback)
                }
            }
        }
        if (isEnabled(LogType.D)) {
            logD("Create a new pending job")
        }
        @Suppress("UNCHECKED_CAST")
        val newPendingJob: ResourceJob<ResourceJob.Key, T> =
            resourceJobFactory.createJob<ResourceJob.Key, T>(key)
        newPendingJob.init(this, jobScheduler)
        pendingJobs[key to policy] = PendingResourceJob(key, newPendingJob, policy)
        newPendingJob.addCallback(callback)
        return newPendingJob
    }

    /**
     * Works in three steps. It removes the job from whichever map holds it, then promotes a
     * pending job for the same key. If nothing was promoted and no job runs, it starts a
     * background job. Example: A runs as job1 and pending (A, Y) holds job2; when job1 finishes it
     * leaves runningJobs, job2 moves into runningJobs and is started with Y.
     */
    fun onJobFinished(key: ResourceJob.Key, job: ResourceJob<ResourceJob.Key, *>) {
        if (isEnabled(LogType.D)) {
            logD("Job finished: $key")
        }
        synchronized(this) {
            // The job lives in at most one of the maps, so stop after the first removal
            run removeJob@{
                for (entry in runningJobs) {
                    if (entry.value.job === job) {
                        // Each loop exits right after its removal, so the iterator is not used
                        // again after the map changes, which would throw
                        // ConcurrentModificationException.
                        runningJobs.remove(entry.key)
                        if (isEnabled(LogType.D)) {
                            logD("Removed running job: $key")
                        }
                        return@removeJob
                    }
                }
                for (entry in pendingJobs) {
                    if (entry.value.job === job) {
                        pendingJobs.remove(entry.key)
                        if (isEnabled(LogType.D)) {
                            logD("Removed pending job: $key")
                        }
                        return@removeJob
                    }
                }
                for (entry in backgroundJobs) {
                    if (entry.value.job === job) {
                        backgroundJobs.remove(entry.key)
                        if (isEnabled(LogType.D)) {
                            logD("Removed background job: $key")
                        }
                        return@removeJob
                    }
                }
            }
        }
        var newRunningJob: PendingResourceJob? = null
        synchronized(this) {
            // Nothing is promoted while another job for this key still runs, for example when the
            // finished job was itself a pending one.
            if (!runningJobs.containsKey(key)) {
                for (entry in pendingJobs) {
                    if (entry.value.jobKey == key) {
                        newRunningJob = entry.value
                        pendingJobs.remove(entry.key)
                        runningJobs[entry.value.jobKey] =
                            RunningResourceJob(entry.value.jobKey, entry.value.job, entry.value.policy)
                        break
                    }
                }
            }
            // Runs only with debug logging on. check throws IllegalStateException if any pending
            // key has no running job.
            if (isEnabled(LogType.D)) {
                if (pendingJobs.isNotEmpty()) {
                    for (entry in pendingJobs) {
                        check(runningJobs.containsKey(entry.key.first))
                    }
                }
                logD("Check consistency of jobs: Pending jobs: ${pendingJobs.size}, Running jobs: ${runningJobs.size}, ")
            }
        }
        if (newRunningJob != null) {
            // The promoted job is started outside the lock, and the method returns so that no
            // background job is started as well.
            newRunningJob?.job?.start(newRunningJob?.policy ?: return)
            return
        }
        if (runningJobs.isEmpty()) { // 没有正在运行的任务，启动后台任务
            synchronized(this) {
                // The condition is checked again under the lock, because the maps may have changed
                // since the unlocked isEmpty check.
                if (runningJobs.isEmpty() && backgroundJobs.isNotEmpty()) {
                    val entry = backgroundJobs.iterator().next()
                    newRunningJob = entry.component2()
                    backgroundJobs.remove(entry.key)
                    runningJobs[entry.value.jobKey] =
                        RunningResourceJob(entry.value.jobKey, entry.value.job, entry.value.policy)
                }
            }
            if (newRunningJob != null) {
                newRunningJob?.job?.start(newRunningJob?.policy ?: return)
            }
        }
    }

    /**
     * Wraps a job as an entry of runningJobs, with a staleTime that starts at zero; the policy
     * argument is not stored.
     */
    class RunningResourceJob(
        val jobKey: ResourceJob.Key,
        val job: ResourceJob<ResourceJob.Key, *>,
        policy: ResourcePolicy,
    ) : StaleJobDetector.StaleTarget {
        override var staleTime: Long = 0L
    }

    /**
     * Equality uses only the key and policy, not the job. Example for hashCode: a policy hash of 2
     * and a key hash of 5 give 2*17+5 = 39.
     */
    class PendingResourceJob(
        val jobKey: ResourceJob.Key,
        val job: ResourceJob<ResourceJob.Key, *>,
        val policy: ResourcePolicy,
    ) {
        override fun equals(other: Any?): Boolean {
            return (other is PendingResourceJob) && jobKey == other.jobKey && policy == other.policy
        }

        override fun hashCode(): Int {
            return policy.hashCode() * 17 + jobKey.hashCode()
        }
    }
}
