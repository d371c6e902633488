/*
 * Adds a guard that throws IllegalStateException unless the caller is on the scheduler's task main
 * thread.
 */
@file:JvmName("TaskSchedulerKt")

package com.zenlanex.smart.gzlminiapp.arch

inline fun TaskScheduler.checkTaskMainThread() {
    check(isCurrentTaskMainThread()) { "Operation must be run in the task main thread." }
}
