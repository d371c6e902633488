package com.zenlanex.smart.gzlminiapp.arch.task

/**
 * A dependency of one [Task] on another, see [TaskExecutionDependency].
 */
interface TaskDependency {

    /**
     * Called once, when the dependency becomes ready.
     */
    fun interface ReadyListener {
        fun onDependencyReady(dependency: TaskDependency)
    }

    fun onReady(listener: ReadyListener)

    val isReady: Boolean
    fun getDependency(): Task<*>
    fun getDependant(): Task<*>
}
