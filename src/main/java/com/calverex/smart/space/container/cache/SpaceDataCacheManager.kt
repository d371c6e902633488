/*
 * Caches ability UI models in memory per space id and drops any model whose instanceId is already
 * stored for that space. The outer map is concurrent, and each space's list is locked on itself,
 * so work on one space is serialized while other spaces run in parallel. Reads hand back new
 * lists, not the stored one. The companion provides one lazily created shared instance.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class SpaceDataCacheManager : IDataCache {

    // 存储结构：Map<SpaceId, MutableList<AbilityUIModel>>
    private val abilityMap = ConcurrentHashMap<String, MutableList<AbilityUIModel>>()

    override fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>) {
        // Models are checked only against entries already stored, not against each other, so
        // existing [a] plus input [a, b, b] leaves [a, b, b].
        val abilityList = abilityMap.getOrPut(spaceId) { mutableListOf() }
        // 避免重复添加相同instanceId的输入项
        synchronized(abilityList) {
            val existingInstanceIds = abilityList.map { it.instanceId }.toSet()
            abilityList.addAll(abilities.filter { it.instanceId !in existingInstanceIds })
        }
    }

    override fun addAbility(spaceId: String, ability: AbilityUIModel) {
        val abilityList = abilityMap.getOrPut(spaceId) { mutableListOf() }
        synchronized(abilityList) {
            // The first model stored for an instanceId stays; a later one with the same id is
            // ignored, not swapped in.
            if (abilityList.any { it.instanceId == ability.instanceId }) {
                return
            }
            abilityList.add(ability)
        }
    }

    override fun getAbilitiesBySpaceId(spaceId: String): List<AbilityUIModel> {
        return abilityMap[spaceId]?.let { synchronized(it) { it.toList() } } ?: emptyList()
    }

    override fun getAbilitiesByInstanceIds(spaceId: String, instanceIds: List<String>): List<AbilityUIModel> {
        val abilityList = abilityMap[spaceId] ?: return emptyList()
        // The result keeps cache order, not the order of instanceIds, and ids with no match are
        // skipped.
        return synchronized(abilityList) { abilityList.filter { it.instanceId in instanceIds } }
    }

    override fun clearBySpaceId(spaceId: String) {
        // The list is emptied but its key stays in the map; clearAll below removes every entry.
        abilityMap[spaceId]?.let { synchronized(it) { it.clear() } }
    }

    override fun clearAll() {
        abilityMap.clear()
    }

    companion object {
        val instance: SpaceDataCacheManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SpaceDataCacheManager()
        }
    }
}
