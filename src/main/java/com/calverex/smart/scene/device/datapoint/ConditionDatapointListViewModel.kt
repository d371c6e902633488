/*
 * Edits one device datapoint as a scene condition: it lists a device's datapoints, restores a
 * chosen datapoint's choices from an existing SceneCondition, applies operator, value, option and
 * struct property edits, and on save builds a new SceneCondition and returns it. All edit state
 * sits in _conditionDpBean; each mutator reads its value, builds a replacement DeviceConditionData
 * and assigns it, so observers see each change. A detail load must come first, because the
 * mutators do nothing while the bean is null and saving relies on editIndex and the temperature
 * lists that dealConditionList fills. Navigation requests go out through two conflated channels.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.bean.ConditionBase
import com.calverex.scene.core.protocol.b.usualimpl.DeviceConditionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.valueStatusMap
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil as BusinessDeviceUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.device.datapoint.detail.struct.hasConfigured
import com.calverex.smart.scene.device.datapointdetail.ConditionDpBean
import com.calverex.smart.scene.device.datapointdetail.isMatterColorTempDp
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_RAW
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_STRING
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_STRUCT
import com.calverex.smart.scene.model.constant.DatapointType.DATAPOINT_TYPE_VALUE
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.DeviceConditionData
import com.calverex.smart.scene.model.device.OtherTypeData
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyOptionsData
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the use cases. loadConditionDeviceDpListByGenreUseCase feeds both the datapoint
 * list and the detail restore, and saveDeviceCondition chooses between the two update use cases by
 * condition genre and bizType.
 */
