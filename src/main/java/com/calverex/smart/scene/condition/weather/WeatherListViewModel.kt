package com.calverex.smart.scene.condition.weather

import androidx.lifecycle.ViewModel
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The weather kinds the home offers as conditions; for a trigger, each marked when the edited
 * scene's conditions already rule it out.
 */
@HiltViewModel
class WeatherListViewModel @Inject constructor(
    private val loadWeatherListUseCase: LoadWeatherListUseCase,
    internal val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    internal val _weatherList = MutableStateFlow<List<WeatherListData>>(emptyList())
    val weatherList: StateFlow<List<WeatherListData>> = _weatherList

    suspend fun loadWeatherListData(conditionGenre: Int) {
        loadWeatherListUseCase(RelationUtil.getRelationId() to ConfigUtil.isFahrenheit())
            .collect(WeatherListCollector(conditionGenre, this))
    }
}
