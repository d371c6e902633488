/*
 * Tests TaskContainer's dependency order on a chain where C depends on B and B on A. Each Step
 * records its name in ran, then reports completion or an error. Outcome turns the container's
 * three callbacks into a latch the test waits on. A clean run records A, B, C in order, while a
 * failure in B stops the run before C starts.
 */
package com.zenlanex.smart.gzlminiapp.arch

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskContainerTest {
    /**
     * Synchronized because steps may record from the scheduler's thread while the test thread
     * reads the list.
     */
    private val ran = Collections.synchronizedList(mutableListOf<String>())

    private inner class Step(c: TaskContainer, val name: String, val fail: Boolean = false) : Task<String>(c) {
        override fun execute() {
            ran.add(name)
            if (fail) dispatchError(IllegalStateException(name)) else dispatchComplete(name)
        }
    }

    private class Outcome : TaskContainer.ExecutionCallback {
        val done = CountDownLatch(1)
        var completed = -1
        var failed: List<Task<*>> = emptyList()
        /**
         * Each callback counts down the single latch, so whichever one ends the run releases the
         * waiting test; completed stays -1 unless onComplete ran.
         */
        override fun onAbort() = done.countDown()
        override fun onComplete(tasks: List<Task<*>>) { completed = tasks.size; done.countDown() }
        override fun onError(tasks: List<Task<*>>, failedTasks: List<Task<*>>) { failed = failedTasks; done.countDown() }
    }

    private fun run(failB: Boolean): Outcome {
        val container = TaskContainer(LooperTaskScheduler())
        val added = CountDownLatch(1)
        // The test waits on added before calling execute, so all tasks and their dependencies
        // exist when the run starts.
        container.setup { c ->
            val a = c.addTask { Step(it, "A") }
            val b = c.addTask { Step(it, "B", failB) }
            val d = c.addTask { Step(it, "C") }
            // The variable names differ from the step names: d is step C, so this makes C wait for
            // B.
            d.dependsOn(b)
            b.dependsOn(a)
            added.countDown()
        }
        assertTrue(added.await(5, TimeUnit.SECONDS))
        val outcome = Outcome()
        container.execute(outcome)
        assertTrue(outcome.done.await(5, TimeUnit.SECONDS))
        return outcome
    }

    @Test
    fun tasksRunAfterWhatTheyDependOn() {
        val outcome = run(failB = false)
        assertEquals(listOf("A", "B", "C"), ran)
        assertEquals(3, outcome.completed)
    }

    @Test
    fun aFailedTaskEndsTheRunAndItsDependantsNeverStart() {
        val outcome = run(failB = true)
        assertEquals(listOf("A", "B"), ran)
        assertEquals(1, outcome.failed.size)
    }
}
