/*
 * Declares where scene conditions come from: the full condition set, device, weather, location and
 * lock member data. getConditionAll has no return value. Device and weather data come both as
 * return values and as state flows.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.DeviceData
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.condition.LockDeviceMember
import com.calverex.smart.scene.model.condition.WeatherData
import kotlinx.coroutines.flow.StateFlow

interface ConditionRepository {
    /**
     * Takes the home id, which may be null, and whether temperatures show in Fahrenheit.
     */
    suspend fun getConditionAll(relationId: Long?, showFahrenheit: Boolean)

    val conditionExtendList: StateFlow<List<ConditionItem>>

    val conditionItemList: StateFlow<List<Int>>

    suspend fun getDeviceCondition(relationId: Long?, showFahrenheit: Boolean): List<DeviceData>

    val deviceData: StateFlow<List<DeviceData>>

    /**
     * City lookups by id or by coordinate may return null, and coordinates are passed as strings.
     */
    suspend fun getLocalByCityId(cityId: Long): LocationCity?

    suspend fun getLocalByCoordinate(lon: String, lat: String): LocationCity?

    suspend fun getLocalCityAll(countryCode: String): List<LocationCity>

    /**
     * relationId may be null here, as in every home-scoped call of this interface.
     */
    suspend fun getLockDeviceMemberAll(relationId: Long?): List<LockDeviceMember>

    suspend fun getWeatherCondition(relationId: Long?, showFahrenheit: Boolean): List<WeatherData>

    val weatherData: StateFlow<List<WeatherData>>
}
