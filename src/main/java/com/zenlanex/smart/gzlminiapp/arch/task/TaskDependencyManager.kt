/*
 * Tracks one task's dependencies and notifies a single ReadyListener, the waiting container, once
 * every dependency has reported ready.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import java.util.concurrent.atomic.AtomicReference

class TaskDependencyManager(private val task: Task<*>, private val analyzer: TaskDependencyAnalyzer) : TaskDependency.ReadyListener {
    interface ReadyListener {
        fun onDependenciesReady(task: Task<*>, dependencies: List<TaskDependency>)
    }

    val unreadyDependencies = mutableListOf<TaskDependency>()
    private val readyDependencies = mutableListOf<TaskDependency>()

    val readyListener = AtomicReference<ReadyListener>()

    fun addDependency(dependency: TaskDependency) {
        // A set readyListener means waiting has begun, so the dependency list is frozen.
        check(readyListener.get() == null) { "Cannot add dependencies after waitForReady()" }

        synchronized(this) {
            unreadyDependencies.add(dependency)
            analyzer.addDependency(dependency.getDependant(), dependency.getDependency())
        }
    }

    override fun onDependencyReady(dependency: TaskDependency) {
        synchronized(this) {
            check(unreadyDependencies.remove(dependency)) { "Dependency $dependency is not in the unready list" }
            readyDependencies.add(dependency)
        }

        // Fires only when the last unready dependency arrives; a dependency reported twice fails
        // the remove check instead.
        if (unreadyDependencies.isEmpty()) {
            requireNotNull(readyListener.get()).onDependenciesReady(task, readyDependencies)
        }
    }
}
