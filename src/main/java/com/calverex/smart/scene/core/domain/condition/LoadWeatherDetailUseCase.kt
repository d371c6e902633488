package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Fetches the weather condition with the given sub id (relation id, whether temperatures show in
 * Fahrenheit, sub id); null when the home offers none with that sub id.
 */
class LoadWeatherDetailUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Triple<Long?, Boolean, String?>, WeatherData?>(dispatcher) {
    override suspend fun execute(parameters: Triple<Long?, Boolean, String?>): WeatherData? =
        conditionRepository.getWeatherCondition(parameters.first, parameters.second)
            .firstOrNull { it.entitySubId == parameters.third }
}
