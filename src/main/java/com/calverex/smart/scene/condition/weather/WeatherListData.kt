/*
 * One weather row: sub-id, display name, and whether choosing it conflicts.
 */
package com.calverex.smart.scene.condition.weather

data class WeatherListData(
    val entitySubId: String, val weatherTypeName: String, val isConflict: Boolean = false
)
