/*
 * Extension functions that link space-layout UI models to device data points, cloud services and
 * room beans. On reads, an ability takes the current device value from a dp parser found by device
 * id and dp id, then turns it into a display value through the mapping's dp2Ability JSON. On
 * writes, a value goes back through ability2Dp, or is built into a service key, params and version
 * triple. The camera and device-list services are looked up from MicroContext on first use and
 * then reused. The other functions turn rule, scene, linkage and ability beans into UI models, and
 * narrow a room's video device ids to IPC devices.
 */
package com.calverex.smart.space.container.ext

import android.os.SystemClock

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.ImplementationMethodType
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.Watch
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.controller.dp.AbsDpController
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

/**
 * Kotlin lazy keeps the first lookup result, null included, so a missing service is not looked up
 * again on later calls.
 */
private val ipcServiceLazy = lazy { ipcServiceInit() }
private fun getIpcService(): AbsCameraBizService? = ipcServiceLazy.value

private val deviceListServiceLazy = lazy { deviceListServiceInit() }
private fun getDeviceListService(): AbsDeviceListService? = deviceListServiceLazy.value

private fun ipcServiceInit(): AbsCameraBizService? =
    MicroContext.findServiceByInterface<AbsCameraBizService>(AbsCameraBizService::class.java.name)

private fun deviceListServiceInit(): AbsDeviceListService? =
    MicroContext.findServiceByInterface<AbsDeviceListService>(AbsDeviceListService::class.java.name)


/**
 * Replaces cardData and abilities on the receiver and returns that same instance. The given list
 * is copied with toMutableList, so later changes to the caller's list do not reach abilities; a
 * null list gives an empty mutable list.
 */
fun MultiAbilitySpaceLayoutUIModel<*>.assign(
    cardData: CardData,
    layoutAbilities: List<AbilityUIModel>?
): BasicSpaceLayoutUIModel<*> {
    this.cardData = cardData
    abilities = layoutAbilities?.toMutableList() ?: mutableListOf()
    return this
}

/**
 * Returns the translated display text for the watch entry whose devId and dpId equal the model's
 * own. It returns "" when no entry matches, the matched devId is empty, no dp parser exists, or
 * the translator gives null.
 */
fun AbilityUIModel.cal(): String {
    var devId: String? = null
    var dpId: Int? = null
    // The predicate copies the matching entry's ids into locals while searching; the found entry
    // itself is only used to choose the early return.
    mappings?.dp2Ability?.watch?.firstOrNull {
        val isMatch = it.devId == this.devId && it.dpId == this.dpId
        if (isMatch) {
            devId = it.devId
            dpId = it.dpId
        }
        isMatch
    } ?: return ""

    val watchDevId = devId?.takeIf { it.isNotEmpty() } ?: return ""

    val dpParser = AbsDpController.getDpParser(
        watchDevId,
        dpId.toString()
    )

    dpParser ?: run {
        SpaceLogUtil.i("temperature change. devId:$watchDevId dpParser is null")
        return ""
    }

    // The monotonic elapsed-realtime nanoseconds value is passed to translate as the timestamp for
    // this translation.
    val time = SystemClock.elapsedRealtimeNanos()

    val devicePropertyTemperatureValue =
        getDeviceListService()?.deviceListConfig?.dpTranslatorManager?.translate(
            watchDevId,
            time,
            dpParser,
            dpParser.displayStatusForQuickOp
        )

    SpaceLogUtil.i("temperature change. devId:$watchDevId value:$devicePropertyTemperatureValue")

    return devicePropertyTemperatureValue ?: ""
}

/**
 * For a group, each child's value is collected into a set, and the value is returned only when all
 * non-null child values agree. For example, children giving true and true return true; true and
 * false fall through to the default handling. A non-group returns its own getAbility value when it
 * is non-null.
 */
fun AbilityUIModel.calAbilityValue(): Any? {
    if (this.isGroup()) {
        val set = hashSetOf<Any>()
        childrenAbilities?.forEach { model ->
            getAbility<Any>(model.mappings, model.devId, model.dpId)?.let {
                set.add(it)
            }
        }
        if (set.size == 1) {
            return set.single()
        }
    } else {
        getAbility<Any>(this.mappings, this.devId, this.dpId)?.let {
            return it
        }
    }

    // 兼容默认值
    if (this.dataTypeSpec != null && this.dataTypeSpec is DataTypeSpec.BoolDataTypeSpec) {
        return this.defaultValue == "1"
    }
    if (this.dataTypeSpec != null && this.dataTypeSpec is DataTypeSpec.EnumDataTypeSpec) {
        return this.defaultValue
    }
    if (this.dataTypeSpec != null && this.dataTypeSpec is DataTypeSpec.ValueDataTypeSpec) {
        if (this.defaultValue?.isEmpty() == true) {
            return 0
        }
    }
    return this.defaultValue
}

/**
 * Writes one entry into paramsMap under param.param, which must be non-null; getPostData only
 * calls it for non-empty names. paramVal is resolved with the device id, and defaultVal is used
 * when the result is null.
 */
