/*
 * Runs DefaultSceneRepository against an in-memory SceneDataBase and the plugin's scene service,
 * checking that each write is mirrored in the local scene table. The first test follows one
 * automation from save through switch and delete. The second keeps a type-filtered flow open and
 * checks that a sort pushes the new order into that same collection. DBUtil reads stored rows
 * directly, so local state is checked apart from the repository's own reads.
 */
package com.calverex.smart.scene.repository.repository

import androidx.room.Room
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.DBUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSceneRepositoryTest {
    private val context = RuntimeEnvironment.getApplication().also { MicroContext.setApplication(it) }
    private val db = Room.inMemoryDatabaseBuilder(context, SceneDataBase::class.java).allowMainThreadQueries().build()
    private val service = PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    /**
     * The repository gets a pedestal repository built over the same service, database and context.
     */
    private val repository = DefaultSceneRepository(service, db, context, DefaultScenePedestalRepository(service, db, context))

    @Test
    fun aNewAutomationIsSavedEnabledThenSwitchedOffAndDeleted() = runBlocking {
        // Passing null for both leading arguments saves a new scene, whose id is read from the
        // returned object.
        val id = repository.saveEditScene(null, null, NormalScene().apply { name = "Night"; ruleGenre = 2 }).id!!
        assertEquals("Night", DBUtil.getDbScene(id, db)!!.name)
        // A freshly saved scene comes back enabled.
        assertTrue(repository.getSceneDetail(null, id, false).isEnabled)

        assertTrue(repository.switchAutomation(id, true))
        assertFalse(DBUtil.getDbScene(id, db)!!.isEnabled)

        // deleteScene returns a flow, and single() requires exactly one emission, failing on none
        // or more.
        assertEquals(Result.Success(true), repository.deleteScene(null, id).single())
        assertNull(DBUtil.getDbScene(id, db))
        // The cloud no longer has it: the second delete fails and touches nothing.
        assertTrue(repository.deleteScene(null, id).single() is Result.Error)
    }

    @Test
    fun anOpenListOfOneTypeShowsTheOrderThatASortSaves() = runBlocking {
        val manual = SceneType.SCENE_TYPE_MANUAL.type
        val names = listOf("Plug off", "Lamp off")
        names.forEach { repository.saveEditScene(null, null, NormalScene().apply { name = it; ruleGenre = manual }) }
        // UNLIMITED capacity means the collector's send never suspends, whatever the test is
        // waiting on.
        val lists = Channel<List<NormalScene>>(Channel.UNLIMITED)
        // The collector runs on IO as a child of runBlocking; it has to be cancelled at the end,
        // or runBlocking waits for it forever.
        val tab = launch(Dispatchers.IO) { repository.getSimpleSceneListByType(null, manual).collect { lists.send(it) } }
        // Skips emitted lists until one matches, failing after 5000 ms. With null, both names in
        // any order match; otherwise the exact name order must match.
        suspend fun next(order: List<String?>?) = withTimeout(5000) {
            var list: List<NormalScene>
            // Lists from before the saves or the sort are dropped here, so intermediate emissions
            // don't fail the test.
            do list = lists.receive() while (list.map { it.name }.let { if (order == null) it.toSet() != names.toSet() else it != order })
            list
        }

        // The order shown first is whatever the flow emits once both scenes are present.
        val shown = next(null)
        // Saves the reverse of the shown order by scene id; the call returns true.
        assertTrue(repository.sortSceneList(null, shown.reversed().map { it.id!! }))
        // The same collection gets the new order: nothing reads the list again.
        next(shown.reversed().map { it.name })
        // Ends the open collection so runBlocking can return.
        tab.cancel()
    }
}