@HiltViewModel
class ConditionDatapointListViewModel @Inject constructor(
    internal val loadConditionDeviceDpListByGenreUseCase: LoadConditionDeviceDpListByGenreUseCase,
    internal val loadEditSceneUseCase: LoadEditSceneUseCase,
    internal val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase
) : ViewModel() {

    /**
     * Datapoints of the device last passed to loadDatapointList. It starts empty and stays empty
     * when the use case yields no data. As a StateFlow it notifies collectors only when a value
     * unequal to the current one is assigned.
     */
    private val _datapointList = MutableStateFlow<List<DeviceConditionData>>(emptyList())
    val datapointList: StateFlow<List<DeviceConditionData>> = _datapointList

    @Deprecated(message = "Use _conditionDpBean instead")
    private val _datapointDetail = MutableStateFlow<DeviceConditionData?>(null)
    @Deprecated(message = "Use conditionDpBean instead", level = DeprecationLevel.HIDDEN)
    val datapointDetail: StateFlow<DeviceConditionData?> = _datapointDetail

    /**
     * Current edit state: the datapoint with its selections, plus the translate rule found for it.
     * checkSpecsCapabilityAndUpdate seeds it, and the update methods replace the whole bean. The
     * exceptions are updateTimeValueData and the timeWindow write in updateCalTypeDatapoint, which
     * change nested objects without assigning a new bean.
     */
    internal val _conditionDpBean = MutableStateFlow<ConditionDpBean?>(null)
    val conditionDpBean: StateFlow<ConditionDpBean?> = _conditionDpBean

    /**
     * Position of the condition being edited. It is set only by dealConditionList and passed with
     * the saved condition to the update use cases. It goes into the result intent only when it is
     * zero or more, and stays null when the detail was not restored from a condition list.
     */
    private var editIndex: Int? = null
    /**
     * Temperature display unit, set in dealConditionList from TempUtil.getShowTempUnit.
     * saveDeviceCondition falls back to ConfigUtil.getTempUnitSign while it is still null.
     */
    var showTempUnit: String? = null
    /**
     * Scale recorded for a temperature datapoint in dealConditionList. saveDeviceCondition takes
     * the scale from valueTypeData instead.
     */
    var dpScale: Int? = null
    /**
     * For a temperature datapoint the stored value is an index into these parallel lists, not a
     * temperature. Saving reads the raw value from tempOriginRangeList and the converted one from
     * tempConvertRangeList, and the display uses tempConvertWithScaleRangeList. For example, with
     * tempOriginRangeList [160, 165, 170] and value 2, the condition is built with 170. The index
     * must lie inside the lists, since List.get throws otherwise.
     */
    var tempOriginRangeList: List<Int>? = null
    var tempConvertRangeList: List<Int>? = null
    var tempConvertWithScaleRangeList: List<String>? = null

    /**
     * CONFLATED keeps only the newest unread event in each channel. trySend therefore never
     * suspends, and an event sent while nobody collects replaces the older one instead of queueing
     * behind it.
     */
    private val _navigationCal = Channel<CalTypeNav>(Channel.CONFLATED)
    private val _structPropertyNavigation = Channel<Navigation>(Channel.CONFLATED)

    /**
     * 切换详情配置页面
     * @param datapointKey 数据点datapointKey
     */
    fun gotoCalTypeFragment(datapointKey: String) {
        _navigationCal.trySend(CalTypeNav.CalTypePir(datapointKey))
    }

    /**
     * Each read wraps the same channel, so when two collectors are active each event reaches only
     * one of them.
     */
    val navigationCal: Flow<CalTypeNav>
        get() = _navigationCal.receiveAsFlow()

    /**
     * 加载数据点列表
     * @param deviceId 设备id
     */
    fun loadDatapointList(deviceId: String, conditionGenre: Int = CONDITION_STYLE_TRIGGER) {
        // Runs in viewModelScope, so a load still in flight is cancelled when the ViewModel is
        // cleared. A null result from getData becomes an empty list.
        viewModelScope.launch {
            _datapointList.emit(
                loadConditionDeviceDpListByGenreUseCase.invoke(deviceId to conditionGenre)
                    .getData()
                    .orEmpty()
            )
        }
    }

    /**
     * Returns a snapshot of all struct properties in which the named property's valueData is a new
     * copy, so in-place edits to the live valueData do not reach it. Its type matches the
     * ogStructTypeData parameter of resetStructPropertyData. It returns null when there is no
     * bean, no struct properties or no property with that key.
     */
    fun backupStructPropertyValueData(propertyKey: String): StructTypeData? {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let { deviceConditionData: DeviceConditionData ->
            val properties = deviceConditionData.structTypeData
                ?.properties
                ?.toMutableList() ?: return null

            // The return inside let leaves the whole function, so the trailing null is reached
            // only when no property matches or no bean is loaded.
            properties
                .firstOrNull { it.basicData.propertyKey == propertyKey }
                ?.let { item ->
                    val index = properties.indexOf(item)
                    properties[index] = item.copy(
                        valueData = item.valueData?.copy()
                    )
                    return StructTypeData(properties = properties)
                }
        }
        return null
    }

    /**
     * Reduces a multi-character comparison to a single sign: "<=" gives "<" and ">=" gives ">".
     * Single characters, and operators without < or > such as "==", come back unchanged. When both
     * signs appear "<" wins, so "<>" gives "<".
     */
    private fun checkNotSupportRangeExpr(operator: String): String {
        val containLess = operator.contains("<")
        val containGreater = operator.contains(">")
        var newOp = operator
        newOp = if (newOp.toCharArray().size > 1 && (containLess || containGreater)) {
            if (containLess) {
                "<"
            } else if (containGreater) {
                ">"
            }
            else {
                operator
            }
        } else {
            operator
        }
        L.i(TAG, "checkNotSupportRangeExpr, operator: $operator, return op: $newOp")
        return newOp
    }

    /**
     * Flags one struct property as being configured and publishes a new bean.
     * gotoStructPropertyDetail calls it before sending its navigation event, so the flag is
     * already set when the detail screen reads the state. An unknown key or missing struct data
     * leaves the state untouched.
     */
    private fun startStructPropertyConfig(propertyKey: String) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let { deviceConditionData: DeviceConditionData ->
            val properties = deviceConditionData.structTypeData
                ?.properties
                ?.toMutableList() ?: return

            properties.firstOrNull { it.basicData.propertyKey == propertyKey }
                ?.let { item ->
                    val index = properties.indexOf(item)
                    properties[index] = item.copy(
                        configuring = true
                    )

                    // structTypeData, jumpUrl, datapointCode and capability are assigned
                    // explicitly after copy(). The same four assignments follow every copy of
                    // DeviceConditionData in this class, so a change to this set has to be made in
                    // each of those places.
                    _conditionDpBean.value = _conditionDpBean.value?.copy(
                        deviceConditionData = deviceConditionData.copy().apply {
                            structTypeData = StructTypeData(properties = properties)
                            jumpUrl = deviceConditionData.jumpUrl
                            datapointCode = deviceConditionData.datapointCode
                            capability = deviceConditionData.capability
                        }
                    )
                }
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun makeStructDpExprDisplay(context: Context): String? {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData
        deviceConditionData?.let {
            // 拼接结构体下配置了的属性
            val configuredProperties = deviceConditionData.structTypeData
                ?.properties
                ?.filter { it.hasConfigured() }

            val contentBuilder = configuredProperties?.let {
                val builder = StringBuilder()
                configuredProperties.forEachIndexed { index, item ->
                    val exprDisplay = if (item.basicData.type == DATAPOINT_TYPE_VALUE) {
                        item.valueData?.let { valueData ->
                            val operatorKey = valueData.operators.firstOrNull { it.second }?.first
                            val value = valueData.value!!

                            // With scale 0 the power is 1.0 and the integer is printed as is.
                            // Otherwise "%.Nf" formats with the default locale, so the decimal
                            // separator follows the device language.
                            val tenPower = 10.0.pow(valueData.scale.toDouble())
                            val valueStr = if (tenPower == 1.0) {
                                "$value${valueData.unit}"
                            } else {
                                val valueWithScale = "%.${valueData.scale}f".format(value / tenPower)
                                "$valueWithScale${valueData.unit}"
                            }
                            val formatPair = "${valueStatusMap[operatorKey]?.let { context.getString(it) }}$valueStr"
                            "${item.basicData.propertyOption} : $formatPair"
                        }
                    } else {
                        item.optionsData?.let { optionsData ->
                            val checkedKey = optionsData
                                .propertyValues
                                ?.firstOrNull { it.checked }
                                ?.propertyValueOption
                            "${item.basicData.propertyOption} : $checkedKey"
                        }
                    }
                    exprDisplay?.let {
                        builder.append(exprDisplay)
                        if (index < configuredProperties.size - 1) {
                            builder.append(" ")
                        }
                    }
                }
                builder
            }
            return "${deviceConditionData.datapointName} : ${contentBuilder?.toString()}"
        }
        return null
    }

    /**
     * Builds the summary for a value datapoint as name, " : ", operator label and value text.
     * displayValue comes first; updateValueData and valueDpUpdateByTranslateRule fill it from the
     * translate rule. Without it, the value type picks the format: countdown types as time text
     * from seconds, the two percent types through PercentUtil with min and max, a temperature unit
     * through the temperature lists, and anything else as the scaled value plus unit. The method
     * returns null without a bean or valueTypeData.
     */
    private fun makeValueDpExprDisplay(context: Context): String? {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData
        deviceConditionData?.let {
            deviceConditionData.valueTypeData?.let { valueTypeData ->
                val operatorKey = valueTypeData.operators.firstOrNull { it.second }?.first
                val dpValueType = BusinessDeviceUtil.getDeviceDpValueType(
                    deviceConditionData.deviceId,
                    deviceConditionData.datapointId.toInt()
                )
                // A missing value counts as the minimum.
                val rowValue = valueTypeData.value ?: valueTypeData.min
                // 翻译规则已给出的显示值优先
                val searchedDisplayValue = valueTypeData.displayValue
                val valueDisplay = if (searchedDisplayValue != null) {
                    searchedDisplayValue
                }
                else {
                    when (dpValueType) {
                        DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN, DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1 -> {
                            "" + TimeUtil.secondToShowText(rowValue)
                        }
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                            PercentUtil.getPercent(rowValue, valueTypeData.min, valueTypeData.max)
                        }
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                            PercentUtil.getPercentFromOne(rowValue, valueTypeData.min, valueTypeData.max)
                        }
                        else -> {
                            // Here rowValue is an index, not a temperature. The entry at that
                            // position of tempConvertWithScaleRangeList is shown with
                            // showTempUnit, and an empty string is used when the lists were never
                            // filled.
                            if (TempUtil.isTempUnit(valueTypeData.unit)) {
                                // 显示转换过的温度（经过步长调整之后实际支持的值）
                                val convertWithScaleTemp = tempConvertWithScaleRangeList?.get(rowValue) ?: ""
                                "$convertWithScaleTemp$showTempUnit"
                            }
                            else {
                                val tenPower = 10.0.pow(valueTypeData.scale.toDouble())
                                if (tenPower == 1.0) {
                                    "${rowValue}${valueTypeData.unit}"
                                } else {
                                    // The division is done in Double, so 1234 with scale 2 and
                                    // unit "V" prints "12.34V" rather than an integer quotient.
                                    val valueWithScale = "%.${valueTypeData.scale}f".format(rowValue / tenPower)
                                    "$valueWithScale${valueTypeData.unit}"
                                }
                            }
                        }
                    }!!
                }
                val formatPair = "${valueStatusMap[operatorKey]?.let { context.getString(it) }}$valueDisplay"
                return "${deviceConditionData.datapointName} : $formatPair"
            }
        }
        return null
    }

    /**
     * Puts one struct property back to the operator and value, or the checked option, that
     * ogStructTypeData holds for the same key, and clears its configuring flag. It clears only the
     * first selected entry before selecting the snapshot's choice, so it relies on at most one
     * entry being selected. An unknown key changes nothing.
     */
    fun resetStructPropertyData(propertyKey: String, ogStructTypeData: StructTypeData? = null) {
        val ogProperty = ogStructTypeData?.properties?.firstOrNull { it.basicData.propertyKey == propertyKey }

        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val properties = deviceConditionData.structTypeData?.properties?.toMutableList()
            properties?.firstOrNull { it.basicData.propertyKey == propertyKey }?.let { property ->
                val index = properties.indexOf(property)
                if (property.basicData.type == DATAPOINT_TYPE_VALUE) {
                    property.valueData?.let { valueData ->
                        val nuOperators = valueData.operators.toMutableList()

                        nuOperators
                            .firstOrNull { it.second }
                            ?.let { item ->
                                val indexVS = nuOperators.indexOf(item)
                                nuOperators[indexVS] = item.copy(second = false)
                            }

                        val operator = ogProperty?.valueData?.operators?.firstOrNull { it.second }?.first

                        nuOperators
                            .firstOrNull { it.first == operator }
                            ?.let { item ->
                                val indexVS = nuOperators.indexOf(item)
                                nuOperators[indexVS] = item.copy(second = true)
                            }

                        // The value is replaced even when the snapshot has none. With no snapshot
                        // for the key, a value property ends with a null value and, as no operator
                        // matches null, no operator selected.
                        val nuValueTypeData = property.valueData?.copy(
                            operators = nuOperators.toList(),
                            value = ogProperty?.valueData?.value
                        )
                        properties[index] = property.copy(
                            valueData = nuValueTypeData,
                            configuring = false
                        )
                    }
                } else {
                    property.optionsData?.let { optionsData ->
                        val nuPropertyValues = optionsData.propertyValues?.toMutableList()
                        nuPropertyValues?.firstOrNull { it.checked }?.let { pv ->
                            nuPropertyValues[nuPropertyValues.indexOf(pv)] = pv.copy(
                                checked = false
                            )
                        }

                        val propertyValueKey = ogProperty?.optionsData?.propertyValues?.firstOrNull { it.checked }?.propertyValueKey

                        nuPropertyValues
                            ?.firstOrNull { it.propertyValueKey == propertyValueKey }
                            ?.let { item ->
                                val indexVS = nuPropertyValues.indexOf(item)
                                nuPropertyValues[indexVS] = item.copy(checked = true)
                            }

                        val nuOptionsTypeData = StructTypePropertyOptionsData(propertyValues = nuPropertyValues)
                        properties[index] = property.copy(optionsData = nuOptionsTypeData, configuring = false)
                    }
                }

                _conditionDpBean.value = _conditionDpBean.value?.copy(
                    deviceConditionData = deviceConditionData.copy().apply {
                        structTypeData = StructTypeData(properties = properties)
                        jumpUrl = deviceConditionData.jumpUrl
                        datapointCode = deviceConditionData.datapointCode
                        capability = deviceConditionData.capability
                    }
                )
            }
        }
    }

    /**
     * 获取数据点详情
     * @param deviceId 设备id
     */
    fun getDatapointDetail(deviceId: String? = null, index: Int? = null, conditionGenre: Int = CONDITION_STYLE_TRIGGER, bizType: Int? = 128, deviceCondition: SceneCondition? = null) {
        // loadDatapointDetail picks the source: the device's datapoint list when deviceId is given,
        // otherwise the edited scene's or status conditions, or the passed deviceCondition alone.
        viewModelScope.launch {
            // Runs in viewModelScope, so the load stops if the ViewModel is cleared before it
            // finishes.
            loadDatapointDetail(index, deviceId, conditionGenre, bizType, deviceCondition)
        }
    }

    /**
     * Restores the edit state from an existing condition. For a bizType other than 128, the
     * condition at position 0 is used and the list must not be empty, while index is still
     * recorded as editIndex. For 128 or null, the condition at index is used, and an index past
     * the end (such as 2 in a list of two) returns without touching any state. The datapoint is
     * then looked up afresh from the device's list by entitySubIds, which must parse as a Long.
     */
    internal suspend fun dealConditionList(
        conditionList: List<SceneCondition>,
        index: Int,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = 128
    ) {
        val deviceCondition: SceneCondition
        if (bizType != null && bizType != 128) {
            editIndex = index
            deviceCondition = conditionList[0]
        } else {
            // 场景条件：索引越界时不处理
            if (conditionList.size <= index) return
            editIndex = index
            deviceCondition = conditionList[index]
        }
        val dataList =
            loadConditionDeviceDpListByGenreUseCase.invoke(deviceCondition.entityId to conditionGenre).getData().orEmpty()
        val datapoint = dataList.firstOrNull { it.datapointId == deviceCondition.entitySubIds.toLong() }

        // Nothing is restored when the device no longer offers this datapoint.
        // checkSpecsCapabilityAndUpdate runs first because it creates the bean that every update
        // call below modifies. initialization is false, so a stored value is not replaced by the
        // maximum.
        datapoint?.let {
            val shouldBeReversed = deviceCondition.extraInfo?.shouldReverse ?: false
            checkSpecsCapabilityAndUpdate(datapoint, false, shouldBeReversed)

            // 详情
            if (datapoint.datapointType == DATAPOINT_TYPE_VALUE && TempUtil.isTempUnit(datapoint.valueTypeData?.unit)) {
                // For a temperature value datapoint, the range lists are built from min, max,
                // step, scale and unit. The stored temperature in expr[2] is then turned into a
                // list index before updateValueData, because the bean holds an index for these
                // datapoints. For example, with tempOriginRangeList [160, 165, 170] and a
                // corrected value of 165, index 1 is stored. 0 is used only when the list is null.
                datapoint.valueTypeData?.let { valueTypeData: ValueTypeData ->
                    val entityId = deviceCondition.entityId
                    showTempUnit = TempUtil.getShowTempUnit(entityId)
                    val (originDpTempValueRangeList, convertTempValueRangeList, tempValueWithScaleList) = valueTypeData.run {
                        TempUtil.generateTempValueList(
                            min,
                            max,
                            step,
                            scale,
                            unit,
                            showTempUnit!!,
                        )
                    }
                    tempOriginRangeList = originDpTempValueRangeList
                    tempConvertRangeList = convertTempValueRangeList
                    tempConvertWithScaleRangeList = tempValueWithScaleList
                    dpScale = valueTypeData.scale
                    (deviceCondition.expr[0] as List<*>?)?.let { expr ->
                        if (expr.size == 3) {
                            val realSupportTemp = tempOriginRangeList?.let { rangeList ->
                                rangeList.indexOf(
                                    TempUtil.tryCorrectTempValueWithStepOptions(rangeList, expr[2] as Int)
                                )
                            }
                            updateValueData(realSupportTemp ?: 0)
                            // The operator is set after the value, so both calls build on the bean
                            // just published. No reverse flag is passed in this branch.
                            changeValueOperator(checkNotSupportRangeExpr("${expr[1]}"))
                        }
                    }
                }
                // Returning here keeps the generic value branch below from overwriting the index
                // with the raw temperature.
                return
            }

            if (datapoint.datapointType == DATAPOINT_TYPE_STRUCT) {
                // A struct condition holds a list of property expressions in expr[0], each shaped
                // as key, operator, value. For example, ["$temp", ">", 25] yields key "temp",
                // operator ">" and value 25. Value properties get the operator and an integer
                // value, with non-numeric text read as 0; other properties get the value text as
                // the option key. Expressions with fewer than three parts, and keys the datapoint
                // lacks, are skipped.
                deviceCondition.expr?.let { expr ->
                    L.d(TAG, "struct condition expr: $expr")
                    if (expr.size >= 1) {
                        (expr.firstOrNull() as List<*>?)?.let { propertyExprList ->
                            propertyExprList.forEach { item ->
                                (item as List<*>?)?.let { propertyExpr ->
                                    if (propertyExpr.size > 2) {
                                        // replace removes every $ in the key text, not only a
                                        // leading one.
                                        val propertyKey = "${propertyExpr[0]}".replace("\$", "")
                                        L.d(TAG, "propertyKey: $propertyKey resolved from propertyExpr: $propertyExpr")
                                        val operator = "${propertyExpr[1]}"
                                        val value = "${propertyExpr[2]}"

                                        datapoint.structTypeData
                                            ?.properties
                                            ?.firstOrNull { it.basicData.propertyKey == propertyKey }
                                            ?.let {
                                                if (it.basicData.type == DATAPOINT_TYPE_VALUE) {
                                                    updateStructPropertyValueData(
                                                        propertyKey, operator, value.toIntOrNull() ?: 0
                                                    )
                                                }
                                                else {
                                                    updateStructPropertyOptionsData(propertyKey, value)
                                                }
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Other datapoints keep one expression in expr[0]. With three or more parts, a
                // value datapoint takes its operator from part 1, reduced by
                // checkNotSupportRangeExpr and swapped between > and < when
                // extraInfo.shouldReverse is set. It takes its value from part 2, with 0 when that
                // is not an integer.
                val expr = deviceCondition.expr?.firstOrNull() as List<*>?
                if (expr != null && expr.size > 2) {
                    if (datapoint.datapointType == DATAPOINT_TYPE_VALUE) {
                        val exprOperator = checkNotSupportRangeExpr("${expr[1]}")
                        val reversedExpr = deviceCondition.extraInfo?.shouldReverse ?: false
                        changeValueOperator(exprOperator, reversedExpr)
                        val value = "${expr[2]}"
                        updateValueData(value.toIntOrNull() ?: 0)
                    }
                    else {
                        // A duration condition stored with entityType 13, the type
                        // saveDeviceCondition writes for a selected virtual item, nests the
                        // selected key as the third element of the first element of part 0. Its
                        // timeWindow comes from the condition's extraInfo. Any other datapoint
                        // selects the key given in part 2.
                        if ("duration" == datapoint.extraInfo?.calType && deviceCondition.entityType == 13) {
                            @Suppress("UNCHECKED_CAST")
                            val dpKey = (expr[0] as List<Any?>)[0] as? List<*>
                            val key = "${dpKey!![2]}"
                            updateCalTypeDatapoint(key, deviceCondition.extraInfo?.timeWindow)
                        } else {
                            updateOtherDatapoint("${expr[2]}")
                        }
                    }
                }
                else {
                    // Raw and string datapoints may store only a reference such as "$dp12". The
                    // text after "$dp", here "12", becomes the selected key, so part 0 must
                    // contain "$dp".
                    if (datapoint.datapointType == DATAPOINT_TYPE_RAW || datapoint.datapointType == DATAPOINT_TYPE_STRING) {
                        if (expr != null && expr.isNotEmpty()) {
                            val value = "${expr[0]}"
                            updateOtherDatapoint(value.split("\$dp")[1])
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换数据点
     * @param datapointKey 数据点datapointKey
     */
    fun updateOtherDatapoint(datapointKey: String) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val otherTypeData = deviceConditionData.otherTypeData?.toMutableList()
            otherTypeData?.firstOrNull { it.checked }?.let {
                val index = otherTypeData.indexOf(it)
                otherTypeData[index] = OtherTypeData(it.datapointKey, it.datapointOption, false, it.virtualItem)
            }

            otherTypeData?.firstOrNull { it.datapointKey == datapointKey }?.let {
                val index = otherTypeData.indexOf(it)
                otherTypeData[index] = OtherTypeData(it.datapointKey, it.datapointOption, true)
            }

            _conditionDpBean.value = _conditionDpBean.value?.copy(
                deviceConditionData = deviceConditionData.copy(otherTypeData = otherTypeData).apply {
                    structTypeData = deviceConditionData.structTypeData
                    jumpUrl = deviceConditionData.jumpUrl
                    datapointCode = deviceConditionData.datapointCode
                    capability = deviceConditionData.capability
                }
            )
        }
    }

    /**
     * 切换数据点
     * @param datapointKey 数据点datapointKey
     */
    fun updateCalTypeDatapoint(datapointKey: String, timeWindow: Long? = null) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val otherTypeData = deviceConditionData.otherTypeData?.toMutableList()
            otherTypeData?.firstOrNull { it.checked }?.let {
                val index = otherTypeData.indexOf(it)
                otherTypeData[index] = OtherTypeData(it.datapointKey, it.datapointOption, false, it.virtualItem)
            }

            if ("duration" == deviceConditionData.extraInfo?.calType) {
                // timeWindow is written into the current bean's extraInfo object in place, before
                // the new bean is assigned. saveDeviceCondition later reads it from there for
                // setTimeWindow and the summary text.
                _conditionDpBean.value?.deviceConditionData?.extraInfo?.timeWindow = timeWindow ?: 0L
                // add virtual item to selected if necessary!
                val virtualItem = otherTypeData?.firstOrNull { it.datapointKey == datapointKey && it.virtualItem == true }
                otherTypeData?.let {
                    virtualItem?.let {
                        val index = otherTypeData.indexOf(virtualItem)
                        otherTypeData[index] = OtherTypeData(
                            virtualItem.datapointKey,
                            virtualItem.datapointOption,
                            true,
                            true,
                            TimeUtil.secondToShowText(timeWindow?.toInt() ?: 0)
                        )
                    }
                }
            }

            _conditionDpBean.value = _conditionDpBean.value?.copy(
                deviceConditionData = deviceConditionData.copy(otherTypeData = otherTypeData).apply {
                    structTypeData = deviceConditionData.structTypeData
                    jumpUrl = deviceConditionData.jumpUrl
                    datapointCode = deviceConditionData.datapointCode
                    capability = deviceConditionData.capability
                }
            )
        }
    }

    /**
     * 切换数据点运算符
     * @param operator 数据点运算符
     */
    fun changeValueOperator(operator: String, needReverse: Boolean = false) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData
        val realOperator = if (needReverse) {
            when (operator) {
                ">" -> "<"
                "<" -> ">"
                else -> operator
            }
        } else {
            operator
        }
        deviceConditionData?.let {
            val operators = deviceConditionData.valueTypeData?.operators?.toMutableList()
            operators?.firstOrNull { it.second }?.let {
                val index = operators.indexOf(it)
                operators[index] = it.copy(second = false)
            }

            operators?.firstOrNull { it.first == realOperator }?.let {
                val index = operators.indexOf(it)
                operators[index] = it.copy(second = true)
            }

            val newValueTypeData = deviceConditionData.valueTypeData?.copy(
                operators = operators.orEmpty()
            )?.apply {
                 displayValue = deviceConditionData.valueTypeData?.displayValue
            }
            // Records that a reversal was applied, so a later valueDpUpdateByTranslateRule call
            // with needReverse does not flip the operator back. The flag is set even when the
            // reversed operator matched no pair.
            if (needReverse) {
                alreadyReversed.compareAndSet(false, true)
            }
            _conditionDpBean.value = _conditionDpBean.value?.copy(
                deviceConditionData = deviceConditionData.copy(valueTypeData = newValueTypeData).apply {
                    structTypeData = deviceConditionData.structTypeData
                    jumpUrl = deviceConditionData.jumpUrl
                    datapointCode = deviceConditionData.datapointCode
                    capability = deviceConditionData.capability
                }
            )
            L.i("EditScene_ConditionDatapointListViewModel", "emit _conditionDpBean 3-changeValueOperator, ori: $operator, target: $realOperator")
        }
    }

    /**
     * Checks the option whose propertyValueKey equals the argument for one struct property, after
     * unchecking the first checked one. Matching uses equals, so the argument must have the same
     * type as the stored keys. configuring is written only when given, and an unknown property key
     * leaves the state untouched.
     */
    @Suppress("ImplicitNullableNothingType", "PropertyName")
    fun updateStructPropertyOptionsData(propertyKey: String, propertyValueKey: Any, configuring: Boolean? = null) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val properties = deviceConditionData.structTypeData?.properties?.toMutableList()
            properties?.firstOrNull { it.basicData.propertyKey == propertyKey }?.let { property ->
                val index = properties.indexOf(property)

                val nuPropertyValues = property.optionsData?.propertyValues?.toMutableList()

                nuPropertyValues?.firstOrNull { it.checked }?.let {
                    nuPropertyValues[nuPropertyValues.indexOf(it)] = it.copy(checked = false)
                }

                nuPropertyValues?.firstOrNull { it.propertyValueKey == propertyValueKey }?.let {
                    nuPropertyValues[nuPropertyValues.indexOf(it)] =
                        it.copy(checked = true)
                }

                val optionsData = StructTypePropertyOptionsData(propertyValues = nuPropertyValues)

                if (configuring != null) {
                    properties[index] = property.copy(optionsData = optionsData, configuring = configuring)
                } else {
                    properties[index] = property.copy(optionsData = optionsData)
                }

                _conditionDpBean.value = _conditionDpBean.value?.copy(
                    deviceConditionData = deviceConditionData.copy().apply {
                        structTypeData = StructTypeData(properties = properties)
                        jumpUrl = deviceConditionData.jumpUrl
                        datapointCode = deviceConditionData.datapointCode
                        capability = deviceConditionData.capability
                    }
                )
            }
        }
    }

    /**
     * Sets configuring before sending the event, so the detail screen opened by the collector
     * already sees the property flagged.
     */
    fun gotoStructPropertyDetail(propertyKey: String, propertyName: String) {
        startStructPropertyConfig(propertyKey)

        _structPropertyNavigation.trySend(
            Navigation.NavigateToStructPropertyDetail(
                propertyKey,
                propertyName
            )
        )
    }

    val structPropertyNavigation: Flow<Navigation>
        get() = _structPropertyNavigation.receiveAsFlow()

    /**
     * Only sends the event. Clearing configuring is left to stopStructPropertyConfig,
     * resetStructPropertyData or the configuring argument of the update methods.
     */
    fun backToStructPropertyList(propertyKey: String, needPopBack: Boolean = true) {
        _structPropertyNavigation.trySend(
            Navigation.NavigateBackToStructPropertyList(
                propertyKey, needPopBack
            )
        )
    }

    /**
     * Clears configuring for one property without changing its operator, value or option. An
     * unknown key changes nothing.
     */
    fun stopStructPropertyConfig(propertyKey: String) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val properties = deviceConditionData.structTypeData?.properties?.toMutableList()
            properties?.firstOrNull { it.basicData.propertyKey == propertyKey }?.let {
                val index = properties.indexOf(it)
                properties[index] = it.copy(
                    configuring = false
                )

                _conditionDpBean.value = _conditionDpBean.value?.copy(
                    deviceConditionData = deviceConditionData.copy().apply {
                        structTypeData = StructTypeData(properties = properties)
                        jumpUrl = deviceConditionData.jumpUrl
                        datapointCode = deviceConditionData.datapointCode
                        capability = deviceConditionData.capability
                    }
                )
            }
        }
    }

    /**
     * Each null argument keeps the old state: operator and propertyValue replace only what is
     * given, and configuring is written only when not null. For example, ("temp", ">", null)
     * selects ">" and keeps the value. Passing none of them leaves the property as it was. An
     * operator missing from the list leaves no operator selected.
     */
    fun updateStructPropertyValueData(propertyKey: String, operator: String? = null, propertyValue: Int? = null, configuring: Boolean? = null) {
        val deviceConditionData = _conditionDpBean.value?.deviceConditionData

        deviceConditionData?.let {
            val properties = deviceConditionData.structTypeData?.properties?.toMutableList()
            properties?.firstOrNull { it.basicData.propertyKey == propertyKey }?.let {
                val index = properties.indexOf(it)

                val operators = if (operator != null) {
                    val values = it.valueData?.operators?.toMutableList()
                    values?.run {
                        values.firstOrNull { it.second }?.let {
                            val index = values.indexOf(it)
                            values[index] = it.copy(second = false)
                        }

                        values.firstOrNull { it.first == operator }?.let {
                            val index = values.indexOf(it)
                            values[index] = it.copy(second = true)
                        }

                    }
                    values
                } else {
                    null
                }

                val nuValueTypeData = if (operators != null && propertyValue != null) {
                    it.valueData?.copy(value = propertyValue, operators = operators.toList())
                } else if (operators != null) {
                    it.valueData?.copy(operators = operators.toList())
                } else if (propertyValue != null) {
                    it.valueData?.copy(value = propertyValue)
                } else {
                    null
                }

                if (configuring != null && nuValueTypeData != null) {
                    properties[index] = it.copy(valueData = nuValueTypeData, configuring = configuring)
                } else if (nuValueTypeData != null) {
                    properties[index] = it.copy(valueData = nuValueTypeData)
                } else if (configuring != null) {
                    properties[index] = it.copy(configuring = configuring)
                }

                _conditionDpBean.value = _conditionDpBean.value?.copy(
                    deviceConditionData = deviceConditionData.copy().apply {
                        structTypeData = StructTypeData(properties = properties)
                        jumpUrl = deviceConditionData.jumpUrl
                        datapointCode = deviceConditionData.datapointCode
                        capability = deviceConditionData.capability
                    }
                )
            }
        }
    }

    /**
     * Changes valueTypeData.value in place and assigns no new bean. Collectors of conditionDpBean
     * are not notified and displayValue is not recomputed, but later reads such as
     * saveDeviceCondition see the new value.
     */
    fun updateTimeValueData(value: Int) {
        _conditionDpBean.value?.deviceConditionData?.valueTypeData?.let { valueTypeData ->
            val deviceConditionData = _conditionDpBean.value?.deviceConditionData
            deviceConditionData?.let { _ ->
                valueTypeData.value = value
            }
        }
    }

    /**
     * 输入value值
     */
    fun updateValueData(value: Int) {
        L.d(TAG, "to update value: $value")

        val deviceConditionData = _conditionDpBean.value?.deviceConditionData
        val dpTranslateRule = _conditionDpBean.value?.dpTranslateRule

        deviceConditionData?.let {
            deviceConditionData.valueTypeData?.let {
                val newValueTypeData = it.copy(
                    value = value
                ).apply {
                    displayValue = dpTranslateRule?.translate(dpTranslateRule.originId, null, value)
                }
                _conditionDpBean.value = _conditionDpBean.value?.copy(
                    deviceConditionData = deviceConditionData.copy(valueTypeData = newValueTypeData).apply {
                        structTypeData = deviceConditionData.structTypeData
                        jumpUrl = deviceConditionData.jumpUrl
                        datapointCode = deviceConditionData.datapointCode
                        capability = deviceConditionData.capability
                    }
                )
                L.i("EditScene_ConditionDatapointListViewModel", "emit _conditionDpBean 4-updateValueData")
            }
        }
    }

    /**
     * 返回数据
     */
    fun saveDeviceCondition(activity: Activity, display: String? = null, conditionGenre: Int = CONDITION_STYLE_TRIGGER, bizType: Int? = 128) {
        viewModelScope.launch {
            val deviceConditionData = _conditionDpBean.value?.deviceConditionData

            deviceConditionData?.let { deviceConditionData: DeviceConditionData ->
                val device = DeviceUtil.getDevice(deviceConditionData.deviceId) ?: return@launch

                val otherTypeData = deviceConditionData.otherTypeData?.firstOrNull { it.checked }

                val rowValue = if (TempUtil.isTempUnit(deviceConditionData.valueTypeData?.unit)) tempOriginRangeList?.get(deviceConditionData.valueTypeData?.value ?: 0) else deviceConditionData.valueTypeData?.value
                val needConstructVirtual = deviceConditionData.extraInfo?.calType == "duration" && true == otherTypeData?.virtualItem

                if (needConstructVirtual) {
                    // A selected virtual item of a duration datapoint turns the bean itself into
                    // entityType 13 before the builder reads it; a null entityType is passed as 1.
                    deviceConditionData.entityType = 13
                }

                val builder = DeviceConditionBuilder(
                    deviceConditionData.deviceId,
                    deviceConditionData.datapointId.toString(),
                    deviceConditionData.entityType ?: 1,
                    deviceConditionData,
                    rowValue
                ).apply {
                    // The map pairs the display unit with the converted value and the datapoint's
                    // own unit with the origin value, both taken at the same stored index. A
                    // missing index or list gives 0.
                    if (TempUtil.isTempUnit(deviceConditionData.valueTypeData?.unit)) {
                        setConvertTemp(
                            mapOf(
                                TempUtil.getTempUnitBySign(
                                    showTempUnit ?: ConfigUtil.getTempUnitSign()
                                ) to (tempConvertRangeList?.get(
                                    deviceConditionData.valueTypeData?.value ?: 0
                                ) ?: 0),
                                TempUtil.getTempUnitBySign(
                                    deviceConditionData.valueTypeData?.unit ?: ConfigUtil.getTempUnitSign()
                                ) to (tempOriginRangeList?.get(
                                    deviceConditionData.valueTypeData?.value ?: 0
                                ) ?: 0)
                            )
                        )
                            .setTempUnit(
                                TempUtil.getTempUnitBySign(
                                    showTempUnit ?: ConfigUtil.getTempUnitSign()
                                )
                            )
                            .setOriginTempUnit(
                                TempUtil.getTempUnitBySign(deviceConditionData.valueTypeData?.unit ?: "")
                            )
                            .setDpScale(
                                deviceConditionData.valueTypeData?.scale ?: 0
                            )
                    }
                    if (needConstructVirtual) {
                        setCalType("duration")
                        setTimeWindow(deviceConditionData.extraInfo?.timeWindow ?: 0L)
                    }
                    if (deviceConditionData.entityType == 7) {
                        setDelayTime(otherTypeData?.datapointKey ?: "")
                    }
                }

                // Struct and value datapoints build their own summary and fall back to the display
                // argument, then to an empty string. Raw and string datapoints show only the name.
                // Other datapoints show the name and selected option, or for a virtual duration
                // item the quoted option, the duration label and the time text. That case always
                // has a selected item, since needConstructVirtual requires one.
                val exprDisplay = if (deviceConditionData.datapointType == DATAPOINT_TYPE_STRUCT) {
                    makeStructDpExprDisplay(MicroContext.getApplication()) ?: display ?: ""
                } else if (deviceConditionData.datapointType == DATAPOINT_TYPE_VALUE) {
                    makeValueDpExprDisplay(MicroContext.getApplication()) ?: display ?: ""
                } else if (deviceConditionData.datapointType == DATAPOINT_TYPE_RAW || deviceConditionData.datapointType == DATAPOINT_TYPE_STRING) {
                    deviceConditionData.datapointName
                } else {
                    if (needConstructVirtual) {
                        val timeText = TimeUtil.secondToShowText(deviceConditionData.extraInfo?.timeWindow?.toInt() ?: 0)
                        val duration = MicroContext.getApplication().getString(R.string.thing_scene_dp_duration)
                        "\"" + otherTypeData!!.datapointOption + "\"" + duration + " : " + timeText
                    } else {
                        "${deviceConditionData.datapointName} : ${otherTypeData?.datapointOption}"
                    }
                }
                val sceneCondition = SceneCondition(builder.build() as ConditionBase).apply {
                    entityName = device.name
                    entitySubIds = deviceConditionData.datapointId.toString()
                    iconUrl = device.iconUrl
                    this.exprDisplay = exprDisplay
                }
                // Any genre other than CONDITION_STYLE_TRIGGER goes only to
                // updateEditStatusConditionUseCase. Trigger conditions update the edited scene
                // only for bizType 128 or null. In every trigger case, the condition as JSON under
                // "condition" is passed to both router services under both the create and the edit
                // key, and a null service is skipped.
                if (conditionGenre != CONDITION_STYLE_TRIGGER) {
                    updateEditStatusConditionUseCase.invoke(sceneCondition to editIndex)
                } else {
                    if (bizType == null || bizType == 128) {
                        updateEditConditionUseCase.invoke(sceneCondition to editIndex)
                    }
                    val conditionRouter = mapOf("condition" to sceneCondition)
                    // create
                    MicroServiceUtil.rnRouterService
                        ?.callbackSuccess(
                            "key_create_condition_router",
                            JSON.toJSONString(conditionRouter)
                        )
                    MicroServiceUtil.sceneRnRouterService
                        ?.callbackSuccess(
                            "key_create_condition_router",
                            JSON.toJSONString(conditionRouter)
                        )

                    // edit
                    MicroServiceUtil.rnRouterService
                        ?.callbackSuccess(
                            "key_edit_condition_router",
                            JSON.toJSONString(conditionRouter)
                        )
                    MicroServiceUtil.sceneRnRouterService
                        ?.callbackSuccess(
                            "key_edit_condition_router",
                            JSON.toJSONString(conditionRouter)
                        )
                }

                // The result carries the condition as fastjson text. A missing index extra means
                // editIndex was null or negative.
                val intent = Intent()
                intent.putExtra("extra_device_condition_data_result", JSON.toJSONString(sceneCondition))
                editIndex?.let {
                    if (it >= 0) {
                        intent.putExtra("extra_condition_index_result", it)
                    }
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    /**
     * Shared by changeValueOperator and valueDpUpdateByTranslateRule. Nothing in this class resets
     * it, so it only goes from false to true, and valueDpUpdateByTranslateRule reverses only while
     * it is false.
     */
    private var alreadyReversed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Pairs a value datapoint with its translate rule and returns the bean to publish, changing
     * oriDp in place. The rule comes from getRuleById, or else from
     * getMatterPercentDpTranslateRule with the value range, which needs valueTypeData. The rule's
     * capability is copied onto oriDp. For "temp" or "mattertemp…" capabilities, a Matter colour
     * temperature datapoint is set to max when initializing, or gets > and < swapped once when
     * needReverse is set. type only picks typeStr and does not affect the result.
     */
    internal fun valueDpUpdateByTranslateRule(
        type: Int = -1,
        aed: AbsExtendedDpService,
        oriDp: DeviceConditionData,
        dpCode: String,
        initialization: Boolean = false,
        needReverse: Boolean = false
    ): ConditionDpBean {
        // Non-value datapoints are returned unchanged with a null rule.
        if (oriDp.datapointType != DATAPOINT_TYPE_VALUE) return ConditionDpBean(oriDp, null)

        val typeStr = when (type) {
            0 -> "local"
            1 -> "cloud"
            else -> "default"
        }

        var toDpTranslateRule = aed.getRuleById(oriDp.deviceId, dpCode)
        if (toDpTranslateRule == null) {
            toDpTranslateRule = aed.getMatterPercentDpTranslateRule(oriDp.deviceId, dpCode, oriDp.valueTypeData!!.min, oriDp.valueTypeData!!.max)
        }

        var emitDp = oriDp

        toDpTranslateRule?.let { dpTranslateRule: DpTranslateRule ->
            oriDp.capability = dpTranslateRule.capability

            val dpHashStr = oriDp.hashCodeHexStr()
            L.i(TAG, "$typeStr needReverse: $needReverse, reversed: ${alreadyReversed.get()}, capability: ${dpTranslateRule.capability} set to datapoint@$dpHashStr.")
            // init for current page
            if (dpTranslateRule.capability == "temp" || dpTranslateRule.capability?.startsWith("mattertemp") == true) {
                if (oriDp.isMatterColorTempDp()) {
                    if (initialization && oriDp.valueTypeData?.max != null) {
                        L.i(TAG, "$typeStr matter color temp dp init value set to max value when capability: ${oriDp.capability}.")
                        oriDp.valueTypeData?.let {
                            it.value = it.max
                            it.displayValue = dpTranslateRule.translate(dpTranslateRule.originId, null, it.value)
                        }
                    } else if (needReverse && !alreadyReversed.get()) {
                        // The reversal is built as a copy in emitDp and marks alreadyReversed, so
                        // selected ">" becomes "<" only in the copy. An operator other than > or <
                        // leaves oriDp as it is and the flag unset, so a later call may try again.
                        oriDp.valueTypeData?.let {
                            val op = it.operators.firstOrNull { it.second }?.first
                            val reversedOp = when (op) {
                                ">" -> "<"
                                "<" -> ">"
                                else -> op
                            }
                            // operator without a reversed form stays as it is
                            if (reversedOp == op) return@let
                            val ops = it.operators.toMutableList()
                            ops.firstOrNull { it.second }?.let { i: Pair<String, Boolean> ->
                                val indexVS = ops.indexOf(i)
                                ops[indexVS] = i.copy(second = false)
                            }
                            ops.firstOrNull { it.first == reversedOp }?.let { p ->
                                val indexVS = ops.indexOf(p)
                                ops[indexVS] = p.copy(second = true)
                            }
                            emitDp = oriDp.copy(
                                valueTypeData = it.copy(
                                    operators = ops
                                ).apply {
                                    displayValue = it.displayValue
                                }
                            ).apply {
                                structTypeData = oriDp.structTypeData
                                jumpUrl = oriDp.jumpUrl
                                datapointCode = oriDp.datapointCode
                                capability = oriDp.capability
                            }
                            alreadyReversed.compareAndSet(false, true)
                            L.i(TAG, "$typeStr matter color temp dp reverse operator from: $op to: $reversedOp, reversed: ${alreadyReversed.get()}")
                        }
                    }
                } else {
                    // Other datapoints keep their value. Only on initialization with capability
                    // exactly "temp" is the translated text stored, so "mattertemp" capabilities
                    // skip even that.
                    if (initialization && dpTranslateRule.capability == "temp") {
                        oriDp.valueTypeData?.let {
                            it.displayValue = dpTranslateRule.translate(dpTranslateRule.originId, null, it.value)
                        }
                    }
                }
            }
        }
        L.d(TAG, "$typeStr ready to emit datapoint@ + ${emitDp.hashCodeHexStr()}")

        return ConditionDpBean(
            deviceConditionData = emitDp,
            dpTranslateRule = toDpTranslateRule
        )
    }

    /**
     * Seeds _conditionDpBean for a datapoint. A non-value datapoint is published at once with no
     * rule. A value datapoint is published only when AbsExtendedDpService is found and a dp code
     * is known; otherwise the previous bean stays. The bean from the local rule is published
     * first, and then a RuleCallback observer is added and a capability query started for a later
     * update.
     */
    internal fun checkSpecsCapabilityAndUpdate(datapoint: DeviceConditionData, initialization: Boolean = false, needReverse: Boolean = false) {
        if (datapoint.datapointType != DATAPOINT_TYPE_VALUE) {
            _conditionDpBean.value = ConditionDpBean(datapoint, null)
            L.d(TAG, "emit _conditionDpBean when not value dp.")
            return
        }
        val aed = MicroContext.findServiceByInterface<AbsExtendedDpService>(
            AbsExtendedDpService::class.java.name
        )
        if (aed != null) {
            val dpCode =
                if (datapoint.datapointCode == null) {
                    L.i(TAG, "datapointCode is null, get dpCode by dpId from schema.")
                    // Schema ids are compared as text with the datapoint id's decimal string, so
                    // datapoint id 12 matches schema id "12".
                    DeviceUtil.getDevice(datapoint.deviceId)?.schemaMap
                        ?.values
                        ?.find { TextUtils.equals(it.id, datapoint.datapointId.toString()) }?.code
                } else {
                    datapoint.datapointCode
                }

            dpCode?.let {
                _conditionDpBean.value = valueDpUpdateByTranslateRule(0, aed, datapoint, dpCode, initialization, needReverse)

                L.i(TAG, "emit _conditionDpBean 1-sync-by-local")

                // 云端翻译规则返回后再次更新
                val ruleCallback = RuleCallback(datapoint, aed, this, dpCode, initialization, needReverse)
                // Adding the observer before queryCapability means a result reported while that
                // call is still running can reach it.
                aed.addObserver(ruleCallback)

                aed.queryCapability(
                    arrayListOf("temp_value", "color_temp_control"),
                    datapoint.deviceId,
                    "6",
                    RelationUtil.getRelationId()
                )
            }
        }
    }

    /**
     * Tag text passed with this class's messages. changeValueOperator and updateValueData write
     * the same text literally, so renaming it means changing those calls as well.
     */
    companion object {
        const val TAG = "EditScene_ConditionDatapointListViewModel"
    }
}
