package com.calverex.smart.scene.condition.weather.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.model.condition.ConditionExtraInfo
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One weather condition being set or edited: the city it is about, its kind, the value chosen
 * (or the number and operator), and saving it into the edited scene as a trigger or a status
 * condition.
 */
@HiltViewModel
class WeatherDetailViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadWeatherDetailUseCase: LoadWeatherDetailUseCase,
    private val loadEditWeatherDetailUseCase: LoadEditWeatherDetailUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
) : ViewModel() {

    private val _locationCity = MutableStateFlow<LocationCity?>(null)
    val locationCity: StateFlow<LocationCity?> = _locationCity

    private val _weatherData = MutableStateFlow<WeatherDetailData?>(null)
    val weatherData: StateFlow<WeatherDetailData?> = _weatherData

    /** The sunrise/sunset offset last picked; 16 is the sun event itself. */
    var sunTimer: Int = SUN_EVENT

    fun loadTempData(index: Int, conditionGenre: Int) =
        loadWeatherData(WeatherType.WEATHER_TYPE_TEMP, index, conditionGenre)

    /** The kind's values for a new condition, or the condition at [index] of the edited scene. */
    fun loadWeatherData(type: WeatherType, index: Int, conditionGenre: Int) {
        viewModelScope.launch {
            val edited = if (index < 0) null else editedConditions(conditionGenre).getOrNull(index)
                ?.takeIf { it.entitySubIds == type.type }
            val kind = loadWeatherDetailUseCase(Triple(RelationUtil.getRelationId(), ConfigUtil.isFahrenheit(), type.type)).getData()
                ?: loadEditWeatherDetailUseCase(type.type).first().getData()
                ?: return@launch
            edited?.extraInfo?.cityName?.let { name ->
                _locationCity.value = LocationCity().apply { city = name; cityId = edited.entityId }
            }
            _weatherData.value = detailOf(kind, edited?.let { comparison(it) })
        }
    }

    private suspend fun editedConditions(conditionGenre: Int): List<SceneCondition> =
        if (conditionGenre == CONDITION_STYLE_STATUS) {
            loadEditStatusConditionsUseCase(Unit).first().getData()?.conditions.orEmpty()
        } else {
            loadEditSceneUseCase(Unit).first().getData()?.conditions.orEmpty()
        }

    /** The operator and value of a saved condition's first comparison. */
    private fun comparison(condition: SceneCondition): Pair<String, String>? =
        (condition.expr?.firstOrNull() as? List<*>)?.takeIf { it.size >= 3 }?.let { it[1].toString() to it[2].toString() }

    private fun detailOf(kind: WeatherData, saved: Pair<String, String>?): WeatherDetailData {
        val enums = kind.weatherEnumList.takeIf { it.isNotEmpty() }?.map {
            it.copy(isSelected = saved?.second == it.weatherSubType)
        }
        val value = if (enums == null) {
            val number = saved?.second?.toIntOrNull()
            kind.weatherValue.copy(
                value = number ?: kind.weatherValue.value,
                operators = kind.weatherValue.operators.map { (op, checked) -> op to if (saved != null) op == saved.first else checked },
            )
        } else null
        return WeatherDetailData(kind.entityType, kind.entitySubId, kind.entityName, enums, value)
    }

    /** A tapped value becomes the only chosen one; a sun event keeps the offset given with it. */
    fun updateEnumWeatherData(weatherSubType: String, timer: Int? = null) {
        val data = _weatherData.value ?: return
        _weatherData.value = data.copy(enumData = data.enumData?.map {
            it.copy(isSelected = it.weatherSubType == weatherSubType, sunTimer = if (it.weatherSubType == weatherSubType) timer else null)
        })
    }

    fun changeValueOperator(operator: String) {
        val data = _weatherData.value ?: return
        val value = data.valueData ?: return
        _weatherData.value = data.copy(valueData = value.copy(operators = value.operators.map { (op, _) -> op to (op == operator) }))
    }

    fun updateTempValue(value: Int) {
        val data = _weatherData.value ?: return
        _weatherData.value = data.copy(valueData = data.valueData?.copy(value = value))
    }

    fun updateLocationCity(city: LocationCity?) {
        _locationCity.value = city
    }

    /** The city at the coordinates; [forceName] names it when given. */
    fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModelScope.launch {
            locateCityByCoordinateUseCase(lon to lat).getData()?.let { city ->
                if (!forceName.isNullOrEmpty()) city.city = forceName
                _locationCity.value = city
            }
        }
    }

    /** When the user last declined to set the home's location, and whether a new cycle began. */
    suspend fun queryLastRejectTime(homeId: Long): Pair<Long, Boolean> =
        familySettingUseCase(homeId).getData() ?: (0L to false)

    fun saveCycle(isNewCycle: Boolean) {
        viewModelScope.launch { familySettingUseCase.saveCycle(RelationUtil.getRelationId(), isNewCycle) }
    }

    fun saveRejectTime() {
        viewModelScope.launch { familySettingUseCase.saveLastTime(RelationUtil.getRelationId()) }
    }

    /** The condition as set, into the edited scene's triggers or its status conditions. */
    fun saveWeatherCondition(index: Int, type: WeatherType, conditionGenre: Int) {
        val data = _weatherData.value ?: return
        val city = _locationCity.value ?: return
        val chosen = data.enumData?.firstOrNull { it.checked }
        val expr: List<Any> = if (chosen != null) {
            listOf("\$${type.type}", "==", chosen.weatherSubType)
        } else {
            val value = data.valueData ?: return
            listOf("\$${type.type}", value.operators.firstOrNull { it.second }?.first ?: "==", value.value)
        }
        val condition = SceneCondition().apply {
            entityType = data.entityType
            entityId = city.cityId
            entitySubIds = type.type
            entityName = data.entityName
            this.expr = listOf<Any>(expr)
            extraInfo = ConditionExtraInfo().apply {
                cityName = city.city
                if (chosen?.sunTimer != null) extra = mapOf("sunTimer" to chosen.sunTimer)
                if (chosen == null) tempUnit = data.valueData?.unit
            }
        }
        val position = index.takeIf { it >= 0 }
        viewModelScope.launch {
            if (conditionGenre == CONDITION_STYLE_STATUS) {
                updateEditStatusConditionUseCase(condition to position)
            } else {
                updateEditConditionUseCase(condition to position)
            }
        }
    }

    private companion object {
        const val SUN_EVENT = 16
    }
}
