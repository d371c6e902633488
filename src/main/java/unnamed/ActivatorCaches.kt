/*
 * Holds two shared, insertion-ordered maps from string keys to values of any type, one named
 * primary and one secondary.
 */
package unnamed

import java.util.LinkedHashMap

object ActivatorCaches {

    @JvmField
    val primaryCache = LinkedHashMap<String, Any>()

    @JvmField
    val secondaryCache = LinkedHashMap<String, Any>()
}
