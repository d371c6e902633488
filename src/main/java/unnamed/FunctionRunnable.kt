/*
 * Adapts a no-argument function to a Runnable, invoking it on each run.
 */
package unnamed

import kotlin.jvm.functions.Function0

class FunctionRunnable(private val function: Function0<*>, private val kind: Int) : Runnable {
    override fun run() {
        function.invoke()
    }
}
