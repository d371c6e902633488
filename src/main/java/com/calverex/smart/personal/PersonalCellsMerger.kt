/*
 * Assembles the personal center cell layout into a CellData holding ordered config groups, cell
 * implementations and tab containers. merge reads the base group list from the cell config
 * service's file, or from the bundled default JSON. It then overlays groups parsed by
 * CustomConfigParser.parseNgConfig, building a CustomIotCell for each non-local item type that has
 * no cell yet. Next it reorders the third-service and mini-widget groups to follow the parsed
 * order, drops hidden cell types, and lets insertCustomGroup place custom groups beside their
 * neighbours. A menu group comes from the menu config service only when the merged list has none.
 */
package com.calverex.smart.personal

import android.content.Context
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService
import com.calverex.smart.personal.center.plug.cell.CustomIotCell

class PersonalCellsMerger {

    // Inserts custom groups next to the nearest neighbour (by ng config order) already in the final list
    private fun insertCustomGroup(
        finalList: MutableList<ArcherConfigGroupData>,
        ngs: List<ArcherConfigGroupData>?
    ) {

        // Only ng groups with these names are inserted; every other ng group is skipped.
        val customSet = setOf(
            "miniAppWidget"
        )
        ngs?.forEachIndexed { index, data ->

            if (!customSet.contains(data.name)){
                return@forEachIndexed
            }

            // Example: ngs = [A, miniAppWidget, B]. With finalList [B, A] the backward scan finds
            // A at 1, so the group lands at 2. With finalList [B] nothing earlier matches, the
            // forward scan finds B at 0 and the group goes before it. With neither present, it is
            // appended.
            var insertIndex = -1
            // The group goes right after the nearest earlier ng group found in finalList.
            // Only when none is found does it use the nearest later one.
            for (i in index - 1 downTo 0) {
                val finalGroup = finalList.indexOfFirst { it.name == ngs[i].name }
                if (finalGroup >= 0) {
                    insertIndex = finalGroup + 1
                    break
                }
            }

            if (insertIndex < 0) {
                for (i in index + 1 until ngs.size) {
                    val finalGroup = finalList.indexOfFirst { it.name == ngs[i].name }
                    if (finalGroup >= 0) {
                        insertIndex = finalGroup
                        break
                    }
                }
            }

            if (insertIndex < 0) {
                finalList.add(data)
            } else {
                finalList.add(insertIndex, data)
            }
        }
    }