private fun calParamsKeyValues(
    param: Ability2ServiceParams,
    paramsMap: HashMap<String, Any?>,
    devId: String?
) {
    val key = param.param!!
    val value = param.paramVal
    val default: Any? = param.defaultVal
    when (param.paramType) {
        "boolean" -> {
            // The unchecked cast means a resolved value that is not a Boolean throws
            // ClassCastException rather than falling back to the default; the string branch
            // behaves the same way for String.
            var finalValue: Any? = value?.getPostDataValue<Any>(devIdValue = devId) as Boolean?
            if (finalValue == null) {
                finalValue = default
            }
            paramsMap[key] = finalValue
        }

        "value" -> {
            var finalValue = value?.getPostDataValue<Any>(devIdValue = devId)
            if (finalValue == null) {
                finalValue = default
            }
            paramsMap[key] = finalValue
        }

        "string" -> {
            var finalValue: Any? = value?.getPostDataValue<Any>(devIdValue = devId) as String?
            if (finalValue == null) {
                finalValue = default
            }
            paramsMap[key] = finalValue
        }

        else -> {
            var finalValue = value?.getPostDataValue<Any>(devIdValue = devId)
            if (finalValue == null) {
                finalValue = default
            }
            paramsMap[key] = finalValue
        }
    }
}

/**
 * 检测当前能力数据是否需要更新
 */
fun AbilityUIModel.canUpdateDp(devId: String?, dps: String?): Boolean {
    // Returns false for an empty devId. dps is parsed as a JSON object keyed by dp id strings. The
    // model needs updating only if some watch entry has the same devId and its dpId appears as a
    // key. For example, dps {"1":true} and a watch entry with dpId 1 give true. If dps is null or
    // cannot be parsed, the result is false.
    if (devId.isNullOrEmpty()) return false
    val dpsJson = dps?.safeParseJSONObject()
    if (this.isGroup()) {
        // A group checks the watch entries of all its children together; a group with no entries
        // at all is false.
        this.childrenAbilities?.let { childrenAbilities ->
            val watches = mutableListOf<Watch>()
            childrenAbilities.forEach {
                val mapping = it.mappings?.dp2Ability?.watch
                watches.addAll(mapping ?: listOf())
            }
            if (watches.isEmpty()) {
                return false
            }
            return watches.any {
                it.devId == devId && dpsJson?.containsKey(it.dpId?.toString() ?: "") == true
            }
        } ?: return false
    } else {
        return this.mappings?.dp2Ability?.watch?.let { watch ->
            if (watch.isEmpty()) {
                return false
            }

            watch.any { it.devId == devId && dpsJson?.containsKey(it.dpId?.toString() ?: "") == true }
        } ?: false
    }
}

/**
 * 获取能力显示数据
 * @param mappings Mappings
 * @param devId String? 设备id
 * @param dpId Int? 要计算的dpId
 * @return T? 能力数据
 */
@Suppress("UNCHECKED_CAST")
private fun <T> getAbility(mappings: Mappings?, devId: String?, dpId: Int?): T? {

    // Every missing step returns null: an empty or null devId, a null dpId, no matching watch
    // entry, no parser value, or no statusJsonStr.
    val mutableDevId = devId ?: return null

    if (mutableDevId.isEmpty() || dpId == null) {
        return null
    }

    mappings?.dp2Ability?.let { dp2AbilityData ->
        dp2AbilityData.watch?.firstOrNull {
            it.devId == mutableDevId && it.dpId == dpId
        }?.let {
            SpaceLogUtil.i("BusinessExt>>>获取设备:${it.devId!!} dpId:${it.dpId}")
            val dpParser = AbsDpController.getDpParser(it.devId!!, it.dpId.toString())
            dpParser?.value?.run {
                SpaceLogUtil.i("BusinessExt>>>获取设备dpValue:${it.devId!!} dpId:${it.dpId} dpValue:$this")
                val evaluationJsonData = dp2AbilityData.statusJsonStr ?: return null
                // The parser's current value is bound to the key taken from paramKey, or to
                // "dp_value", when statusJsonStr is evaluated. The as? cast turns a result of the
                // wrong type into null.
                val key = it.paramKey?.extractKeyValue() ?: "dp_value"
                return evaluationJsonData.dp2Ability(key, this) as? T
            } ?: return null
        } ?: return null
    } ?: return null
}


/**
 * 计算能力对应的post数据
 */
fun AbilityUIModel.getPostData(): Triple<String, HashMap<String, Any?>, String>? {
    // Only SERVICE-type abilities produce post data. The result is null when ability2Service is
    // absent or its serviceKey is empty. Params with null or empty names are skipped, and the
    // version defaults to "1.0".
    if (this.implementationMethod != ImplementationMethodType.SERVICE.typeValue) {
        return null
    }
    return this.mappings?.ability2Service?.let { service ->
        service.serviceKey?.takeIf { it.isNotEmpty() }?.let { serviceKey ->
            val paramsMap = hashMapOf<String, Any?>()
            service.params?.forEach { params ->
                params.param?.run {
                    if (this.isNotEmpty()) {
                        calParamsKeyValues(params, paramsMap, this@getPostData.devId)
                    }
                }
            }
            return Triple(serviceKey, paramsMap, service.version ?: "1.0")
        }
    }
}

