/*
 * Turns a one-shot repository fetch into a flow: FlowUseCase runs it on the IO dispatcher and, if
 * the fetch throws, emits a Result.Error in place of the Success.
 */
package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Fetches the weather conditions a home offers (relation id, whether temperatures show in
 * Fahrenheit) and emits them once.
 */
class LoadWeatherListUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Pair<Long?, Boolean>, List<WeatherData>>(dispatcher) {
    /**
     * The flow { } builder is cold, so the fetch runs only when the flow is collected, and again
     * for each new collector.
     */
    override fun execute(parameters: Pair<Long?, Boolean>): Flow<Result<List<WeatherData>>> = flow {
        // first is the relation id and second the Fahrenheit flag, in the order
        // getWeatherCondition takes them.
        emit(Result.Success(conditionRepository.getWeatherCondition(parameters.first, parameters.second)))
    }
}
