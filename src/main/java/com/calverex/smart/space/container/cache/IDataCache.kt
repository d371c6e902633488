package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel

/** A store of a space's ability models, by space id and by the abilities' instance ids. */
interface IDataCache {
    fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>)
    fun addAbility(spaceId: String, ability: AbilityUIModel)
    fun getAbilitiesBySpaceId(spaceId: String): List<AbilityUIModel>
    fun getAbilitiesByInstanceIds(spaceId: String, instanceIds: List<String>): List<AbilityUIModel>
    fun clearBySpaceId(spaceId: String)
    fun clearAll()
}
