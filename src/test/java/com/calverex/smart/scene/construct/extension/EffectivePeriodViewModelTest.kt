/*
 * Builds an EffectivePeriodViewModel over a real condition repository and an in-memory Room scene
 * database, then checks that successive updateEffectiveTime calls merge into its preCondition.
 * Each call names only some of the parameters. The test expects values from earlier calls to
 * survive later ones, and expects every change to publish a new preCondition object rather than
 * alter the old one.
 */
package com.calverex.smart.scene.construct.extension

import androidx.room.Room
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.repository.DefaultConditionRepository
import com.calverex.smart.scene.repository.repository.DefaultFamilySettingRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EffectivePeriodViewModelTest {
    /**
     * The application is registered with MicroContext here, in the first field, so it is set
     * before the database and repository fields below are built.
     */
    private val context = RuntimeEnvironment.getApplication().also { MicroContext.setApplication(it) }
    private val db = Room.inMemoryDatabaseBuilder(context, SceneDataBase::class.java).allowMainThreadQueries().build()
    private val conditions = DefaultConditionRepository(
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance(), db
    )

    @Test
    fun choosingAPeriodChangesOnlyWhatIsGivenAndEmitsANewPrecondition() {
        // All three use cases run on Dispatchers.Unconfined, so their work happens inside each
        // call and the result can be read straight after it.
        val viewModel = EffectivePeriodViewModel(
            LocateCityByCoordinateUseCase(conditions, Dispatchers.Unconfined),
            LocateCityByCityIdUseCase(conditions, Dispatchers.Unconfined),
            FamilySettingUseCase(DefaultFamilySettingRepository(db), Dispatchers.Unconfined),
        )
        // The object held before any update is kept so it can be compared by identity with the one
        // held after the updates.
        val before = viewModel.preCondition.value
        viewModel.updateEffectiveTime(pCityName = "Oslo", pCityId = "7")
        viewModel.updateEffectiveTime(pTimeInterval = TimeInterval.TIME_INTERVAL_CUSTOM.value, pStart = "22:00", pEnd = "06:30")
        // The non-null assertion fails the test if the updates left the preCondition with no
        // expression.
        val expr = viewModel.preCondition.value.expr!!
        assertNotSame(before, viewModel.preCondition.value)
        // loops is "1111111" even though neither call gives it, so a field that is not passed
        // keeps the value the preCondition already held.
        assertEquals(listOf("Oslo", "7", "22:00", "06:30", "1111111", TimeInterval.TIME_INTERVAL_CUSTOM.value),
            listOf(expr.cityName, expr.cityId, expr.start, expr.end, expr.loops, expr.timeInterval))
        assertEquals("timeCheck", viewModel.preCondition.value.condType)
    }
}