    /**
     * customCells starts with the service's replacement cells and later receives only the cells
     * created here, so the replacements stay at the front.
     */
    fun merge(context: Context): CellData {
        val finalList = mutableListOf<ArcherConfigGroupData>()
        val customCells = mutableListOf<CustomCell>()
        val customTabContainers = mutableListOf<ICellShow>()
        var fileName: String? = null

        serviceOf(IPlugPersonalCenterCellConfigService::class)?.apply {

            val replaceCells = replaceCells()
            if (replaceCells.isNotEmpty()) {
                customCells.addAll(replaceCells)
            }

            val replaceShows = replaceShows()
            if (replaceShows.isNotEmpty()) {
                customTabContainers.addAll(replaceShows)
            }

            fileName = replaceConfigFile()
        }
        // A null or empty file name from the service falls back to the bundled default config
        // file.
        val configGroupsList = if (fileName != null && fileName!!.isNotEmpty()) {
            ArcherConfigJsonLoader(fileName!!).readJsonConfig()
        } else {
            ArcherConfigJsonLoader("personal_center_config_list.json", "").readJsonConfig()
        }

        // Keyed by cell name. With duplicate names the later cell wins in the map, although
        // customCells still holds both.
        val customCellsMap = mutableMapOf<String, CustomCell>().apply {
            customCells.forEach {
                put(it.name, it)
            }
        }

        // Working copy that also receives generated cells, while customCellsMap keeps only the
        // service's names so the two can be told apart later.
        val newCellMaps = hashMapOf(*customCellsMap.toList().toTypedArray())

        val customConfigParser = CustomConfigParser()
        val customConfig = customConfigParser.parseNgConfig()
        if (customConfig.first?.isNotEmpty() == true) {
            // Each loaded group whose name matches a parsed ng group (other than an
            // IgnoreArcherGroup) is replaced in place by that ng group; set keeps the list size,
            // so replacing while iterating is allowed.
            configGroupsList?.forEachIndexed { index, archerConfigGroupData ->
                try {
                    customConfig.first!!.find {
                        it.name == archerConfigGroupData.name && it !is IgnoreArcherGroup
                    }?.let { liveGroupData ->
                        liveGroupData.items?.forEach { itemData ->
                            itemData as SuperItem
                            // A cellType that is already mapped, or an item marked local, keeps
                            // its existing cell. Otherwise a CustomIotCell built from the item's
                            // tab bean is registered under its cellType, so later items of the
                            // same type reuse it.
                            if (!newCellMaps.containsKey(itemData.cellType) && !itemData.local) {
                                val customCellName = itemData.cellType
                                val customType = itemData.cellType
                                val customData = itemData.toTabBean()

                                val customCell = CustomIotCell(context, customData)
                                newCellMaps[customCellName] = CustomCell(
                                    customType,
                                    customCell
                                )
                            }

                        }
                        configGroupsList?.set(index, liveGroupData)
                    }
                } catch (e: Exception) {
                    // An exception, such as an item that is not a SuperItem, leaves this group as
                    // loaded. Cells already created for earlier items stay registered, and the
                    // loop moves on.
                    e.printStackTrace()
                }
            }
        }

        val thirdServiceHeaderIndex =
            customConfig.first?.indexOfFirst { it.name == "personal_center_third_service_group" } ?: -1
        val miniWidgetHeaderIndex =
            customConfig.first?.indexOfFirst { it.name == "personal_center_mini_widget_group" } ?: -1

        // The groups are swapped in the loaded list only when the parsed order puts the
        // mini-widget group first and both groups exist in both lists. The swap does not check the
        // loaded order, so a loaded [third, mini] becomes [mini, third].
        if (thirdServiceHeaderIndex != -1 && miniWidgetHeaderIndex != -1) {
            if (miniWidgetHeaderIndex < thirdServiceHeaderIndex) {
                val archerThirdServiceHeaderIndex =
                    configGroupsList?.indexOfFirst { it.name == "personal_center_third_service_group" }
                        ?: -1
                val archerMiniWidgetHeaderIndex =
                    configGroupsList?.indexOfFirst { it.name == "personal_center_mini_widget_group" }
                        ?: -1
                if (archerThirdServiceHeaderIndex != -1 && archerMiniWidgetHeaderIndex != -1) {
                    val temp = configGroupsList?.get(archerThirdServiceHeaderIndex)
                    configGroupsList?.set(
                        archerThirdServiceHeaderIndex,
                        configGroupsList!![archerMiniWidgetHeaderIndex]
                    )
                    configGroupsList?.set(archerMiniWidgetHeaderIndex, temp!!)
                }
            }
        }

        // Adds only the cells generated from ng items, since the service's cells are already in
        // customCells.
        customCells.addAll(newCellMaps.filterKeys { !customCellsMap.containsKey(it) }.values)
        finalList.addAll(configGroupsList ?: listOf())
        // Hide some cells
        val hiddenSet = customConfig.second
        // finalList holds the same group objects, so replacing items here after addAll still
        // removes hidden cell types from the returned groups.
        if (hiddenSet?.isNotEmpty() == true) {
            configGroupsList?.forEach { liveGroupData ->
                liveGroupData.items =
                    liveGroupData.items.filterNot { hiddenSet.contains(it.cellType) }
            }
        }

        // Runs after hiding, and hiding only touches groups from the loaded list, so a custom
        // group not found there is inserted with its items unfiltered.
        insertCustomGroup(finalList, customConfig.first)

        // No menu group configured: take it from the menu config service

        val menuConfig =
            finalList.firstOrNull { it.name == "personal_center_menu_list_group" }

        // The menu service's cells and shows are appended after the main service's, and fileName
        // is overwritten with the menu file name.
        if (menuConfig == null) {
            serviceOf(IPlugPersonalCenterMenuCellConfigService::class)?.apply {
                val replaceCells = replaceCells()
                if (replaceCells.isNotEmpty()) {
                    customCells.addAll(replaceCells)
                }

                val replaceShows = replaceShows()
                if (replaceShows.isNotEmpty()) {
                    customTabContainers.addAll(replaceShows)
                }
                fileName = replaceConfigFile()

                val fileConfig = if (fileName != null && fileName?.isNotEmpty() == true) {
                    ArcherConfigJsonLoader(fileName!!).readJsonConfig()
                } else {
                    listOf()
                }

                if (fileConfig.isNotEmpty()) {
                    // Only the first group of the menu file is used. It goes just before the
                    // temporary exit group, or at the end when that group is absent.
                    val exportIndex = finalList.firstOrNull { it.name == "personal_center_temporary_exit_group" }
                    if (exportIndex != null) {
                        finalList.add(finalList.indexOf(exportIndex), fileConfig[0])
                    } else {
                        finalList.add(fileConfig[0])
                    }
                }
            }
        }

        return CellData(finalList, customCells, customTabContainers)
    }
}
