/*
 * Holds a callback with a one-thread scheduled executor, its pending future, and a 45-second
 * default delay.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class TimeoutTimer(
    val callback: () -> Unit
) {
    var executor: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1)
    var future: ScheduledFuture<*>? = null
    var delaySeconds: Long = 45
}
