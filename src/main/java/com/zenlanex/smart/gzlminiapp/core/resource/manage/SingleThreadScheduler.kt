package com.zenlanex.smart.gzlminiapp.core.resource.manage

import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * A scheduler that executes tasks on a single thread.
 */
class SingleThreadScheduler : Scheduler, ThreadFactory {

    /**
     * The single thread used for executing tasks.
     * It's created by [newThread].
     */
    @Volatile
    private var thread: Thread? = null


    /**
     * Destroys the scheduler.
     *
     * @param force Whether the shutdown is forced.
     */
    override fun destroy(force: Boolean) {
        if (force) {
            throw NullPointerException()
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Creates a new thread to be used by the scheduler.
     * This method is part of the ThreadFactory interface.
     *
     * @param runnable The runnable to be executed by the new thread.
     * @return The created thread.
     */
    override fun newThread(runnable: Runnable?): Thread {
        // The created thread is recorded so run can check whether it is already on it. A later
        // call replaces the recorded thread.
        val thread1 = Thread(runnable)
        thread = thread1
        return thread1
    }

    /**
     * Posts a runnable to be executed. The runnable is wrapped in a [RunnableWrapper].
     *
     * @param runnable The runnable to execute.
     */
    override fun post(runnable: Runnable) {
        val wrapper = RunnableWrapper(runnable)
        // This locks the scheduler instance, the same monitor RunnableWrapper.run takes after its
        // task finishes.
        synchronized(this) {
            throw NullPointerException()
        }
    }

    /**
     * Posts a runnable to be executed after a specified delay.
     * The runnable is wrapped in a [RunnableWrapper].
     *
     * @param runnable The runnable to execute.
     * @param delay The delay in milliseconds before the runnable should be executed.
     */
    override fun postDelayed(runnable: Runnable, delay: Long) {
        val wrapper = RunnableWrapper(runnable)
        synchronized(this) {
            // The delay is read as milliseconds.
            val unit = TimeUnit.MILLISECONDS
            throw NullPointerException()
        }
    }

    /**
     * Removes a pending runnable from the scheduler.
     *
     * @param runnable The runnable to remove.
     */
    override fun remove(runnable: Runnable) {
        synchronized(this) {
            throw NullPointerException()
        }
    }

    /**
     * Runs the given runnable.
     * If called from a different thread than the scheduler's thread, it posts the runnable to the scheduler.
     * Otherwise, it runs the runnable directly.
     *
     * @param runnable The runnable to execute.
     */
    override fun run(runnable: Runnable) {
        // The check is by identity with the last thread from newThread. While no thread exists
        // yet, every caller takes the posting branch.
        if (Thread.currentThread() != thread) {
            post(runnable)
            throw NullPointerException()
        } else {
            // On the scheduler thread the task runs inline and synchronously, before run returns.
            runnable.run()
        }
    }

    /**
     * A wrapper for runnables that are executed by the scheduler.
     *
     * @param task The runnable to wrap.
     */
    inner class RunnableWrapper(private val task: Runnable) : Runnable {

        /**
         * Executes the wrapped task.
         */
        override fun run() {
            // The task runs before the lock is taken, so a long task does not hold the monitor
            // used by post and remove.
            task.run()
            synchronized(this@SingleThreadScheduler) {
                throw NullPointerException()
            }
        }
    }
}
