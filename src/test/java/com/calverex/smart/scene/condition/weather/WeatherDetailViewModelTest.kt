/*
 * Edits a humidity weather condition through WeatherDetailViewModel. The condition repository
 * answers only getWeatherCondition, and the family setting repository throws on any call. Loading
 * the edited condition checks the stored enum value and shows the stored city. Updating the value
 * and the city, then saving at index 0, must write the new choice, city id and city name into the
 * scene. The use cases share Dispatchers.Unconfined and in-memory scene repositories, so only
 * main-looper posts need idling.
 */
package com.calverex.smart.scene.condition.weather

import android.os.Looper
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.condition.WeatherEnumData
import com.calverex.smart.scene.model.condition.WeatherValueData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.repository.api.ConditionRepository
import com.calverex.smart.scene.repository.api.FamilySettingRepository
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import com.calverex.smart.scene.repository.repository.DefaultEditSceneRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherDetailViewModelTest {
    /**
     * reified lets T::class.java name the proxied interface; the proxy passes only the method name
     * to answer, so arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun anEditedHumidityConditionShowsItsValueAndSavesTheNewChoiceForTheCity() {
        // An enum-typed weather item offering two choices, "dry" and "wet".
        val humidity = WeatherData(3, "humidity", null, DatapointType.DATAPOINT_TYPE_ENUM, "Humidity",
            WeatherValueData(0, emptyList(), "", 0, 0, 1),
            listOf(WeatherEnumData("dry", "Dry"), WeatherEnumData("wet", "Wet")))
        // Every call other than getWeatherCondition throws, with the method name as its message.
        val conditions = fake<ConditionRepository> { if (it == "getWeatherCondition") listOf(humidity) else error(it) }
        val pedestal = DefaultEditScenePedestalRepository()
        val scenes = DefaultEditSceneRepository(pedestal)
        // The stored condition says humidity equals "wet" for city id c1, named Oslo.
        pedestal.setEditScene(NormalScene().apply {
            this.conditions = listOf(SceneCondition().apply {
                entityType = 3; entityId = "c1"; entitySubIds = "humidity"
                expr = listOf<Any>(listOf("\$humidity", "==", "wet")); extraInfo = ConditionExtraInfo().apply { cityName = "Oslo" }
            })
        })
        val io = Dispatchers.Unconfined
        // The family setting repository throws on any call, so the test fails if the load or save
        // path reads family settings.
        val viewModel = WeatherDetailViewModel(
            LocateCityByCoordinateUseCase(conditions, io), LoadWeatherDetailUseCase(conditions, io),
            LoadEditWeatherDetailUseCase(conditions, io), UpdateEditConditionUseCase(scenes, io),
            UpdateEditStatusConditionUseCase(scenes, io), LoadEditSceneUseCase(scenes, io),
            LoadEditStatusConditionsUseCase(scenes, io), FamilySettingUseCase(fake<FamilySettingRepository> { error(it) }, io),
        )
        // The condition is loaded from index 0 as a trigger-style weather condition.
        viewModel.loadWeatherData(WeatherType.WEATHER_TYPE_HUMIDITY, 0, CONDITION_STYLE_TRIGGER)
        shadowOf(Looper.getMainLooper()).idle()
        // The enum choices keep their order, and only "wet", the value in the stored expression,
        // is checked.
        assertEquals(listOf(false, true), viewModel.weatherData.value?.enumData?.map { it.checked })
        // The city name comes from the stored condition's extra info.
        assertEquals("Oslo", viewModel.locationCity.value?.city)

        // Picks "dry"; the saved expression should now compare against it.
        viewModel.updateEnumWeatherData("dry")
        // The new city carries id c2 and name Bergen; the other fields are left empty.
        viewModel.updateLocationCity(LocationCity("", "", "Bergen", "c2", ""))
        // The same index and style as the load, so the save replaces the stored condition.
        viewModel.saveWeatherCondition(0, WeatherType.WEATHER_TYPE_HUMIDITY, CONDITION_STYLE_TRIGGER)
        shadowOf(Looper.getMainLooper()).idle()
        val saved = pedestal.editScene.value?.conditions.orEmpty().single()
        // entityId takes the new city id, extra info takes its name, and the expression is rebuilt
        // with "dry" in place of "wet".
        assertEquals(listOf<Any?>("c2", "Bergen", listOf(listOf("\$humidity", "==", "dry"))), listOf(saved.entityId, saved.extraInfo?.cityName, saved.expr))
    }
}