/**
 * 是否是能力服务类型
 */
fun AbilityUIModel.isAbilityServiceType(): Boolean =
    this.implementationMethod == ImplementationMethodType.SERVICE.typeValue

/**
 * 计算更新的数据值
 * @param devId String? 数据对应的设备id
 * @param dpId Int? 需要更新的dpId
 * @param cpValue Any 能力数据值
 */
@Suppress("UNCHECKED_CAST")
fun <T> AbilityUIModel.getDpValue(
    devId: String?,
    dpId: Int?,
    cpValue: Any
): T? {
    // Uses the first ability2Dp entry matching both devId and dpId, and evaluates its
    // functionJsonStr with cpValue bound to the key from paramKey, or to "cp_value". It returns
    // null when no entry matches, the function string is absent, or the result does not cast to T.
    return this.mappings?.ability2Dp
        ?.firstOrNull {
            it.devId == devId && it.dpId == dpId
        }?.let {
            it.functionJsonStr?.run {
                val key = it.paramKey?.extractKeyValue() ?: "cp_value"
                return ability2Dp(key, cpValue) as? T
            }
        }
}

/**
 * 是否是分组(组合能力)
 */
fun AbilityUIModel.isGroup(): Boolean = group && !children.isNullOrEmpty()

/**
 * Only BasicSpaceLayoutUIModel instances get their index set; any other model is returned
 * unchanged.
 */
fun ISpaceLayoutUIModel<*>.sortNum(num: Int = 0): ISpaceLayoutUIModel<*> {
    (this as? BasicSpaceLayoutUIModel<*>)?.let {
        it.index = num
    }
    return this
}


fun SpacePanelRuleInfo.toLayoutUIModel(): SpacePageSceneSpaceLayoutUIModel =
    SpacePageSceneSpaceLayoutUIModel(ruleId, ruleName, icon, background, hasTimer)

/**
 * Copies ruleId, ruleName, background and icon into a new scene bean; hasTimer is not carried
 * over.
 */
fun SpacePanelRuleInfo.toSceneInRoom(): RoomInfoBean.SceneInRoom {
    val room = RoomInfoBean.SceneInRoom()
    room.setRuleId(this.ruleId)
    room.setRuleName(this.ruleName)
    room.setBackground(this.background)
    room.setIcon(this.icon)
    return room
}


/**
 * With no config, every id is kept that is an IPC device or has IPC capability. With a config,
 * nothing is shown unless video display is on. Ids are then kept in allVideoIdList order when
 * room_video_dev lists them, and the IPC filter is applied last.
 */
fun RoomConfig?.toShownData(allVideoIdList: List<String>): List<String> {
    if (null == this) {
        if (allVideoIdList.isNotEmpty()) {
            return allVideoIdList.filter {
                (getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(
                    it
                ) == true)
            }.toMutableList()
        }
        return listOf()
    }

    val filterVideoIdList = mutableListOf<String>()
    // 判断房间内开启可视化
    if (this.isShowVideo()) {
        // 先拿到房间下配置的设备
        val configVideoIdList = room_video_dev?.let {
            // A parse exception and a null parse result both give an empty config list.
            try {
                JSON.parseArray(it, String::class.java)
            } catch (_: Exception) {
                null
            } ?: emptyList()
        } ?: listOf()

        // 取交集
        allVideoIdList.forEach {
            if (configVideoIdList.contains(it)) {
                filterVideoIdList.add(it)
            }
        }

        // 过滤配置的设备未取到且存在子设备，取第一个子设备
        if (filterVideoIdList.isEmpty()) {
            allVideoIdList.getOrNull(0)?.let {
                filterVideoIdList.add(it)
            }
        }
    }

    // 最后的数据需要过滤Ipc设备
    return filterVideoIdList.filter {
        (getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(
            it
        ) == true)
    }.toMutableList()
}

/**
 * The rule's coverIcon becomes the model's displayIcon; the other fields keep their names.
 */
fun LinkAgeRule.toSpaceLargeCardSceneUIModel(): SpaceLargeCardSceneUIModel =
    SpaceLargeCardSceneUIModel(
        id = this.id,
        name = this.name,
        code = this.code,
        displayColor = this.displayColor,
        displayIcon = this.coverIcon,
        background = this.background
    )

/**
 * A null group flag becomes false, and the raw dataTypeSpec is parsed into its typed form before
 * it is passed on.
 */
fun Ability.toUIModel(): AbilityUIModel =
    AbilityUIModel(
        this.abilityCategory,
        this.abilityCode,
        this.abilityName,
        null,
        null,
        children = this.children,
        null,
        dataTypeSpec = this.dataTypeSpec?.parseDataTypeSpec(),
        defaultValue = this.defaultValue,
        implementationMethod = this.implementationMethod,
        devId = this.devId,
        dpId = this.dpId,
        group = this.group ?: false,
        instanceId = this.instanceId,
        mappings = this.mappings,
        viewData = this.viewData
    )
