/*
 * Runs the condition use cases against a real DefaultConditionRepository and an in-memory scene
 * database that holds no cloud data. It checks what each use case returns when nothing is there,
 * and checks the fixed list of supported condition types.
 */
package com.calverex.smart.scene.core.domain.condition

import androidx.room.Room
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class ConditionUseCasesTest {
    private val context = RuntimeEnvironment.getApplication().also { MicroContext.setApplication(it) }
    /**
     * allowMainThreadQueries lets the use cases touch the database on the test thread, which is
     * where Dispatchers.Unconfined keeps them.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, SceneDataBase::class.java).allowMainThreadQueries().build()
    private val repository = DefaultConditionRepository(
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance(), db
    )

    @Test
    fun withNoCloudConditionsOnlyTheAppsOwnTypesAreOffered() = runBlocking {
        // Loading all conditions fills repository.conditionItemList. With no cloud list, the test
        // expects exactly 99, 3, 6 and 1, in that order.
        LoadConditionAllUseCase(repository, Dispatchers.Unconfined)(Pair(null, false))
        assertEquals(listOf(99, 3, 6, 1), repository.conditionItemList.value)
        assertTrue(LoadWeatherDetailUseCase(repository, Dispatchers.Unconfined)(Triple(null, false, "temp")).getData() == null)
        // first() takes only the flow's first emission, and the test expects its data to be null.
        assertNull(LoadEditDeviceDetailUseCase(repository, Dispatchers.Unconfined)("lock").first().getData())
        // An empty city list is not cached, so the next call asks again.
        assertTrue(LoadCityListUseCase(repository, Dispatchers.Unconfined)("CN").getData()!!.isEmpty())
    }

    @Test
    fun supportedTypesCoverTheKindsTheDetailDraws() = runBlocking {
        // getData()!! fails the test if the use case reports no data.
        val types = LoadSupportCondition(Dispatchers.Unconfined)(Unit).getData()!!
        assertTrue(types.containsAll(listOf(1, 3, 6, 10, 99, 32768)))
        assertTrue(4 !in types)
        // The test requires both support use cases to return equal lists, so a type added to one
        // has to be added to the other.
        assertEquals(types, LoadSupportConditionType(Dispatchers.Unconfined)(Unit).getData())
    }
}
