/*
 * Turns a space panel's rules and abilities into an ordered list of card UI models for a large
 * space card. parseCardData runs on the IO dispatcher. It keeps only abilities whose device or
 * group key is present in the device data container, builds a space bean from them, and makes sure
 * an "envir" area exists. It then adds an optional scene card plus one card per layout area, each
 * built by toUIModel, which picks the card type from the area code. The cards are finally ordered
 * by sortNum.
 */
package com.calverex.smart.space.container.module

import androidx.lifecycle.ViewModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.ext.cal
import com.calverex.smart.space.container.ext.calAbilityValue
import com.calverex.smart.space.container.ext.isAbilityServiceType
import com.calverex.smart.space.container.ext.sortNum
import com.calverex.smart.space.container.ext.toShownData
import com.calverex.smart.space.container.ext.toSpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.ext.toUIModel
import com.calverex.smart.space.container.ext.trans
import com.calverex.smart.space.container.ext.transWithAbilities
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.Space
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SpaceLargeCardViewModel : ViewModel() {
    /**
     * Resolved lazily and may be null; parseCardData's filter then compares null with null and
     * drops every ability.
     */
    internal val dataApi by lazy {
        serviceOf(AbsDeviceDataService::class)?.dataApi
    }
    /**
     * Used only by the video branch; when it is null that branch yields NoneSpaceLayoutUIModel.
     */
    private val homeCardService by lazy {
        serviceOf(AbsSpaceHomeCardService::class)
    }

    /**
     * Dispatches on the area code. A null code is mapped to "" and, like any unknown code,
     * produces NoneSpaceLayoutUIModel, which parseCardData discards.
     */
    internal fun toUIModel(
        cardData: CardData,
        layoutAbilities: List<AbilityUIModel>,
        roomConfig: RoomConfig?,
    ): ISpaceLayoutUIModel<*> {
        return when (cardData.areaCode ?: "") {
            "standard" -> {
                if (layoutAbilities.isEmpty()) {
                    return NoneSpaceLayoutUIModel()
                } else {
                    val maxIndex = if (SpaceLargeCardController.isPad()) {
                        6
                    } else {
                        3
                    }
                    // Only the first ten abilities are considered, and mapNotNull drops any whose
                    // view code is neither BoolButton nor EnumView. For example, ten abilities
                    // with four unsupported view codes yield six child models.
                    val list = layoutAbilities.take(10).mapNotNull { it ->
                        val viewCode = it.viewData?.viewCode
                        val data: SingleAbilitySpaceLayoutUIModel? = if (viewCode == "BoolButton") {
                            // BoolButton abilities of service type become door-lock models and
                            // keep their current value. Other BoolButton abilities get
                            // abilityValue recomputed before the switch model is built.
                            if (isAbilityServiceType(it)) {
                                SpacePageDoorLockSpaceLayoutUIModel(
                                    it
                                ).apply {
                                    // Every child model type in this branch gets the same sortNum
                                    // call with 2.
                                    sortNum(this,2)
                                }
                            } else {
                                it.abilityValue = calAbilityValue(it)
                                SpacePageBooleanSwitchSpaceLayoutUIModel(
                                    it
                                ).apply {
                                    sortNum(this,2)
                                }
                            }
                        } else if (viewCode == "EnumView"){
                            SpacePageEnumListSpaceLayoutUIModel(
                                it
                            ).apply {
                                sortNum(this,2)
                            }
                        } else {
                            null
                        }

                        data
                    }.toMutableList()
                    // resort reorders the list and finalList supplies the result. sortedBy is
                    // stable, so children with equal sortNum keep the order produced by finalList.
                    AbilitySortUtil().run {
                        resort(list)
                        finalList()
                    }.sortedBy { it.sortNum }.let {
                        SpaceLargeCardStandardSpaceLayoutUIModel(
                            cardData.roomId,
                            it.toMutableList()
                        ).apply {
                            // At card level, video passes 1, scene passes 2 and standard passes 3.
                            // The final sortedBy in parseCardData orders the cards by the
                            // resulting sortNum.
                            sortNum(this, 3)
                        }
                    }
                }
            }

            "video" -> {
                SpaceLogUtil.i("ipc itemViewController:${homeCardService?.getItemViewController(4354)}")
                //摄像头面板，固定显示第一个
                val id = roomConfig.toShownData(layoutAbilities.mapNotNull {
                    it.devId
                }).run {
                    if (isNotEmpty()) {
                            // If the controller is missing or createDataSource returns null, id
                            // stays null and the branch falls back to NoneSpaceLayoutUIModel.
                            homeCardService?.getItemViewController(4354)?.createDataSource(
                                cardData.copy(devIds = mutableListOf(this.first()))
                            )
                                ?.apply {
                                    sortNum(this,1)
                                }
                    } else {
                        null
                    }
                }
                    .also {
                        SpaceLogUtil.i("toUIModel-dataViewModel isNull:${it == null}")
                    }

                return id ?: NoneSpaceLayoutUIModel()
            }

            "envir" -> {
                // Only EnumDisplay and ValueDisplay abilities become environment models; other
                // view codes are skipped.
                val envirList = mutableListOf<BasicSpaceLayoutUIModel<ExtData>>()
                layoutAbilities.forEach {
                    val viewCode = it.viewData?.viewCode

                    if (viewCode == "EnumDisplay") {
                        envirList.add(
                            SpaceLargeCardEnumDisplaySpaceLayoutUIModel(
                                spaceId = cardData.roomId,
                                abilityUIModel = it
                            )
                        )
                    } else if (viewCode == "ValueDisplay") {
                        // ValueDisplay models need abilityUnitValue, so it is computed through
                        // cal() before the model is created.
                        it.abilityUnitValue = it.cal()
                        envirList.add(
                            SpaceLargeCardValueDisplaySpaceLayoutUIModel(
                                spaceId = cardData.roomId,
                                abilityUIModel = it
                            )
                        )
                    }
                }
                // At most three display models are passed on, and the size > 3 flag tells the card
                // more exist. For example, five displays give three models and true.
                val maxCnt = if (SpaceLargeCardController.isPad()) {
                    envirList.take(3).toMutableList()
                } else {
                    envirList.take(3).toMutableList()
                }
                // This branch returns a card even when envirList is empty, so an envir area never
                // produces NoneSpaceLayoutUIModel.
                return SpaceLargeCardEnvBasicSpaceLayoutUIModel(
                    cardData.spaceName,
                    cardData.roomId,
                    envirList.size > 3,
                    maxCnt,
                )
            }

            else -> {
                return NoneSpaceLayoutUIModel()
            }
        }
    }

    suspend fun parseCardData(data: List<SpacePanelRuleInfo>?, panelInfo: SpacePanelInfo?, roomConfig: RoomConfig?): List<ISpaceLayoutUIModel<*>> =
        withContext(Dispatchers.IO) {

            // A null rule list leaves sceneData null, and an empty one maps to an empty list;
            // neither adds a scene card.
            val sceneData = data?.map {
                it.trans()
            }
            val abilityInfo = panelInfo?.abilities?.filter {
                // The lookup key is "group-<devId>" for group abilities and "dev-<devId>"
                // otherwise. An ability is kept only when the data container map holds an entry
                // for that key.
                val ability = if (it.group == true) {
                    "group-${it.devId}"
                } else {
                    "dev-${it.devId}"
                }
                dataApi?.dataContainer?.map?.get(ability) != null
            }
            val spaceBean = panelInfo?.transWithAbilities(abilityInfo)
            val list = mutableListOf<ISpaceLayoutUIModel<*>>()
            val space = Space(spaceBean?.spaceName, spaceBean?.spaceId, spaceBean?.order)
            // The single-argument toUIModel is the imported extension, not this class's method; it
            // converts each bean ability into an AbilityUIModel.
            val uiModels = spaceBean?.abilities?.map { toUIModel(it) } ?: emptyList()
            val layout = spaceBean?.template?.areas?.toMutableList() ?: mutableListOf<Area>()
            // The default envir area is inserted at index 0 with no abilities only when the
            // template lacks one. Because the envir branch always returns a card, every result
            // then contains an environment card.
            if (layout.none { it.areaCode == "envir" }) {
                layout.add(0, Area("envir", "envArea", 0, emptyList()))
            }
            val cardData = CardData(spaceBean?.roomId, space.spaceName, space.spaceId)
            var layoutCards =  mutableListOf<ISpaceLayoutUIModel<*>>()
            if (sceneData != null) {
                val data = sceneData.map {
                    toSpaceLargeCardSceneUIModel(it)
                }
                if (data.isNotEmpty()) {
                    // The scene card is added before the area cards, so among cards with equal
                    // sortNum it stays first.
                    layoutCards.add(SpaceLargeCardSceneSpaceLayoutUIModel(spaceBean?.roomId, data).apply {
                        this.cardData = cardData
                        sortNum(this,2)
                    })
                }
            }
            layout.forEach { area ->
                val areaCode = area.areaCode
                val areaName = area.areaName
                val instantIds = area.abilities?.map {
                    it.instantId
                } ?: emptyList()
                // For each area, childrenAbilities is rebuilt on every shared model by resolving
                // child instance ids against uiModels; unknown ids are dropped. The models are
                // then filtered to the area's instance ids and ordered by their position in that
                // list. For example, ids [b, a] give b before a.
                val areaAbilities = uiModels.map {
                    it.childrenAbilities = (it.children?.mapNotNull {
                        uiModels.firstOrNull { model ->
                            model.instanceId == it
                        }
                    } ?: emptyList())
                    it
                }.filter {
                    it.instanceId in instantIds
                }.sortedBy { instantIds.indexOf(it.instanceId) }.onEach {
                    // abilityValue is recomputed on the shared models each time they are selected
                    // for an area.
                    it.abilityValue = calAbilityValue(it)
                }
                // The area's code and name go into a copy of cardData so toUIModel dispatches on
                // this area, while the shared cardData keeps no area code.
                val areaCardData = cardData.copy(areaCode = areaCode, areaName = areaName)
                val model = toUIModel(areaCardData, areaAbilities, roomConfig).takeIf { it !is NoneSpaceLayoutUIModel }
                if (model != null) {
                    (model as? BasicSpaceLayoutUIModel<*>)?.cardData = areaCardData
                    layoutCards.add(model)
                }
            }
            //如果只包含区域卡，且只有环境卡则添加辅助环境卡
            if (layoutCards.size == 1 && layoutCards.first() is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
                layoutCards.add(SpaceLargeCardEmptySpaceLayoutUIModel(spaceBean?.roomId).apply {
                    this.cardData = cardData
                })
            }

            // sortedBy is stable, so cards with equal sortNum keep the order in which they were
            // added.
            layoutCards = layoutCards.sortedBy { it.sortNum }.toMutableList()

            list.addAll(layoutCards)

            return@withContext list
        }

}
