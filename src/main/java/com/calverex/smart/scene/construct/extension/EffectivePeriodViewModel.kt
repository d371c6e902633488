/*
 * Holds a scene's effective-time precondition as observable state and edits it. The state starts
 * as an all-day default in the device time zone. loadEffectiveTime swaps in a saved condition for
 * display. updateEffectiveTime rebuilds the condition field by field, and locateCity also uses it
 * once coordinates resolve to a city. The other calls read or store family settings, a cycle flag
 * and a last reject time, through FamilySettingUseCase.
 */
package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.edit.PreConditionExpr
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EffectivePeriodViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val locateCityByCityIdUseCase: LocateCityByCityIdUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
) : ViewModel() {

    /**
     * The default runs from 00:00 to 23:59 with a blank city and condType "timeCheck". The time
     * zone id is read from the device once, when the view model is created.
     */
    private val _preCondition = MutableStateFlow(
        PreCondition().apply {
            expr = PreConditionExpr().apply {
                cityName = ""
                cityId = ""
                start = "00:00" // 生效时间开始
                end = "23:59" // 生效时间结束
                loops = "1111111" // 生效时间周期
                timeInterval =
                    TimeInterval.TIME_INTERVAL_ALL_DAY.value // 生效时间分段
                timeZoneId = TimeZone.getDefault().id
            }
            condType = "timeCheck"
        },
    )

    val preCondition: StateFlow<PreCondition> = _preCondition

    /**
     * load 生效时间，用于回显，否则就是默认值
     */
    fun loadEffectiveTime(preCondition: PreCondition?) {
        // A null argument leaves the current condition in place. A non-null one replaces it
        // outright, and later updates start from that object.
        preCondition?.let { mPreCondition -> _preCondition.value = mPreCondition }
    }

    fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModelScope.launch {
            /**
             * 发送查询城市id
             */
            val locationCity = locateCityByCoordinateUseCase(Pair(lon, lat)).getData()
            // If the lookup gives no data, the state stays unchanged. forceName replaces only the
            // city name; the city id always comes from the lookup.
            locationCity?.let {
                updateEffectiveTime(pCityName = forceName ?: it.city, pCityId = it.cityId)
            }
        }
    }

    //根据id查询定位城市
    suspend fun locateCityByCityId(id: Long) = locateCityByCityIdUseCase(id)

    /**
     * The caller suspends until a coroutine in viewModelScope resumes it with the stored pair. If
     * there is no data, it gets 0L paired with true.
     */
    suspend fun queryLastRejectTime(homeId: Long): Pair<Long, Boolean> = suspendCoroutine { continuation ->
        viewModelScope.launch {
            continuation.resume(familySettingUseCase(homeId).getData() ?: (0L to true))
        }
    }

    fun saveCycle(isNewCycle: Boolean) {
        viewModelScope.launch {
            // This is keyed by RelationUtil.getRelationId(), not by a home id passed in, and the
            // caller does not wait for it.
            familySettingUseCase.saveCycle(RelationUtil.getRelationId(), isNewCycle)
        }
    }

    fun saveRejectTime() {
        viewModelScope.launch {
            familySettingUseCase.saveLastTime(RelationUtil.getRelationId())
        }
    }

    fun updateEffectiveTime(
        pTimeInterval: String? = null, pTimeLoop: String? = null,
        pTimeZoneId: String? = null, pStart: String? = null, pEnd: String? = null,
        pCityName: String? = null, pCityId: String? = null,
    ) {
        // Each null parameter keeps the current field. For example, updateEffectiveTime(pStart =
        // "08:00") changes only start and keeps end "23:59".
        val tmpCondition = preCondition.value
        val newExpr = PreConditionExpr().apply {
            // When the current expr is null, the block is skipped. The new expr then keeps
            // PreConditionExpr's own defaults, and every parameter is ignored.
            tmpCondition.expr?.let {
                cityName = pCityName ?: it.cityName
                cityId = pCityId ?: it.cityId
                start = pStart ?: it.start
                end = pEnd ?: it.end
                loops = pTimeLoop ?: it.loops
                timeInterval = pTimeInterval ?: it.timeInterval
                timeZoneId = pTimeZoneId ?: it.timeZoneId
            }
        }
        // The new PreCondition takes condType from the current one and the rebuilt expr.
        _preCondition.value = PreCondition().apply {
            condType = tmpCondition.condType
            expr = newExpr
        }
    }
}
