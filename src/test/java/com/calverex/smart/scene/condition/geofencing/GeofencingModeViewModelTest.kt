/*
 * Drives GeofencingModeViewModel against in-memory scene repositories. The pedestal holds the
 * scene being edited and the use cases run on Dispatchers.Unconfined. Loading a condition checks
 * the mode named in the third element of its expression. Picking a mode unchecks the others, and
 * saving writes the condition back at its index. The main looper is idled after each load and save
 * so posted state changes arrive before they are read.
 */
package com.calverex.smart.scene.condition.geofencing

import android.os.Looper
import com.calverex.scene.core.protocol.b.usualimpl.GeofenceConditionBuilder
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.scene.pedestal.utils.SceneBuildUtil
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GeofencingModeViewModelTest {
    /**
     * The shared pedestal is where the scene is seeded and where the saved conditions are read
     * back.
     */
    private val pedestal = DefaultEditScenePedestalRepository()
    private val scenes = DefaultEditSceneRepository(pedestal)
    /**
     * With Unconfined the use cases run on the calling thread, so only main-looper posts remain
     * pending.
     */
    private val viewModel = GeofencingModeViewModel(
        UpdateEditConditionUseCase(scenes, Dispatchers.Unconfined), LoadEditSceneUseCase(scenes, Dispatchers.Unconfined)
    )

    /**
     * Lists the types of the checked modes, in list order.
     */
    private fun checked() = viewModel.geofencingModes.value.filter { it.checked }.map { it.type }

    @Test
    fun theEditedFenceTypeIsCheckedAndAPickedModeReplacesItInTheScene() {
        pedestal.setEditScene(NormalScene().apply {
            // The third element of the expression, "exit", is the mode the load is expected to
            // check.
            conditions = listOf(SceneCondition().apply { entityType = 10; expr = listOf<Any>(listOf("\$geofence", "==", "exit")) })
        })
        viewModel.loadGeofenceCondition(0, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(GeofencingType.GEOFENCING_TYPE_EXIT), checked())

        // Picking another mode leaves only that one checked.
        viewModel.updateGeofencingModes(GeofencingType.GEOFENCING_TYPE_ENTER)
        assertEquals(listOf(GeofencingType.GEOFENCING_TYPE_ENTER), checked())

        // The expression of this built condition ends in "enter", which the saved-condition check
        // reads at index 2.
        val fence = SceneBuildUtil.buildCondition("geofence", GeofenceConditionBuilder(200, 30.1, 120.2, "Home", "enter"))
        // Saving at index 0 replaces the seeded exit condition; single() below fails if the save
        // appended one instead.
        viewModel.saveGeoCondition(SceneCondition(fence).apply { entityName = "Home" }, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val saved = pedestal.editScene.value?.conditions.orEmpty().single()
        // The entity type 10 and the name set here both survive the save.
        assertEquals(listOf<Any?>(10, "Home", "enter"), listOf(saved.entityType, saved.entityName, (saved.expr.first() as List<*>)[2]))
    }

    @Test
    fun aShortOrUnknownFenceExpressionChecksNothing() {
        pedestal.setEditScene(NormalScene().apply {
            conditions = listOf(
                SceneCondition().apply { entityType = 10; expr = listOf<Any>(listOf("\$geofence", "==")) },
                SceneCondition().apply { entityType = 10; expr = listOf<Any>(listOf("\$geofence", "==", "nearby")) },
            )
        })
        // Each load starts from a fresh reading of the condition at its index.
        viewModel.loadGeofenceCondition(0, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<GeofencingType>(), checked())
        viewModel.loadGeofenceCondition(1, "")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<GeofencingType>(), checked())
    }
}
