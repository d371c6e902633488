/*
 * Models one unit of work that a TaskContainer schedules, tracks and logs. Inputs either take a
 * value directly or bind to another task's Output, and binding registers a dependency with the
 * task's dependency manager. The container calls start(), which sets RUNNING, notifies lifecycle
 * listeners and calls execute(). The subclass later calls dispatchComplete or dispatchError. Both
 * run on the task main thread, let only the first finish take effect, publish to the output and
 * its subscribers, update state, notify listeners, call finishIfDone and then the hooks. A cancel
 * request is a flag that start and every dispatch path check.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import android.os.SystemClock
import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET
import com.zenlanex.smart.gzlminiapp.arch.checkTaskMainThread
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty

abstract class Task<T>(internal val container: TaskContainer) {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TaskState {
        companion object {
            const val WAITING = 0
            const val READY = 1
            const val RUNNING = 2
            const val COMPLETE = 3
            const val ERROR = 4
            const val CANCELLED = 5
        }
    }

    class Input<T>(val owner: Task<*>) {
        /**
         * When true, getValueOrNull returns null and requireValue throws, even if a value was
         * assigned.
         */
        var invalid = false

        internal var dependency: TaskOutputDependency<*>? = null

        /**
         * Starts as the VALUE_UNSET sentinel; the setter allows exactly one assignment and throws
         * IllegalStateException on a second one.
         */
        var value: Any? = VALUE_UNSET
            public set(value) {
                check(field === VALUE_UNSET) { "Task input already has a value: $field" }
                field = value
            }

        /**
         * Only allowed before a value is assigned; the bound output then becomes this input's
         * dependency.
         */
        fun bindOutput(taskOutput: Task.Output<*>) {
            check(value === VALUE_UNSET) { "Task input already has a value" }

            val dependency = TaskOutputDependency<T>(this, taskOutput)
            this@Input.owner.dependencyManager.addDependency(dependency)
            this@Input.dependency = dependency
        }

        @Suppress("UNCHECKED_CAST")
        fun getValueOrNull(): T? = value.takeIf { it !== VALUE_UNSET && !invalid } as T?

        @Suppress("UNCHECKED_CAST")
        fun requireValue(): T {
            // The property is read once into a local, so the check and the cast see the same
            // value.
            val value = value
            check(value !== VALUE_UNSET && !invalid) { "Task input value is not set" }
            return value as T
        }

        fun getOrThrow(): T = requireValue()

        operator fun invoke(): T = requireValue()

        /**
         * Renamed on the JVM because the erased setValue(Object) would clash with the value
         * property's setter.
         */
        @JvmName("assignValue")
        fun setValue(newValue: T) {
            value = newValue
        }

        override fun toString(): String {
            return "Input@${owner.tag}(" +
                    "value=$value, " +
                    "required=true, " +
                    "dependency=${dependency?.output ?: "none"})"
        }
    }

    class Output<T>(val owner: Task<*>) {
        /**
         * Holds the result on success, or the Throwable on failure with failed set to true.
         */
        var value: Any? = VALUE_UNSET
            internal set

        var failed: Boolean = false

        val subscriptions = ArrayList<Subscription<T>>()

        override fun toString(): String = "Output@${owner.tag}(value=$value, subscriptions=${subscriptions.size})"

        interface Subscription<T> {
            fun onOutputAvailable(value: T)

            fun onOutputError(error: Throwable)
        }
    }

    // Creates the output lazily and stores it on the enclosing task.
    internal inner class OutputDelegate<R> {
        /**
         * The delegate is an inner class, so it reads and writes the enclosing task's output
         * field, and output2 sees the same instance.
         */
        operator fun getValue(thisRef: Task<*>, property: KProperty<*>): Output<*> = resolveOutput(thisRef)

        fun resolveOutput(thisRef: Task<*>): Output<*> =
            output ?: synchronized(this) {
                output ?: Output<R>(thisRef).also { output = it }
            }
    }

    class InputDelegate<T> {
        private var input: Input<T>? = null

        /**
         * Creates the Input on first access under the delegate's lock and returns the same
         * instance afterwards.
         */
        operator fun getValue(thisRef: Task<*>, property: KProperty<*>): Input<T> {
            return input ?: synchronized(this) {
                input ?: Input<T>(thisRef).also { input = it }
            }
        }
    }

    fun interface TaskStateListener {
        fun onTaskStateChanged(task: Task<*>, @TaskState newState: Int)
    }

    /**
     * Forwards a state only when it differs from the last one forwarded; the first call always
     * passes because lastState starts null.
     */
    class TaskStateListenerWrapper(val wrapped: TaskStateListener) : TaskStateListener {
        private var lastState: Int? = null

        override fun onTaskStateChanged(task: Task<*>, newState: Int) {
            if (lastState == newState) return
            lastState = newState

            wrapped.onTaskStateChanged(task, newState)
        }
    }

    /**
     * Identity hash, used as the key in container.completedTasks; it is not guaranteed unique.
     */
    internal val id: Int = System.identityHashCode(this)

    /**
     * Keeps the last four decimal digits, e.g. id 123456789 in class Foo gives "Foo(6789)".
     */
    internal val tag = "${javaClass.simpleName}(${id % 10000})"


    internal val dependencyManager: TaskDependencyManager by lazy {
        TaskDependencyManager(this, container.dependencyAnalyzer)
    }

    /**
     * Returns the stored output, or creates it through the registered delegate; null when no
     * output delegate exists, and then nothing is published.
     */
    internal val output2: Output<*>?
        get() = output ?: outputDelegate.get()?.resolveOutput(this)

    internal val outputDelegate: AtomicReference<OutputDelegate<*>?> = AtomicReference(null)

    @Volatile
    internal var output: Output<*>? = null
        private set

    /**
     * Maps each listener to its deduplicating wrapper; callers synchronize on this map when
     * iterating it.
     */
    internal val stateListeners = LinkedHashMap<TaskStateListener, TaskStateListenerWrapper>()

    @Volatile
    internal var state: Int = TaskState.WAITING

    /**
     * Set by the first dispatch that runs; any later complete, error or cancel dispatch returns at
     * once.
     */
    @Volatile
    internal var finished: Boolean = false

    @Volatile
    internal var cancelRequested: Boolean = false

    fun dependsOn(vararg tasks: Task<*>) {
        tasks.forEach { dependencyManager.addDependency(TaskExecutionDependency(this, it)) }
    }

    internal fun start() {
        // A cancel requested before the task starts skips execute entirely.
        if (cancelRequested) {
            dispatchCanceled()
            return
        }

        container.scheduler.checkTaskMainThread()

        container.setTaskState(this, TaskState.RUNNING)

        // The start time is recorded only when info logging is on; otherwise the completion log
        // treats it as 0.
        if (container.isEnabled(LogType.I)) {
            container.pendingMap[this] = SystemClock.elapsedRealtime()
            container.logI(">>> Task STARTED: $tag")
        }

        synchronized(container.lifecycleListeners) {
            container.lifecycleListeners.forEach { it.onTaskStart(this) }
        }

        execute()
    }

    abstract fun execute()

    fun dispatchComplete(result: T) = container.scheduler.runInTaskMainThread {
        if (finished) return@runInTaskMainThread
        finished = true

        // A cancel that arrives while the task runs throws the result away and skips output, state
        // and listener updates.
        if (cancelRequested) {
            container.cancelTask(this)
            onFinished()
            return@runInTaskMainThread
        }

        output2?.let {
            check(it.value === VALUE_UNSET) { "Task output already has a value" }

            // The value is stored before subscribers are notified, so they can already read it
            // from the output.
            it.value = result

            // Notify all subscribers
            it.subscriptions.forEach { subscription ->
                @Suppress("UNCHECKED_CAST")
                val typedSubscription = subscription as Output.Subscription<T>
                typedSubscription.onOutputAvailable(result)
            }
        }
        container.scheduler.checkTaskMainThread()

        container.setTaskState(this, TaskState.COMPLETE)

        container.completedTasks[id] = this

        if (container.isEnabled(LogType.I)) {
            // Example: ready at 100, started at 150, completed at 400 gives "ready: 50ms, execute:
            // 250ms".
            container.logI(
                ">>> Task COMPLETED: $tag, " +
                        "ready: ${(container.pendingMap[this] ?: 0L) - (container.readyTimes[this] ?: 0L)}ms, " +
                        "execute: ${SystemClock.elapsedRealtime() - (container.pendingMap[this] ?: 0L)}ms"
            )
        }
        synchronized(container.lifecycleListeners) {
            container.lifecycleListeners.forEach { it.onTaskComplete(this, result) }
        }
        // Runs before onComplete and onFinished, so the container sees this task as done before
        // the hooks run.
        container.finishIfDone()

        onComplete(result)
        onFinished()
    }

    fun dispatchError(error: Throwable) = container.scheduler.runInTaskMainThread {
        if (finished) return@runInTaskMainThread
        finished = true

        if (cancelRequested) {
            container.cancelTask(this)
            onFinished()
            return@runInTaskMainThread
        }

        // Failure is published the same way as success, but onComplete is never called on this
        // path.
        output2?.let {
            check(it.value === VALUE_UNSET) { "Task output already has a value" }

            it.failed = true
            it.value = error

            // Notify all subscribers
            it.subscriptions.forEach { subscription ->
                subscription.onOutputError(error)
            }
        }

        container.scheduler.checkTaskMainThread()

        container.setTaskState(this, TaskState.ERROR)

        if (container.isEnabled(LogType.E)) {
            container.logE(">>> Task ERROR: $tag, error: ${error.message}")
        }
        synchronized(container.lifecycleListeners) {
            container.lifecycleListeners.forEach { it.onTaskError(this, error) }
        }
        container.finishIfDone()

        onFinished()
    }

    internal open fun onComplete(result: T) {}

    open fun onFinished() {}

    /**
     * Marks the task finished; container.cancelTask and onFinished run only when a cancel was
     * requested.
     */
    internal fun dispatchCanceled() = container.scheduler.runInTaskMainThread {
        if (finished) return@runInTaskMainThread
        finished = true

        if (cancelRequested) {
            container.cancelTask(this)
            onFinished()
            return@runInTaskMainThread
        }
    }

    /**
     * Atomically installs the single output delegate; a second call throws, and the loop retries
     * only if the slot was cleared between the failed swap and the read.
     */
    internal fun createOutputDelegate(): OutputDelegate<*> {
        val delegate = OutputDelegate<T>()

        while (true) {
            if (outputDelegate.compareAndSet(null, delegate)) {
                return delegate
            }
            if (outputDelegate.get() != null) {
                error("Only one output property is allowed")
            }
        }
    }
}
