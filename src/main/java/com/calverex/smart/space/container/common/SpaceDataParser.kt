/*
 * Builds the sorted list of layout UI models that make up one room's space page from a
 * SpacePanelBean. parse runs on the IO dispatcher and first turns the panel rules into scene
 * cards, pads the last grid row with placeholders and may add a scene hint. It then converts the
 * panel info, keeps only abilities whose device or group exists in the device data container,
 * splits them by template area and passes each area to toUIModel, which picks card types by area
 * code. Last, it appends an edit or empty card and sorts everything by sortNum. The services are
 * resolved lazily on first use and may be null.
 */
package com.calverex.smart.space.container.common

import android.text.TextUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.homepage.getAppString
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.SpaceBean
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ext.assign
import com.calverex.smart.space.container.ext.cal
import com.calverex.smart.space.container.ext.calAbilityValue
import com.calverex.smart.space.container.ext.isAbilityServiceType
import com.calverex.smart.space.container.ext.sortNum
import com.calverex.smart.space.container.ext.toLayoutUIModel
import com.calverex.smart.space.container.ext.toShownData
import com.calverex.smart.space.container.ext.toUIModel
import com.calverex.smart.space.container.ext.trans
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageHolderSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.Space
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceDataParser {

    /**
     * Does nothing for non-admins. The room name comes from the data container's room list and is
     * null when no room id matches. Sort number 99 places the card after the cards parse gives
     * lower numbers.
     */
    internal fun addEditLayoutUIModel(
        spaceLayoutUIModels: MutableList<ISpaceLayoutUIModel<*>>,
        bean: SpaceBean,
    ) {
        if (isAdmin()) {
            SpacePageEditSpaceLayoutUIModel(
                bean.roomId,
                dataApi?.dataContainer?.rooms?.firstOrNull {
                    it.id == bean.roomId
                }?.name
            ).apply {
                sortNum(99)
            }.let {
                spaceLayoutUIModels.add(it)
            }
        }
    }

    /**
     * Unlike the edit card, this is added for every user. The admin flag is passed in instead, and
     * the result of the list's add is returned.
     */
    internal fun addEmptyLayoutUIModel(
        spaceLayoutUIModels: MutableList<ISpaceLayoutUIModel<*>>,
        roomId: Long?,
    ): Boolean {
        SpacePageEmptySpaceLayoutUIModel(isAdmin(), roomId).apply { sortNum(99) }.let {
            return spaceLayoutUIModels.add(it)
        }
    }

    /**
     * Each lazy service is null when serviceOf finds no implementation, and every use below goes
     * through safe calls.
     */
    private val homeCardService by lazy<AbsSpaceHomeCardService?> { serviceOf(AbsSpaceHomeCardService::class) }

    private val deviceDataService by lazy<AbsDeviceDataService?> { serviceOf(AbsDeviceDataService::class) }

    /**
     * Resolved separately from deviceDataService, so parse filters on one reference to the data
     * API while addEditLayoutUIModel reads rooms through this one.
     */
    private val dataApi by lazy { serviceOf(AbsDeviceDataService::class)?.dataApi }

    private val deviceListService by lazy<AbsDeviceListService?> { serviceOf(AbsDeviceListService::class) }

    /**
     * Maps one ability to a control card by its view code. A null or empty code, or any code other
     * than BoolButton and EnumView, yields NoneSpaceLayoutUIModel, which parse later drops.
     */
    private fun toLayoutUIModel(ability: AbilityUIModel): ISpaceLayoutUIModel<*> {
        val viewCode = ability.viewData?.viewCode
        if (TextUtils.isEmpty(viewCode)) return NoneSpaceLayoutUIModel()
        return when (viewCode) {
            "BoolButton" -> {
                // A BoolButton ability becomes a door-lock card when isAbilityServiceType holds,
                // and a plain switch otherwise. Both take sort number 4.
                if (ability.isAbilityServiceType()) {
                    SpacePageDoorLockSpaceLayoutUIModel(ability).apply { sortNum(4) }
                } else {
                    SpacePageBooleanSwitchSpaceLayoutUIModel(ability).apply { sortNum(4) }
                }
            }

            "EnumView" -> {
                SpacePageEnumListSpaceLayoutUIModel(ability).apply { sortNum(4) }
            }

            else -> {
                NoneSpaceLayoutUIModel()
            }
        }
    }

    /**
     * Chooses the card set for one template area by its area code. Unknown codes and empty areas
     * give a single NoneSpaceLayoutUIModel, so the caller can filter those out uniformly.
     */
    internal fun toUIModel(
        roomId: Long?,
        spaceName: String?,
        spaceId: String?,
        areaCode: String?,
        areaName: String?,
        layoutAbilities: List<AbilityUIModel>,
        roomConfig: RoomConfig?
    ): List<ISpaceLayoutUIModel<*>> {
        val cardData =
            CardData(roomId, spaceName, spaceId, areaCode, areaName)
        return when (areaCode) {
            "standard" -> {
                if (layoutAbilities.isNotEmpty()) {
                    // AbilitySortUtil takes the mapped cards, including any None entries, and
                    // finalList returns its reordered result.
                    val antiShakeEngine = AbilitySortUtil()
                    antiShakeEngine.resort(
                        layoutAbilities.map { toLayoutUIModel(it) }
                    )
                    antiShakeEngine.finalList()
                } else {
                    arrayListOf(NoneSpaceLayoutUIModel() as ISpaceLayoutUIModel<*>)
                }
            }

            "envir" -> {
                if (layoutAbilities.isEmpty()) {
                    listOf(NoneSpaceLayoutUIModel())
                } else {
                    // Only EnumDisplay and ValueDisplay abilities survive, and at most six are
                    // kept after filtering. For example, eight abilities with two of other view
                    // codes leave exactly six cards.
                    val models = layoutAbilities.mapNotNull<AbilityUIModel, SingleAbilitySpaceLayoutUIModel> {
                        when (it.viewData?.viewCode) {
                            "EnumDisplay" -> {
                                EnumDisplaySpaceLayoutUIModel(it)
                            }

                            "ValueDisplay" -> {
                                // The unit value is computed before the card is built, so the card
                                // sees the calculated value.
                                it.abilityUnitValue = it.cal()
                                ValueDisplaySpaceLayoutUIModel(it)
                            }

                            else -> {
                                null
                            }
                        }
                    }.take(6).toMutableList()
                    // assign receives every layout ability of the area, not only the six shown.
                    val model =
                        SpacePageEnvBasicSpaceLayoutUIModel(cardData.spaceName, cardData.spaceId, models)
                            .apply { assign(cardData, layoutAbilities) }
                    listOf(model)
                }
            }

            "video" -> {
                // The same controller key is queried once for logging and again below to build the
                // card.
                SpaceLogUtil.i("ipc itemViewController:${homeCardService?.getItemViewController(4354)}")
                val list =
                    layoutAbilities.mapNotNull { it.devId }
                // toShownData is called on a possibly null roomConfig with the device ids of this
                // area's abilities.
                val deviceShowBeans = roomConfig.toShownData(list)
                val model = if (deviceShowBeans.isNotEmpty()) {
                    val data =
                        CardData(
                            roomId,
                            spaceName,
                            spaceId,
                            areaCode,
                            areaName,
                            mutableListOf(deviceShowBeans.first())
                        )
                    // Only the first shown device goes into the card data. If the controller or
                    // its data source is missing, the result is null.
                    homeCardService?.getItemViewController(4354)?.createDataSource(data)
                        ?.also { it.sortNum(1) }
                } else {
                    null
                }
                SpaceLogUtil.i("ipc dataViewModel-isNull:${model == null}")
                // A null model falls back to None, so the area contributes nothing after parse
                // filters.
                arrayListOf(model ?: (NoneSpaceLayoutUIModel() as ISpaceLayoutUIModel<*>))
            }

            else -> {
                arrayListOf(NoneSpaceLayoutUIModel() as ISpaceLayoutUIModel<*>)
            }
        }
    }

    /**
     * Any null link in the service, config or relation manager chain counts as not admin.
     */
    fun isAdmin(): Boolean {
        return deviceListService?.deviceListConfig?.relationManager?.isAdmin ?: false
    }

    suspend fun parse(
        roomId: Long,
        spacePanelBean: SpacePanelBean?,
        sceneOpen: Boolean
    ): MutableList<ISpaceLayoutUIModel<*>> {
        // All parsing, including the service lookups, runs on the IO dispatcher, and the caller
        // resumes with the sorted list.
        return withContext(Dispatchers.IO) {
            val result = mutableListOf<ISpaceLayoutUIModel<*>>()
            spacePanelBean?.spacePanelRuleInfo?.let { panelRules ->
                val threshold = if (sceneOpen) panelRules.size else 4
                val count = minOf(threshold, panelRules.size)
                for (index in 0 until count) {
                    val uiModel = panelRules[index].toLayoutUIModel()
                    uiModel.sortNum(3)
                    result.add(uiModel)
                }
                // Fill the last grid row with placeholders
                val columns = if (ThingPadUtil.isPad()) 4 else 2
                // At this point result holds only the scene cards. On a phone with two columns,
                // three cards give 2 - 3 % 2 = 1 placeholder, while four cards give 2, which
                // equals the column count, so no placeholder is added. On a pad with four columns,
                // six cards give two placeholders.
                val empty = columns - result.size % columns
                val placeholders = if (empty == columns) 0 else empty
                repeat(placeholders) {
                    result.add(SpacePageHolderSpaceLayoutUIModel().apply { sortNum(3) })
                }
                // The hint appears only when there are more than four rules. With scenes open it
                // offers to close them and carries true; with scenes closed it offers to open them
                // and carries false.
                if (panelRules.size > 4) {
                    if (sceneOpen) {
                        result.add(
                            SpacePageSceneHintSpaceLayoutUIModel(
                                roomId,
                                getAppString(R.string.home_adv_close_scene_hint),
                                true
                            ).apply { sortNum(3) }
                        )
                    } else {
                        result.add(
                            SpacePageSceneHintSpaceLayoutUIModel(
                                roomId,
                                getAppString(R.string.home_adv_open_scene_hint),
                                false
                            ).apply { sortNum(3) }
                        )
                    }
                }
            }
            // When panel info is absent or trans returns null, no ability cards, edit card or
            // empty card are added.
            spacePanelBean?.spacePanelInfo?.let {
                it.trans()?.let { spaceMapBean ->
                    val cardData =
                        Space(
                            spaceMapBean.spaceName,
                            spaceMapBean.spaceId,
                            spaceMapBean.order
                        )
                    // Abilities are looked up under a "group-" or "dev-" key by their group flag.
                    // Any ability without an entry is dropped, and if the data service is null,
                    // all abilities are dropped.
                    val filterAbilities = spaceMapBean.abilities?.filter { ability ->
                        val key = if (ability.group == true) {
                            "group-${ability.devId}"
                        } else {
                            "dev-${ability.devId}"
                        }
                        deviceDataService?.dataApi?.dataContainer?.map?.get(key) != null
                    }
                    val deviceAbilities = filterAbilities?.map { it.toUIModel() } ?: emptyList()
                    val list: MutableList<Area> =
                        spaceMapBean.template?.areas?.toMutableList() ?: ArrayList()
                    val layouts = list.asSequence().map { layout ->
                        val areaCode = layout.areaCode
                        val areaName = layout.areaName
                        val instanceIds = layout.abilities?.map { it.instantId } ?: emptyList()
                        // Attach child abilities, keep those of this area in the area's order
                        val abilities = deviceAbilities.map { model ->
                            model.childrenAbilities = model.children?.mapNotNull { child ->
                                deviceAbilities.firstOrNull { it.instanceId == child }
                            } ?: emptyList()
                            model
                        }.filter {
                            instanceIds.contains(it.instanceId)
                        }.sortedBy {
                            instanceIds.indexOf(it.instanceId)
                        }
                        // The ability value is computed after children are attached, so the
                        // calculation can use childrenAbilities.
                        abilities.forEach { it.abilityValue = it.calAbilityValue() }
                        toUIModel(
                            roomId,
                            cardData.spaceName,
                            cardData.spaceId,
                            areaCode,
                            areaName,
                            abilities,
                            spacePanelBean?.appUserRoomConfig?.roomConfig
                        )
                    }.flatten().filterNot { it is NoneSpaceLayoutUIModel }.toList()
                    result.addAll(layouts)
                    // The result size includes the scene cards and placeholders. With more than
                    // one card, an edit card is added (admins only). With exactly one card that is
                    // the environment card, an empty card is added. With one card of another type,
                    // an edit card is added. With no cards, the empty card is added.
                    if (result.isNotEmpty()) {
                        if (result.size != 1) {
                            addEditLayoutUIModel(result, spaceMapBean)
                        } else {
                            val head = result.firstOrNull { it is SpacePageEnvBasicSpaceLayoutUIModel }
                            if (head != null) {
                                addEmptyLayoutUIModel(result, roomId)
                            } else {
                                addEditLayoutUIModel(result, spaceMapBean)
                            }
                        }
                    } else {
                        addEmptyLayoutUIModel(result, roomId)
                    }
                }
            }
            // sortedBy is stable, so cards with equal sort numbers keep their insertion order.
            // Cards that set one here come out as video (1), scene cards, placeholders and hints
            // (3), controls (4), and edit or empty cards (99).
            result.sortedBy { it.sortNum }.toMutableList()
        }
    }
}
