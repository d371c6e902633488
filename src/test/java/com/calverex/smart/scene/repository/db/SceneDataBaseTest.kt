/*
 * Exercises the scene DAO of SceneDataBase on an in-memory Room database that is built per test
 * instance and closed after each test. Rows are made by copying a NormalScene into a SceneEntity
 * through updateFields and read back through mapToNormalScene. That covers the mapping in both
 * directions, the queries filtered by owner and rule genre, and the row counts the deletes return.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.Room
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneDataBaseTest {
    /**
     * allowMainThreadQueries lets the DAO be called directly on the test thread, where Room would
     * otherwise reject the queries.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SceneDataBase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.sceneFtsDao()

    @After
    fun close() = db.close()

    /**
     * Builds an entity owned by owner, with the genre's type value, a single room "7" and the name
     * "scene " plus the id.
     */
    private fun row(id: String, owner: String, genre: SceneType, index: Int) = SceneEntity(index = index).apply {
        updateFields(NormalScene(id = id, ownerId = owner, name = "scene $id").apply {
            ruleGenre = genre.type
            roomIds = listOf("7")
        })
    }

    @Test
    fun savedScenesComeBackByHomeAndKind() {
        dao.insertAll(listOf(row("a", "h1", SceneType.SCENE_TYPE_MANUAL, 0), row("b", "h1", SceneType.SCENE_TYPE_AUTOMATION, 1), row("c", "h2", SceneType.SCENE_TYPE_MANUAL, 0)))
        // Only a matches both owner h1 and the manual type: b has another genre and c another
        // owner.
        val manual = dao.getScenesByType("h1", SceneType.SCENE_TYPE_MANUAL.type).map { it.mapToNormalScene() }
        assertEquals(listOf("a"), manual.map { it.id })
        assertEquals("scene a", manual[0].name)
        assertEquals(listOf("7"), manual[0].roomIds)
        // getAllScenes returns both of h1's scenes, whatever their kind, in the order a then b,
        // and none of h2's.
        assertEquals(listOf("a", "b"), dao.getAllScenes("h1").map { it.sceneId })
        assertEquals(SceneType.SCENE_TYPE_AUTOMATION, dao.searchScene("b")!!.sceneType())
    }

    @Test
    fun deletingRemovesOnlyTheNamedScenesOrTheHomesScenes() {
        dao.insertAll(listOf(row("a", "h1", SceneType.SCENE_TYPE_MANUAL, 0), row("b", "h1", SceneType.SCENE_TYPE_MANUAL, 1), row("c", "h2", SceneType.SCENE_TYPE_MANUAL, 0)))
        // deleteScene returns the number of rows it removed.
        assertEquals(1, dao.deleteScene("a"))
        assertNull(dao.searchScene("a"))
        // An unknown id removes nothing and returns 0 rather than failing.
        assertEquals(0, dao.deleteBatchScene(listOf("zz")))
        // With a already gone, only b is left in h1, so deleteAll reports 1 and leaves h2's c in
        // place.
        assertEquals(1, dao.deleteAll("h1"))
        assertTrue(dao.getAllScenes("h1").isEmpty())
        assertEquals(listOf("c"), dao.getAllScenes("h2").map { it.sceneId })
    }
}
