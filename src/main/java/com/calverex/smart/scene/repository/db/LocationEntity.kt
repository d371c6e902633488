/*
 * Room row for one city, kept in an FTS4 full-text table so its text columns can be searched;
 * mapToLocation turns a row into the LocationCity model.
 */
package com.calverex.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.calverex.smart.scene.model.condition.LocationCity

@Entity
@Fts4
data class LocationEntity(
    @ColumnInfo val area: String?,
    @ColumnInfo val province: String?,
    @ColumnInfo val city: String?,
    @ColumnInfo val cityId: String?,
    @ColumnInfo val pinyin: String?,
    @ColumnInfo val countryCode: String,
) {
    fun mapToLocation(): LocationCity {
        // countryCode stays only in the table and is not passed into the model.
        return LocationCity(area,province,city,cityId,pinyin)
    }
}
