/*
 * Runs argument and query tasks against one SmartCacheRelationManager and checks that the last
 * argument selects the operation and the value type it needs.
 */
package app.cache.relation

import com.calverex.sdk.device.cache.SmartCacheRelationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CacheRelationTasksTest {
    /**
     * One manager is shared by all the tasks, so each run sees the earlier runs' changes.
     */
    private val manager = SmartCacheRelationManager()

    @Test
    fun operationPicksTheManagerCallAndTheValueItsCastNeeds() {
        CacheRelationArgTask(manager, 1, "home", 0, arrayOf("d1", "d2"), 0).run()
        // Adding d1 again through a set does not duplicate it; the next query lists d1, d2, d3.
        CacheRelationArgTask(manager, 1, "home", 0, linkedSetOf("d3", "d1"), 2).run()
        assertEquals(listOf("d1", "d2", "d3"), CacheRelationQueryTask(manager, 1, "home", 0, 0).run())
        assertEquals(true, CacheRelationQueryTask(manager, 1, "home", 0, 1).run())
        assertEquals(false, CacheRelationQueryTask(manager, 2, "home", 0, 1).run())
        // Operation 1 with ids returns only the ids already cached, here d2, and removes nothing.
        assertEquals(listOf("d2"), CacheRelationArgTask(manager, 1, "home", 0, arrayOf("x", "d2"), 1).run())
        // a set where ids are expected, and ids where a set is, fail when run
        assertThrows(ClassCastException::class.java) { CacheRelationArgTask(manager, 1, "home", 0, linkedSetOf("d4"), 0).run() }
        assertThrows(ClassCastException::class.java) { CacheRelationArgTask(manager, 1, "home", 0, arrayOf("d4"), 5).run() }
        // The failed runs leave the cache as it was.
        assertEquals(listOf("d1", "d2", "d3"), CacheRelationQueryTask(manager, 1, "home", 0, 0).run())
    }
}
