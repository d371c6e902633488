/*
 * Links one task's output to another task's input. At construction it subscribes to the output,
 * copies each delivered value into the input, then marks itself ready and notifies listeners
 * queued through onReady; the dependant is the input's owner and the dependency is the output's
 * owner.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import com.zenlanex.smart.gzlminiapp.arch.VALUE_UNSET

/**
 * 将一个任务的输出结果设置成另外一个任务的输入参数，从而在两个任务之间建立依赖关系
 * */
internal class TaskOutputDependency<T>(
    private val taskInput: Task.Input<*>,
    private val taskOutput: Task.Output<*>) : TaskDependency {
    override fun getDependant(): Task<*> = taskInput.owner
    override fun getDependency(): Task<*> = taskOutput.owner

    val output: Task.Output<*> get() = taskOutput

    private var ready: Boolean = false
    private val listeners: ArrayList<TaskDependency.ReadyListener> = arrayListOf()

    override val isReady: Boolean
        get() = ready

    /**
     * The listeners lock means a listener is either called at once if already ready, or queued
     * before the delivery loop runs, so none is missed.
     */
    override fun onReady(listener: TaskDependency.ReadyListener) {
        synchronized(listeners) {
            if (isReady) {
                listener.onDependencyReady(this)
            } else {
                listeners.add(listener)
            }
        }
    }

    init {
        val outputSubscription: Task.Output.Subscription<Any?> = object: Task.Output.Subscription<Any?> {
            override fun onOutputAvailable(output: Any?) {
                taskInput.value = output
                synchronized(listeners) {
                    // A second delivered value throws IllegalStateException, because the
                    // dependency can become ready only once.
                    check (!ready)
                    ready = true
                    for (l: TaskDependency.ReadyListener in listeners) {
                        l.onDependencyReady(this@TaskOutputDependency)
                    }
                    listeners.clear()
                }
            }

            // On error the input is marked invalid and holds the Throwable as its value, while
            // ready stays false and queued listeners are not called.
            override fun onOutputError(error: Throwable) {
                check (taskInput.value === VALUE_UNSET) { "Task input already has a value: ${taskInput.value}" }
                taskInput.invalid = true
                taskInput.value = error
            }
        }
        @Suppress("UNCHECKED_CAST")
        (taskOutput.subscriptions as MutableList<Task.Output.Subscription<Any?>>).add(outputSubscription)
    }
}
