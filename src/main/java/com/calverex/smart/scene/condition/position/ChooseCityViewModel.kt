package com.calverex.smart.scene.condition.position

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.index.select.api.IThingOptionEntity
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ChooseCityViewModel @Inject constructor(
    private val locateCityByCoordinateUseCase: LocateCityByCoordinateUseCase,
    private val loadCityListUseCase: LoadCityListUseCase,
    private val familySettingUseCase: FamilySettingUseCase,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    private val _cityList = MutableStateFlow<List<IThingOptionEntity>>(ArrayList())

    /** The cities of the user's country, as picker options; empty until loaded or on failure. */
    val cityList: StateFlow<List<IThingOptionEntity>> = _cityList

    private val _locationCity = MutableStateFlow<LocationCity?>(null)

    /** The city found at the phone's position, null until one is found. */
    val locationCity: StateFlow<LocationCity?> = _locationCity

    fun getCityList() {
        viewModelScope.launch {
            val cities = loadCityListUseCase(ConfigUtil.getCountryCode(context)).data ?: emptyList()
            _cityList.value = cities.map { it.toOption() }
        }
    }

    /** Coordinates as the location service gives them; a place with no city leaves the last one. */
    fun locateCity(longitude: String, latitude: String) {
        viewModelScope.launch {
            locateCityByCoordinateUseCase(Pair(longitude, latitude)).data?.let {
                _locationCity.value = it
            }
        }
    }

    /** The picked city: one of the list by its id, else the located city (the "current" row). */
    fun getLocateCity(cityId: String): LocationCity? {
        return _cityList.value.filterIsInstance<LocationCity>().find { it.cityId == cityId }
            ?: _locationCity.value
    }

    private fun LocationCity.toOption() = CustomCityEntity().also {
        it.area = area
        it.province = province
        it.city = city
        it.cityId = cityId
        it.pinyin = pinyin
    }
}
