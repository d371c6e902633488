package unnamed

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * A pairing step's countdown: run once a second on [executor] (through `TaskRunnable` type 2), it
 * counts [delaySeconds] down and, once they are spent, cancels [future], shuts [executor] and calls
 * [callback]. Finding the device first cancels it the same way.
 */
class StepCountdownTask(val callback: () -> Unit) {
    var delaySeconds: Long = 0L
    lateinit var executor: ScheduledExecutorService
    var future: ScheduledFuture<*>? = null
}
