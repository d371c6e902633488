/*
 * Turns a loaded weather entity list into WeatherListData rows and pushes them into the view
 * model's _weatherList flow. For status conditions the sunrise/sunset entity is removed first. The
 * plain rows are emitted straight away. Trigger conditions then collect the scene being edited and
 * emit the rows again with a conflict flag. Other genres emit them again with the flag set to
 * false.
 */
package com.calverex.smart.scene.condition.weather

import com.calverex.smart.scene.business.extensions.judgeEntityTypeIsConflict
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.WeatherData
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_STATUS
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

internal class WeatherListCollector(
    private val conditionGenre: Int,
    private val viewModel: WeatherListViewModel
) : FlowCollector<Result<List<WeatherData>>> {
    override suspend fun emit(value: Result<List<WeatherData>>) {
        // A failed result becomes an empty list through successOr, so the emissions below still
        // happen, just with no rows.
        val originalList = if (conditionGenre == CONDITION_STYLE_STATUS) {
            value.successOr(emptyList()).filter {
                //当为状态条件时，去掉天气日出日落
                it.entitySubId != WeatherType.WEATHER_TYPE_SUN.type
            }
        } else {
            value.successOr(emptyList())
        }
        viewModel._weatherList.emit(originalList.map { WeatherListData(it.entitySubId.orEmpty(), it.entityName.orEmpty()) })
        if (conditionGenre == CONDITION_STYLE_TRIGGER) {
            // This collect suspends emit until the use case's flow completes. Each non-null scene
            // it yields produces another full emission.
            viewModel.loadEditSceneUseCase(Unit).collect(object : FlowCollector<Result<NormalScene?>> {
                override suspend fun emit(value: Result<NormalScene?>) {
                    value.getData()?.let { data ->
                        viewModel._weatherList.emit(originalList.map {
                            WeatherListData(
                                it.entitySubId.orEmpty(),
                                it.entityName.orEmpty(),
                                ConditionMatch.getByValue(data.matchType) == ConditionMatch.MATCH_TYPE_AND &&
                                        judgeEntityTypeIsConflict(
                                            entitySubIds = it.entitySubId,
                                            conditions = data.conditions
                                        )
                            )
                        })
                    }
                }
            })
        } else {
            viewModel._weatherList.emit(originalList.map { WeatherListData(it.entitySubId.orEmpty(), it.entityName.orEmpty(), false) })
        }
    }
}
