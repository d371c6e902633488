/*
 * Owns a set of tasks, their dependency graph and a single run of them, with the bookkeeping done
 * on the scheduler's task main thread. Tasks are registered with addTask. execute then schedules
 * the tasks that have no dependencies and hooks every other task's dependency manager, so
 * onDependenciesReady schedules each one once its last dependency is ready. State changes go
 * through setTaskState. finishIfDone decides when no further progress is possible, reports
 * completion, error or abort to the ExecutionCallback, and destroys the scheduler. abort and
 * cancelTask move tasks that are still open to state 5.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.arch.LooperTaskScheduler
import com.zenlanex.smart.gzlminiapp.arch.checkTaskMainThread
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class TaskContainer(internal val scheduler: LooperTaskScheduler) : TaskDependencyManager.ReadyListener,
    Loggable by Tag("TaskContainer(#{id})") {
    internal val dependencyAnalyzer = TaskDependencyAnalyzer()

    private val tasks = mutableMapOf<Int, Task<*>>()
    /**
     * finishIfDone treats the run as fully successful only when this map has as many entries as
     * tasks.
     */
    internal val completedTasks = mutableMapOf<Int, Task<*>>()

    /**
     * Cleared by execute; after that, addTask throws.
     */
    private var acceptingTasks = true
    var callback: ExecutionCallback? = null
    private var ended = false

    /**
     * Volatile because abort reads it on the caller's thread before posting to the task main
     * thread.
     */
    @Volatile
    var aborted = false

    var startTime: Long = 0

    internal val lifecycleListeners = mutableListOf<TaskLifecycleListener>()

    /**
     * Per-task ready timestamps, recorded only when debug logging is enabled.
     */
    internal val readyTimes = mutableMapOf<Task<*>, Long>()
    internal val pendingMap = mutableMapOf<Task<*>, Long>()

    fun setup(block: (TaskContainer) -> Unit) {
        scheduler.runInTaskMainThread { block(this) }
    }

    interface ExecutionCallback {
        fun onAbort()
        fun onComplete(tasks: List<Task<*>>)
        fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>)
    }

    fun <R : Task<*>> addTask(builder: (TaskContainer) -> R): R {
        scheduler.checkTaskMainThread()
        check(acceptingTasks) { "Can't add task after execute()" }

        val task = builder.invoke(this)

        // The builder runs arbitrary code, so the thread check is repeated, and ids must be unique
        // before the task is registered.
        scheduler.checkTaskMainThread()
        check(!tasks.containsKey(task.id))

        tasks[task.id] = task
        // Registering the node here means a task with no addDependency calls has no out-edges, so
        // execute treats it as an initial task.
        dependencyAnalyzer.graph.nodes[task.id] = task

        if (isEnabled(LogType.D)) {
            logD("Task ${task.tag} is added")
        }
        return task
    }

    fun setTaskState(task: Task<*>, newState: Int) {
        val t = requireNotNull(tasks[task.id]) { "Task ${task.tag} is not in the task container" }
        val oldState = t.state
        // Listeners are notified only on a real change, and asynchronously through a post, so
        // setting the same state twice produces one notification.
        if (oldState != newState) {
            t.state = newState
            t.container.scheduler.postInTaskMainThread(TaskNotifyStateChangedLambda(t))
        }

    }

    fun execute(callback: ExecutionCallback) {
        if (isEnabled(LogType.I)) {
            logI(">>>>>>>>>>>>> START EXECUTING")
        }

        startTime = SystemClock.elapsedRealtime()

        scheduler.runInTaskMainThread {
            check(!ended) { "Cannot execute a task container that has already ended" }

            // An abort before the run started ends the container without scheduling anything.
            if (aborted) {
                callback.onAbort()
                ended = true
                scheduler.destroy()
                return@runInTaskMainThread
            }

            check(tasks.isNotEmpty()) { "Cannot start task container with no tasks" }
            // A non-null callback marks a container that has already executed.
            check(this.callback == null) { "Cannot execute task container more than once" }

            // Tasks without any dependency can start right away
            val graph = dependencyAnalyzer.graph
            // Out-edges point from a dependant to its dependencies, so a node with none waits on
            // nothing.
            val initialTasks = graph.nodes.filter { entry ->
                (graph.outEdges[entry.key] ?: emptySet()).isEmpty()
            }.values.toList()
            check(initialTasks.isNotEmpty()) { "Cannot find start up tasks" }

            this.callback = callback
            acceptingTasks = false

            scheduleReadyTasks(initialTasks)

            val rest = tasks.values.filter { t ->
                !initialTasks.contains(t)
            }

            for (r in rest) {
                val manager = r.dependencyManager
                val unreadyDependencies = manager.unreadyDependencies
                // A dependency manager can only be waited on once
                val readyListener = manager.readyListener
                // compareAndSet claims the manager for this container; if another listener is
                // already set, the check throws instead of looping.
                while (!readyListener.compareAndSet(null, this)) {
                    check(readyListener.get() == null) { "Cannot wait more than once" }
                }
                if (unreadyDependencies.any()) {
                    // Copied first because onReady calls the manager back synchronously when a
                    // dependency is already in state 3, which removes that dependency from
                    // unreadyDependencies mid-iteration.
                    unreadyDependencies.toList().forEach {
                        it.onReady(manager)
                    }
                }
            }
        }
    }

    override fun onDependenciesReady(task: Task<*>, dependencies: List<TaskDependency>) {
        scheduleReadyTasks(tasks = listOf(task))
    }

    private fun scheduleReadyTasks(tasks: List<Task<*>>) {
        scheduler.checkTaskMainThread()
        // Readiness that arrives after an abort or the end is dropped, so nothing new starts.
        if (aborted || ended) return

        tasks.forEach {
            setTaskState(it, 1)
        }
        if (isEnabled(LogType.D)) {
            val now = SystemClock.elapsedRealtime()
            tasks.forEach {
                readyTimes[it] = now
            }
            logD(">>> Tasks READY: ${tasks.joinToString { t -> t.tag }}")
        }
        synchronized(this@TaskContainer.lifecycleListeners) {
            this@TaskContainer.lifecycleListeners.forEach {
                // Each listener gets its own copy of the batch.
                it.onTaskReady(tasks.toList())
            }
        }
        scheduler.schedule(tasks)
    }

    /**
     * Reports the result to the callback once the execution can make no further progress.
     */
    internal fun finishIfDone() {
        // Once aborted, only tasks in state 1 or 2 keep the run open.
        if (aborted) {
            if(tasks.values.any { t ->
                    t.state == 1 || t.state == 2
                }) return
        } else {
            val it = tasks.values.groupBy { t ->
                t.state
            }
            val unfinished = it[1] != null
            val working = it[2] != null
            val pending = it[0] != null
            val failed = it[4] != null
            // State 0 tasks block the end only while no task is in state 4, because a dependant of
            // a state-4 task never becomes ready. For example, states {3, 4, 0} pass this test and
            // end in onError.
            if (unfinished || working || (pending && !failed)) return
        }

        check(!ended) { "Check failed." }

        if (isEnabled(LogType.I)) {
            logI(
                ">>>>>>>>>>>>> END EXECUTING <cost ${SystemClock.elapsedRealtime() - startTime}ms>"
            )
        }
        val cb = requireNotNull(callback)
        if(completedTasks.size == tasks.size) {
            cb.onComplete(completedTasks.values.toList())
        } else {
            val failedTasks = tasks.values.filter {
                it.state == 4
            }
            if(failedTasks.any()) {
                cb.onError(tasks.values.toList(), failedTasks)
            } else {
                // When not every task completed and none is in state 4, only an abort accounts for
                // the leftover tasks.
                check(aborted) { "Task container is not aborted, but not all tasks are ended" }
                cb.onAbort()
            }
        }
        ended = true
        scheduler.destroy()
    }

    fun cancelTask(task: Task<*>) {
        scheduler.checkTaskMainThread()
        // setTaskState requires the task to belong to this container.
        setTaskState(task, 5)

        scheduler.checkTaskMainThread()
        if (isEnabled(LogType.W)) {
            logW(">>> Task CANCELED: ${task.tag}")
        }

        synchronized(this@TaskContainer.lifecycleListeners) {
            this@TaskContainer.lifecycleListeners.forEach {
                it.onTaskCancelled(task)
            }
        }
        // A cancel may be the last outstanding event, so the end condition is checked again.
        finishIfDone()
    }

    fun abort() {
        if (!aborted) {
            // The flag is checked again on the main thread because two abort calls can both pass
            // the outer check before either post runs.
            scheduler.postInTaskMainThread {
                if (!aborted) {
                    aborted = true

                    if (isEnabled(LogType.W)) {
                        logW("Tasks is aborted, cancel all tasks ...")
                    }
                    // Only tasks in state 2 or lower are cancelled; tasks in higher states keep
                    // their state.
                    val runnable = tasks.values.filter {
                        it.state <= 2
                    }
                    runnable.forEach { t ->
                        t.container.scheduler.runInTaskMainThread(TaskCancelLambda(t))
                    }
                }
            }
        }
    }
}
