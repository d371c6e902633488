/*
 * Checks DefaultLogRepository's cache of action run details in an in-memory SceneDataBase. A
 * cached row is read back by its action id, and refreshing an event's detail list from the
 * plugin's scene service replaces that event's cached rows with what the service returns.
 */
package com.calverex.smart.scene.repository.repository

import androidx.room.Room
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.db.LogEntity
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.RelationUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultLogRepositoryTest {
    /**
     * MicroContext gets the application before the database and the plugin service are created
     * from it.
     */
    private val context = RuntimeEnvironment.getApplication().also { MicroContext.setApplication(it) }
    private val db = Room.inMemoryDatabaseBuilder(context, SceneDataBase::class.java).allowMainThreadQueries().build()
    /**
     * The scene service comes from the plugin registered for IThingNewScenePlugin.
     */
    private val service = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    private val repository = DefaultLogRepository(service, db)

    @Test
    fun aRunsCachedDetailIsReadByActionAndReplacedOnRefresh() = runBlocking {
        // The cached row is stored under the relation id that RelationUtil gives at this point.
        val rid = RelationUtil.getRelationId()
        db.logFstDao().insert(LogEntity(actionId = "a1", detail = listOf(LogDetail()), relationId = rid, eventId = "e1"))
        // The single-argument read finds the one cached detail by its action id.
        assertEquals(1, repository.getExecuteLogDetail("a1")!!.size)
        // An action with no cached row gives an empty list, not null.
        assertTrue(repository.getExecuteLogDetail("missing")!!.isEmpty())

        // The cloud holds no action runs for e1 now: the refresh drops the stale cached row.
        assertTrue(repository.getExecuteLogDetailList(null, "e1", 0, 1, 0).isEmpty())
        // After the refresh, reading by action and event finds nothing cached for e1.
        assertTrue(repository.getExecuteLogDetail("a1", "e1")!!.isEmpty())
    }
}
