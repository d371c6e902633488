/*
 * Holds one process-wide concurrent map, keyed and valued by any object.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ActivatorRegistry {
    @JvmField
    val registry = ConcurrentHashMap<Any, Any>()
}
