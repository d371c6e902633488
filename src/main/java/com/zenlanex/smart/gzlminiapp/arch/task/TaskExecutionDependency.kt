/*
 * Links a dependant task to a dependency task and becomes ready when the dependency reaches state
 * 3. At construction it registers a state listener on the dependency through a lambda posted to
 * the task main thread. Readiness then fans out to every listener queued by onReady.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

class TaskExecutionDependency(
    private val dependant: Task<*>,
    private val dependency: Task<*>
) : TaskDependency {

    private val readyListeners = mutableListOf<TaskDependency.ReadyListener>()

    override var isReady: Boolean = false
        private set


    private val listener = object : Task.TaskStateListener {
        override fun onTaskStateChanged(task: Task<*>, newState: Int) {
            //在主线程回调
            if (newState == 3) {
                synchronized(readyListeners) {
                    // Readiness is one-way, so a second transition to state 3 fails this check.
                    check(!isReady)

                    isReady = true
                    readyListeners.forEach { it.onDependencyReady(this@TaskExecutionDependency) }
                    // Cleared so that each queued listener is told only once.
                    readyListeners.clear()
                }
            }
        }
    }

    init {

        synchronized(dependency.stateListeners) {
            check(!dependency.stateListeners.containsKey(listener))
            val wrapper = Task.TaskStateListenerWrapper(
                listener
            )
            dependency.stateListeners[listener] = wrapper
            dependency.container.scheduler.postInTaskMainThread(TaskAddStateListenerLambda(wrapper, dependency))
        }

    }


    override fun onReady(listener: TaskDependency.ReadyListener) {
        synchronized(readyListeners) {
            when (dependency.state) {
                3 -> {
                    // The dependency is already ready, so the listener is notified immediately on
                    // the calling thread.
                    listener.onDependencyReady(this)
                }
                // The listener is not stored here, so a dependant of a task in state 4 or 5 never
                // gets its ready call.
                4,
                5 -> {
                    // Can't do anything if the dependency failed
                }
                else -> {
                    readyListeners.add(listener)
                }
            }
        }
    }

    override fun getDependency(): Task<*> = dependency

    override fun getDependant(): Task<*> = dependant
}
