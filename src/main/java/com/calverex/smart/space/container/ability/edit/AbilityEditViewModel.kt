/*
 * Holds the icon picker's list as LiveData. loadData builds the list and marks the current icon,
 * setSelectStatus rebuilds it with one selected item, and getSelectedIcon reads that item back.
 * Before loadData runs the value is null, so setSelectStatus does nothing and getSelectedIcon
 * returns null.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

internal class AbilityEditViewModel(
    private val context: Context,
    private val repository: AbilityEditRepository,
    business: SpaceBusiness
) : EditViewModel(business) {
    private val _mIconUIModels = MutableLiveData<List<AbilityEditIconUIModel>>()
    val iconUIModels: MutableLiveData<List<AbilityEditIconUIModel>>
        get() = _mIconUIModels

    /**
     * 从数据源中加载图标
     */
    fun loadData(icon: String?) {
        val iconsMap = repository.getIconsMap(context)
        val models = ArrayList<AbilityEditIconUIModel>(iconsMap.size)
        // Items keep the map's iteration order. Only an exact name match with icon is selected, so
        // a null icon leaves nothing selected.
        iconsMap
            .forEach { (name, unicode) ->
                models.add(
                    AbilityEditIconUIModel(
                        isSelected = name == icon,
                        name = name,
                        unicode = unicode,
                    )
                )
            }
        _mIconUIModels.value = models
    }

    /**
     * 外部调用的点击处理方法
     */
    fun setSelectStatus(target: AbilityEditIconUIModel) {
        val models = ArrayList<AbilityEditIconUIModel>()
        _mIconUIModels.value?.forEach {
            // Equality covers all three fields. A target with isSelected=false matches only while
            // the current item is also unselected. Tapping the selected item sends true, which
            // matches true, so it stays selected.
            models.add(
                it.copy(isSelected = it == target)
            )
        }
        // Setting a new list makes observers redraw. Assigning value must happen on the main
        // thread.
        _mIconUIModels.value = models
    }

    /**
     * 获取已选中项
     */
    fun getSelectedIcon(): AbilityEditIconUIModel? {
        // Returns the first selected item, or null if none is selected.
        return _mIconUIModels.value?.find {
            it.isSelected
        }
    }
}
