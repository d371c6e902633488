package androidx.datastore.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.android.HandlerContext

/**
 * Disposable handle whose work is picked by [kind]: 0 detaches a callback from the shared
 * file observer of a path, any other value hands [target] and [argument] to the handler context.
 */
class a_2(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : DisposableHandle {

    override fun dispose() {
        when (kind) {
            0 -> {
                val path = target as String
                val observer = argument as Function1<*, *>
                // The removal, the emptiness check and dropping the path from the map all run
                // under MulticastFileObserver.b, so they act as one step.
                synchronized(MulticastFileObserver.b) {
                    val observers = MulticastFileObserver.c
                    // No entry for the path means nothing to detach, so disposing again does
                    // nothing.
                    val multicast = observers[path] as MulticastFileObserver?
                    if (multicast != null) {
                        multicast.a.remove(observer)
                        // The last callback for this path is gone: stop watching the file.
                        if (multicast.a.isEmpty()) {
                            observers.remove(path)
                            multicast.stopWatching()
                        }
                    }
                }
            }
            else -> HandlerContext.F(target as HandlerContext, argument as Runnable)
        }
    }
}
