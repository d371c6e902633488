/*
 * Backs the screen where a user picks values for a device's or group's functions (data points) to
 * build scene actions. loadDatapointList fills a state flow with the function rows and marks rows
 * already present in the edited scene. The init collector turns each successful list into
 * step-dialog or auto-edit-dialog events. showDpDetail opens a mini-app page or a dialog for a
 * tapped row. chooseDp, chooseLightAdvancedAbilityDp and putStepExecutorProperty turn the chosen
 * value into a SceneAction in sceneActionMap, refreshList re-emits the list so the changed row
 * redraws, and saveActions passes the final actions to the edit use case.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.scene.core.bean.ActionBase
import com.calverex.scene.core.protocol.b.usualimpl.DeviceActionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil as SceneDeviceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.LightType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.device.LightDeviceChooseBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.pow
import kotlin.math.roundToInt

@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    private val loadLightActionDeviceDpListUseCase: LoadLightActionDeviceDpListUseCase,
    private val loadLightActionGroupDpListUseCase: LoadLightActionGroupDpListUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase
) : ViewModel() {
    /**
     * Raw device temperatures, one per selectable position; chooseDp reads entry `index` as the
     * value to send, so all three temperature lists must be filled in the same order before a
     * temperature value is chosen.
     */
    var tempOriginRangeList: List<Int>? = null
    /**
     * Converted temperatures for the same positions; chooseDp stores the entry under the display
     * unit in the convert-temperature map.
     */
    var tempConvertRangeList: List<Int>? = null
    /**
     * Display strings for the same positions with the scale already applied; chooseDp shows the
     * entry followed by showTempUnit.
     */
    var tempConvertWithScaleRangeList: List<String>? = null
    var showTempUnit: String? = null
    /**
     * Conflated, so only the latest pending value is kept; after closeAutoShowEditDialogChannel it
     * stays closed for the rest of the view model's life.
     */
    private val _autoShowEditDialog = Channel<Boolean>(Channel.CONFLATED)
    val autoShowEditDialog: Flow<Boolean> = _autoShowEditDialog.receiveAsFlow()

    private val _deviceActionDataList = MutableStateFlow<Result<List<DeviceActionDetailBean>>>(Result.Loading)
    val deviceActionDataList: StateFlow<Result<List<DeviceActionDetailBean>>> = _deviceActionDataList
    /**
     * Conflated: when several rows send in a row before the collector runs, only the last pair is
     * delivered.
     */
    private val _showStepDialog = Channel<Pair<Boolean, DeviceActionDetailBean>>(Channel.CONFLATED)
    val showStepDialog: Flow<Pair<Boolean, DeviceActionDetailBean>> = _showStepDialog.receiveAsFlow()
    internal val _dpDialogBean = MutableStateFlow<DpDialogBean?>(null)
    val dpDialogBean: StateFlow<DpDialogBean?> = _dpDialogBean

    // 灯光高级能力 dp 选择
    private val _lightAdvancedAbilityDpChosen = Channel<Int>(Channel.RENDEZVOUS)
    val lightAdvancedAbilityDpChosen: Flow<Int> = _lightAdvancedAbilityDpChosen.receiveAsFlow()
    /**
     * Set by showDpDetail; chooseLightAdvancedAbilityDp reads it, so a detail must be opened
     * before an advanced light choice arrives.
     */
    var curDeviceActionDetailBean: DeviceActionDetailBean? = null
        private set

    init {
        viewModelScope.launch {
            // The state flow starts at Loading, so nothing is sent until the first Success; every
            // later Success, including the ones refreshList emits, runs this again.
            deviceActionDataList.collect {
                when (it) {
                    is Result.Success -> {
                        val list = getData(it)
                        // Only lists whose first row is a common function are scanned; light lists
                        // never trigger these dialogs.
                        if (!list.isNullOrEmpty() && list[0].functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                            list.forEach { item ->
                                // 判断是否展示变高变低选择弹窗
                                if (item.needSendStep()) {
                                    // A row that needs a step choice gets a step-dialog event;
                                    // other rows only ask for the edit dialog when isAllDevice or
                                    // isBoundForPanel holds.
                                    _showStepDialog.trySend(
                                        Pair(
                                            true,
                                            item
                                        )
                                    )
                                } else if (isAllDevice || isBoundForPanel) {
                                    sendAutoShowEditDialogChannel(true)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * Defaults to true, so unless a caller clears it, every common row without a step need asks
     * for the auto edit dialog.
     */
    var isAllDevice: Boolean = true

    /**
     * Actions of the scene being edited, filled by loadDatapointList from loadEditSceneUseCase;
     * judgeFunctionChosen searches it for a local zigbee device's existing actions.
     */
    var existSceneActionList: List<SceneAction> = listOf()
    /**
     * Chosen actions keyed by dp id for common functions and by itemIndex - 65536 for light
     * functions; a second choice for the same key replaces the first.
     */
    val sceneActionMap: MutableMap<Long, SceneAction> = mutableMapOf()
    private var isZigbeeLocalInEdit: Boolean = false
    private var isBoundForPanel: Boolean = false

    /**
     * A single-key property matches when that key is the dp id, e.g. {"20": true} matches dp 20. A
     * property with more keys matches only when its "dpId" entry equals the dp id as a string. A
     * null property never matches.
     */
    private fun actionIsMatchFunction(sceneAction: SceneAction, actionDeviceDataPoint: DeviceActionData): Boolean {
        val executorProperty = sceneAction.executorProperty
        if (executorProperty != null) {
            if (executorProperty.size == 1) {
                return executorProperty.containsKey(actionDeviceDataPoint.dpId.toString())
            } else {
                if (executorProperty["dpId"] == actionDeviceDataPoint.dpId.toString()) {
                    return true
                }
            }
        }
        return false
    }

    // Matches when the action's executor property keys are exactly the given dp ids
    private fun actionIsMatchFunction(
        sceneAction: SceneAction,
        actionDeviceDataPointList: List<DeviceActionData>
    ): Boolean {
        // Both sides are sorted as strings and compared as their list text. For example, dp ids 21
        // and 3 give "[21, 3]", and keys {"3", "21"} give the same text, so they match. An extra
        // key or a missing dp makes the texts differ.
        val dpIds = actionDeviceDataPointList.map { it.dpId.toString() }.toMutableList()
        val propertyKeys = sceneAction.executorProperty.keys.toMutableList()
        dpIds.sort()
        propertyKeys.sort()
        return TextUtils.equals(dpIds.toString(), propertyKeys.toString())
    }

    /**
     * Builds router arguments for creating a new action. A common device uses the row's entityId
     * and the "dpIssue" executor. A group uses deviceId with "deviceGroupDpIssue", and a null
     * deviceId looks up group 0. Online state and name are filled only when the lookup finds the
     * device.
     */
    private fun buildCreateActionParams(deviceId: String?, deviceType: DeviceType, deviceActionDetailBean: DeviceActionDetailBean): Bundle {
        val sceneAction = SceneAction()
        if (deviceType == DeviceType.COMMON_DEVICE) {
            sceneAction.entityId = deviceActionDetailBean.entityId
            sceneAction.actionExecutor = "dpIssue"
            DeviceUtil.getDevice(deviceActionDetailBean.entityId)?.run {
                sceneAction.devOnline = isOnline
                sceneAction.entityName = name
            }
        } else {
            sceneAction.entityId = deviceId
            sceneAction.actionExecutor = "deviceGroupDpIssue"
            DeviceUtil.getGroupDevice(deviceId?.toLong() ?: 0L)?.run {
                sceneAction.devOnline = isOnline
                sceneAction.entityName = name
            }
        }
        val params = SceneUtil.buildCreateActionParams(sceneAction)
        params.putString("source", "scene")
        return params
    }

    /**
     * Only sets flags on the row. hasChoose marks a function that a local zigbee device already
     * has in the scene, and hasEdit marks the function of the action passed in for editing.
     */
    private fun judgeFunctionChosen(
        sceneAction: SceneAction?,
        devId: String,
        deviceActionDetailBean: DeviceActionDetailBean,
        actionDeviceDataPointList: List<DeviceActionData>
    ) {
        // Mark functions of a local zigbee device that already exist in the scene
        if (sceneAction == null
            && isZigbeeLocalInEdit
        ) {
            // Collects every scene action that targets this device; the first of them that matches
            // the row wins.
            val localZigbeeExistsList = mutableListOf<SceneAction>()
            for (action in existSceneActionList) {
                if (action.entityId == devId) {
                    localZigbeeExistsList.add(action)
                }
            }
            var item: SceneAction? = null
            // Common rows match on one dp through the single-dp overload; light rows need the
            // action's keys to equal all of the row's dp ids.
            if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                for (action in localZigbeeExistsList) {
                    // Common functions match on their first dp only; a function without dps
                    // matches nothing.
                    if (actionDeviceDataPointList.isNotEmpty() && actionIsMatchFunction(action, actionDeviceDataPointList[0])) {
                        item = action
                        break
                    }
                }
                item?.run {
                    deviceActionDetailBean.setHasChoose(true)
                }
            } else if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                for (action in localZigbeeExistsList) {
                    if (actionIsMatchFunction(action, actionDeviceDataPointList)) {
                        item = action
                        break
                    }
                }
                item?.run {
                    deviceActionDetailBean.setHasChoose(true)
                }
            }
        } else if (sceneAction != null && deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type
            && actionDeviceDataPointList.isNotEmpty() && actionIsMatchFunction(sceneAction, actionDeviceDataPointList[0])
        ) {
            // The function of the action being edited: the edit page opens its dialog for it
            deviceActionDetailBean.setHasEdit(true)
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun sendAutoShowEditDialogChannel(result: Boolean) {
        // Once the channel has been cancelled, sends are skipped; a send that still finds it
        // closed throws from onClosed and is only logged.
        if (!_autoShowEditDialog.isClosedForSend) {
            try {
                _autoShowEditDialog.trySend(result).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d(TAG, "_autoShowEditDialog send code: $result successful.")
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    private fun supplementIconUrlToJsonString(sceneActionList: List<SceneAction>): String {
        val jsonArray = JSON.parseArray(JSON.toJSONString(sceneActionList))
        for (i in 0 until jsonArray.size) {
            val item = jsonArray.getJSONObject(i)
            val iconUrl = sceneActionList[i].iconUrl
            item.put("iconUrl", iconUrl)
        }
        return jsonArray.toJSONString()
    }

    private fun transferGroupId(groupId: Long): String {
        val groupBean = SceneDeviceUtil.getGroupDevice(groupId)
        groupBean?.run {
            SceneDeviceUtil.getGroupDevices(groupId)?.let { devices ->
                for (device in devices) {
                    if (TextUtils.equals(device.productId, groupBean.productId)) {
                        return device.devId
                    }
                }
            }
            SceneDeviceUtil.getGroupDevices(groupId)?.firstOrNull()?.devId?.let { return it }
        }
        return groupId.toString()
    }

    /**
     * Turns one value picked in a dp dialog into a SceneAction stored in sceneActionMap. For
     * common rows `index` is the raw value or a list position; for light rows it must be a
     * ContentTypeLightBackBean. The dialog's contentViewPagerBean must be non-null, and a common
     * row needs at least one data entry. In edit mode the list is not refreshed here.
     */
    fun chooseDp(index: Any, dpDialogBean: DpDialogBean, deviceType: DeviceType, isInEditMode: Boolean) {
        // Maps the dp id to [dialog title, display text], which is stored as the action's
        // actionDisplayNew.
        val displayValueMap: MutableMap<String, MutableList<String>> = mutableMapOf()
        val strings: MutableList<String> = mutableListOf()
        strings.add(dpDialogBean.contentViewPagerBean!!.title)
        var displayText: String? = null
        // The value sent is `index` itself unless a temperature position or a light bean replaces
        // it.
        var dpValue: Any? = index
        var actionItemIndex = -1L
        val extraProperty: MutableMap<String, Any?> = mutableMapOf()

        var originTempUnit: String? = null
        var showTempMap: MutableMap<String, Int>? = null
        var scaleToInt: Number? = null
        if (dpDialogBean.deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            // Marks the row as edited before its value is built, so the next list refresh shows
            // the new choice.
            dpDialogBean.deviceActionDetailBean.setHasEdit(true)
            // 标记一下 itemIndex 位置的 dp 有编辑过，对应刷新列表的时候会刷新选项
            L.d(TAG, "${dpDialogBean.deviceActionDetailBean.functionName} has edited.")
            val actionDataBean =
                dpDialogBean.deviceActionDetailBean.deviceActionDataList[0]
            if (actionDataBean.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                val entityId = dpDialogBean.deviceActionDetailBean.entityId
                // When the service or a rule is missing, matterTempDpTranslateRule stays null and
                // the percent, countdown or plain value branches below are used.
                val extendedDpService = MicroContext
                    .findServiceByInterface<AbsExtendedDpService>(AbsExtendedDpService::class.java.name)
                // Translation rule of this dp, falling back to the matter percent rule
                var matterTempDpTranslateRule: DpTranslateRule? =
                    extendedDpService?.getRuleById(entityId!!, actionDataBean.dpCode)
                if (matterTempDpTranslateRule == null) {
                    matterTempDpTranslateRule = extendedDpService?.getMatterPercentDpTranslateRule(
                        entityId!!, actionDataBean.dpCode, actionDataBean.dpValueTypeData.min, actionDataBean.dpValueTypeData.max
                    )
                }
                val capability = matterTempDpTranslateRule?.capability
                // Temperature capabilities ("temp" or anything starting with "mattertemp") are
                // shown through the rule's translate of the integer value, and the capability is
                // copied onto the data entry.
                if (matterTempDpTranslateRule != null
                    && (capability == "temp" || capability?.startsWith("mattertemp") == true)
                ) {
                    actionDataBean.capability = matterTempDpTranslateRule.capability
                    displayText = matterTempDpTranslateRule.translate(
                        matterTempDpTranslateRule.originId, null, index.toString().toInt()
                    )
                    strings.add(displayText.toString())
                } else if (actionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT
                    || actionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1
                ) {
                    // The two percent types use different PercentUtil conversions over the dp's
                    // min..max range.
                    displayText = if (actionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT) {
                        PercentUtil.getPercent(
                            index.toString().toInt(),
                            actionDataBean.dpValueTypeData.min,
                            actionDataBean.dpValueTypeData.max
                        )
                    } else {
                        PercentUtil.getPercentFromOne(
                            index.toString().toInt(),
                            actionDataBean.dpValueTypeData.min,
                            actionDataBean.dpValueTypeData.max
                        )
                    }
                    strings.add(displayText.toString())
                } else if (actionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN
                    || actionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) {
                    // Countdown values are seconds, shown as time text.
                    displayText = TimeUtil.secondToShowText(index.toString().toInt())
                    strings.add(displayText.toString())
                } else {
                    val sb = StringBuilder()

                    // For temperature units `index` is a position into the temperature lists, not
                    // the value. The original raw value, the dp scale and both units are passed to
                    // the builder so the action carries both temperatures.
                    if (TempUtil.isTempUnit(actionDataBean.dpValueTypeData.unit)) {
                        dpValue = tempOriginRangeList?.get(index.toString().toInt())
                        sb.append(tempConvertWithScaleRangeList?.get(index.toString().toInt()))
                        sb.append(showTempUnit)
                        // 温度单位
                        originTempUnit =
                            TempUtil.getTempUnitBySign(actionDataBean.dpValueTypeData.unit)
                        scaleToInt = actionDataBean.dpValueTypeData.scale
                        showTempMap = mutableMapOf()
                        showTempMap[TempUtil.getTempUnitBySign(showTempUnit ?: ConfigUtil.getTempUnitSign())] =
                            tempConvertRangeList?.get(index.toString().toInt()) ?: 0
                        showTempMap[TempUtil.getTempUnitBySign(actionDataBean.dpValueTypeData.unit)] =
                            tempOriginRangeList?.get(index.toString().toInt()) ?: 0
                        strings.add("${tempConvertWithScaleRangeList?.get(index.toString().toInt()) ?: 0}${showTempUnit}")
                    } else if (actionDataBean.dpValueTypeData.scale > 0) {
                        sb.append(
                            String.format(
                                "%.${actionDataBean.dpValueTypeData.scale}f",
                                index.toString().toInt() / 10.0.pow(actionDataBean.dpValueTypeData.scale.toDouble())
                            )
                        )
                        strings.add("$sb${actionDataBean.dpValueTypeData.unit}")

                    } else {
                        sb.append(index)
                        strings.add("$sb${actionDataBean.dpValueTypeData.unit}")
                    }
                    displayText = sb.toString()
                }
            } else {
                // Enum dps get a position into the enum's value list; the value sent stays the
                // position itself.
                displayText = actionDataBean.dpEnumTypeData.value[index.toString().toInt()]
                strings.add(displayText.toString())
            }
            displayValueMap[actionDataBean.dpId.toString()] = strings
            actionItemIndex = actionDataBean.dpId.toLong()
        } else if (dpDialogBean.deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            // The hex colour text is taken from pointHSV, while most per-type values below come
            // from valueHSV.
            val pointHSV = (index as ContentTypeLightBackBean).pointHSV
            displayText = ColorUtil.hsvToHexArgb(pointHSV)
            val light = LightDeviceChooseBean()
            // One LightDeviceChooseBean collects the parts for every light data entry of the row;
            // each entry's lightType picks the part it fills.
            dpDialogBean.deviceActionDetailBean.deviceActionDataList?.forEach {
                when (it.lightType) {
                    LightType.LIGHT_TYPE_COLOR_MATTER -> {
                        // Matter hue is 0..254 instead of 0..360
                        val matterHsv = ColorUtil.matterHsvToString(index.valueHSV) { hue ->
                            L.d(TAG, "matterHsv.Hue: $hue")
                            // Worked case: hue 180 gives 180 / 360 * 254 = 127.
                            val actualHue = (hue / 360f * 254f).roundToInt()
                            L.d(TAG, "matterHsv.actualHue: $actualHue")
                            actualHue
                        }
                        L.d(TAG, "matterHsvStr: $matterHsv")
                        light.setMatterColor(matterHsv)
                        it.dpValueTypeData.setCurrentValueKey(matterHsv)
                        extraProperty["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                        extraProperty["rgba"] = displayText
                        // Saturation is shown as a rounded percent, e.g. 0.456 gives "46%".
                        extraProperty["saturation"] = "${(index.pointHSV[1] * 100).roundToInt()}%"
                    }
                    LightType.LIGHT_TYPE_COLOR_BEACON -> {
                        val beaconHsv = ColorUtil.beaconHsvToString(index.valueHSV)
                        L.d(TAG, "beaconHsvStr: $beaconHsv")
                        light.setBeaconColor(beaconHsv)
                        it.dpValueTypeData.setCurrentValueKey(beaconHsv)
                        extraProperty["functionCode"] = LightType.LIGHT_TYPE_COLOR.type
                        extraProperty["rgba"] = displayText
                        extraProperty["saturation"] = "${(index.pointHSV[1] * 100).roundToInt()}%"
                        extraProperty["brightness"] = "${(index.pointHSV[2] * 100).roundToInt()}%"
                    }
                    LightType.LIGHT_TYPE_COLOR_LEGACY, LightType.LIGHT_TYPE_COLOR_OLD -> {
                        light.setColorOldRgb(
                            ColorUtil.hsvToRGB(
                                index.pointHSV,
                                index.valueHSV
                            )
                        )
                    }
                    LightType.LIGHT_TYPE_COLOR_NEW ->
                        light.setColorNewStr(ColorUtil.hsvToString(index.valueHSV))
                    LightType.LIGHT_TYPE_BRIGHT -> light.brightness = index.brightness
                    LightType.LIGHT_TYPE_TEMP -> light.temp = index.temp
                    else -> {
                        // nothing to do
                    }
                }
            }
            // The whole light bean becomes the action value, whatever parts were filled.
            dpValue = light

            // light functions use an offset key so they don't collide with dp ids
            actionItemIndex = dpDialogBean.deviceActionDetailBean.itemIndex.toLong() - 65536
        }

        // Empty display text is passed when no branch set one.
        val builder = DeviceActionBuilder(
            dpDialogBean.deviceActionDetailBean.deviceId,
            dpDialogBean.deviceActionDetailBean,
            dpValue,
            displayText ?: ""
        )
        originTempUnit?.let {
            builder.setOriginTempUnit(it)
        }
        scaleToInt?.let {
            builder.setDpScale(it.toInt())
        }
        showTempMap?.let {
            builder.setConvertTemp(it)
        }
        // Only matter and beacon colour entries add extra properties.
        if (extraProperty.isNotEmpty()) {
            builder.setExtraProperty(extraProperty)
        }
        val sceneAction = SceneAction(builder.build() as ActionBase)
        sceneAction.actionDisplayNew = displayValueMap
        sceneAction.apply {
            // With a null deviceType, icon, online state and name stay unset. Group rows also
            // switch the executor to group issue.
            dpDialogBean.deviceActionDetailBean.deviceType?.let {
                when (it) {
                    DeviceType.COMMON_DEVICE -> {
                        SceneDeviceUtil.getDevice(dpDialogBean.deviceActionDetailBean.deviceId)?.run {
                            sceneAction.devIcon = iconUrl
                            sceneAction.devOnline = isOnline
                            sceneAction.entityName = name
                        }
                    }
                    DeviceType.GROUP_DEVICE -> {
                        sceneAction.actionExecutor = "deviceGroupDpIssue"
                        SceneDeviceUtil.getGroupDevice(dpDialogBean.deviceActionDetailBean.deviceId.toLong())?.run {
                            sceneAction.devIcon = iconUrl
                            sceneAction.devOnline = isOnline
                            sceneAction.entityName = name
                        }
                    }
                }
            }
        }

        // Replaces any earlier choice for the same key.
        sceneActionMap[actionItemIndex] = sceneAction
        if (!isInEditMode) {
            L.i(TAG, "Not in edit mode, refresh list directly.")
            refreshList(dpDialogBean.deviceActionDetailBean)
        }
    }

    /**
     * Stores the first action of an advanced light scenario model as the choice for
     * curDeviceActionDetailBean's first dp. It does nothing when the model has no actions or no
     * detail has been opened.
     */
    fun chooseLightAdvancedAbilityDp(model: LightScenarioLibModel) {
        // A null actionArray gives a null size, treated as 0, so displayValue is null.
        val displayValue = model.actionArray?.size.let {
            if ((it ?: 0) > 0) {
                model.actionArray?.get(0)
            } else {
                null
            }
        }
        displayValue?.let { action ->
            curDeviceActionDetailBean?.let { detailBean ->
                detailBean.deviceActionDataList?.get(0)?.dpId?.let { dpId ->
                    val actionItemIndex = dpId.toLong()
                    // Executor and extra properties are copied from the model's action, not built
                    // from a value.
                    val builder = DeviceActionBuilder().setExecutorProperty(action.executorProperty).setExtraProperty(
                        action.extraProperty
                    ).setDevId(detailBean.deviceId)
                    builder.setDeviceActionDetailData(detailBean)
                    val sceneAction = SceneAction(builder.build() as ActionBase)
                    sceneAction.actionDisplayNew = action.actionDisplayNew
                    sceneAction.apply {
                        detailBean.deviceType?.let {
                            when (it) {
                                DeviceType.COMMON_DEVICE -> {
                                    SceneDeviceUtil.getDevice(detailBean.deviceId)?.run {
                                        sceneAction.devIcon = iconUrl
                                        sceneAction.devOnline = isOnline
                                        sceneAction.entityName = name
                                    }
                                }
                                DeviceType.GROUP_DEVICE -> {
                                    sceneAction.actionExecutor = "deviceGroupDpIssue"
                                    SceneDeviceUtil.getGroupDevice(detailBean.deviceId.toLong())?.run {
                                        sceneAction.devIcon = iconUrl
                                        sceneAction.devOnline = isOnline
                                        sceneAction.entityName = name
                                    }
                                }
                            }
                        }
                    }
                    sceneActionMap[actionItemIndex] = sceneAction
                }


                // 更新 display
                action.actionDisplayNew?.values?.firstOrNull()?.let { displayValueList ->
                    var displayText: String? = null
                    // The second entry of the first display list is the value text; when it is
                    // missing or blank, the row's currentValue becomes null.
                    if (displayValueList.size > 1 && displayValueList[1].isNotBlank()) {
                        displayText = displayValueList[1]
                    }
                    detailBean.currentValue = displayText
                }

                // Type 0 redraws the row here; any other type only signals
                // lightAdvancedAbilityDpChosen, and that signal is lost if nobody is collecting at
                // that moment.
                if (model.type == 0) {
                    refreshList(detailBean)
                } else {
                    _lightAdvancedAbilityDpChosen.trySend(1)
                }
            }
        }
    }

    fun closeAutoShowEditDialogChannel() {
        // Cancelling drops any pending value and closes the channel for good, so the auto edit
        // dialog is asked for at most until this call.
        _autoShowEditDialog.cancel(CancellationException("autoShowEditDialog has invocation once.", null))
    }

    val SceneAction.iconUrl: String
        get() = devIcon ?: ""

    /**
     * True only when "step" and "dpId" are present and the "type" text equals the HIGH or LOW step
     * type.
     */
    fun hasStepFeatureForExecutorProperty(executorProperty: Map<String, Any?>): Boolean {
        return executorProperty["step"] != null
                && executorProperty["dpId"] != null
                && (TextUtils.equals(
            executorProperty["type"].toString(),
            DeviceStepType.HIGH.type
        ) || TextUtils.equals(
            executorProperty["type"].toString(), DeviceStepType.LOW.type
        ))
    }

    @JvmOverloads
    fun loadDatapointList(
        sceneAction: SceneAction?,
        devId: String, devType: DeviceType = DeviceType.COMMON_DEVICE, zigbeeDevId: String? = null,
    ) {
        // 获取场景勾选的实体
        viewModelScope.launch {
            // Runs alongside the dp list load with no ordering between them. judgeFunctionChosen
            // reads existSceneActionList and isZigbeeLocalInEdit as they stand when each dp list
            // arrives.
            loadEditSceneUseCase(Unit).collect {
                if (it is Result.Success) {
                    getData(it)?.actions?.let { actions ->
                        existSceneActionList = actions
                    }
                    // A non-empty zigbeeDevId switches judgeFunctionChosen to marking rows that
                    // the scene already contains.
                    isZigbeeLocalInEdit = !zigbeeDevId.isNullOrEmpty()
                }
            }
        }

        viewModelScope.launch {
            val params = LoadLightActionDeviceDpListUseCase.Params.create(
                devId, devType == DeviceType.GROUP_DEVICE)
            // Only single devices get chosen/edited flags; group lists are emitted as loaded.
            if (devType == DeviceType.COMMON_DEVICE) {
                loadLightActionDeviceDpListUseCase(
                    params
                ).flowOn(Dispatchers.IO).collect {
                    // Flags are set on the beans before the result is emitted, so the init
                    // collector and the UI see them.
                    getData(it)?.forEach { item ->
                        // 判断是否已经添加或正在编辑
                        judgeFunctionChosen(sceneAction, devId, item, item.deviceActionDataList ?: listOf())
                    }
                    _deviceActionDataList.emit(it)
                }
            } else {
                loadLightActionGroupDpListUseCase(
                    params
                ).flowOn(Dispatchers.IO).collect {
                    _deviceActionDataList.emit(it)
                }
            }
        }
    }

    /**
     * Sends a step-dialog event for each data entry of the row. It sends true only for common rows
     * whose entry allows editing, when the function has step details, the property with the
     * current value added passes hasStepFeatureForExecutorProperty, and either the value is the dp
     * maximum or "step" text is non-empty.
     */
    fun needShowStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            deviceActionDetailBean.deviceActionDataList.forEachIndexed { _, item ->
                val toMutableMap = item.executorProperty.toMutableMap()
                if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type
                    && item.canEditAction()
                ) {
                    val dpId = item.dpId.toString()
                    val currentValue = item.currentValue
                    toMutableMap[dpId] = currentValue
                    L.d(TAG, "setStepExecutorProperty: ${item.dpValueTypeData.max} ${currentValue}! ${item.dpValueTypeData.max == currentValue}! ${toMutableMap}")
                    _showStepDialog.trySend(
                        Pair(
                            deviceActionDetailBean.capacitiesExpansion.stepDetails != null
                                    && hasStepFeatureForExecutorProperty(toMutableMap)
                                    && (item.dpValueTypeData.max == currentValue || !TextUtils.isEmpty(
                                item.executorProperty["step"].toString()
                            )),
                            deviceActionDetailBean
                        )
                    )
                } else {
                    _showStepDialog.trySend(Pair(false, deviceActionDetailBean))
                }
            }
        }

    }

    /**
     * Stores a step (higher/lower) action for the row under the same key scheme as chooseDp, using
     * the first data entry's dp id. It does not refresh the list; the caller decides when to
     * redraw.
     */
    fun putStepExecutorProperty(
        deviceActionDetailBean: DeviceActionDetailBean,
        type: DeviceStepType,
        selDpValue: Int,
        selDpDisplayValue: String
    ) {
        val actionDisplayNew: MutableMap<String, MutableList<String>> = mutableMapOf()
        val displayParams: MutableList<String> = mutableListOf()
        var value = selDpValue
        var displayValue = selDpDisplayValue
        val actionDataBean = deviceActionDetailBean.deviceActionDataList[0]
        val actionItemIndex =
            if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                deviceActionDetailBean.itemIndex.toLong() - 65536
            } else {
                actionDataBean.dpId.toLong()
            }
        displayParams.add(deviceActionDetailBean.functionName)
        displayParams.add(displayValue)
        actionDisplayNew[actionDataBean.dpId.toString()] = displayParams
        // The extra true argument and setType mark this as a step action carrying the chosen
        // direction.
        val builder = DeviceActionBuilder(
            deviceActionDetailBean.deviceId,
            deviceActionDetailBean,
            value,
            displayValue,
            true
        )
        builder.setType(type)
        val sceneAction = SceneAction(builder.build() as ActionBase)
        sceneAction.actionDisplayNew = actionDisplayNew
        sceneAction.apply {
            deviceActionDetailBean.deviceType?.let {
                when (it) {
                    DeviceType.COMMON_DEVICE -> {
                        SceneDeviceUtil.getDevice(deviceActionDetailBean.deviceId)?.run {
                            sceneAction.devIcon = iconUrl
                            sceneAction.devOnline = isOnline
                            sceneAction.entityName = name
                        }
                    }
                    DeviceType.GROUP_DEVICE -> {
                        sceneAction.actionExecutor = "deviceGroupDpIssue"
                        SceneDeviceUtil.getGroupDevice(deviceActionDetailBean.deviceId.toLong())?.run {
                            sceneAction.devIcon = iconUrl
                            sceneAction.devOnline = isOnline
                            sceneAction.entityName = name
                        }
                    }
                }
            }
        }
        sceneActionMap[actionItemIndex] = sceneAction
    }

    /**
     * Replaces the row at position itemIndex with a new bean built from the given one, but only
     * when the function name also matches; other rows are reused. Emitting Success re-runs the
     * init collector over the whole list.
     */
    fun refreshList(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val newList = mutableListOf<DeviceActionDetailBean>()
            val curList = getData(_deviceActionDataList.value)
            curList?.forEachIndexed { index, it ->
                if (index == deviceActionDetailBean.itemIndex && it.functionName == deviceActionDetailBean.functionName) {
                    deviceActionDetailBean.run {
                        val item = DeviceActionDetailBean(
                            index,
                            functionId,
                            functionName,
                            functionType,
                            currentValue,
                            entityId,
                            deviceActionDataList,
                            scenarioLibType,
                            appletCode,
                            advancedFunctions,
                            deviceId,
                                this.deviceType
                        )
                        // hasEdit and jumpUrl are not constructor arguments, so they are copied by
                        // hand.
                        item.setHasEdit(deviceActionDetailBean.isHasEdit)
                        item.setJumpUrl(deviceActionDetailBean.jumpUrl)
                        newList.add(item)
                    }
                } else {
                    newList.add(it)
                }
            }
            _deviceActionDataList.emit(Result.Success(newList))
        }

    }

    @JvmOverloads
    fun saveActions(sceneActionList: List<SceneAction>, actionIndex: Int?, isFromRn: Boolean, isPublicBizType: Boolean = true) {
        viewModelScope.launch {
            // Sends the actions with the optional index as one pair; an error is only logged and
            // nothing is reported back.
            val result = updateEditActionUseCase(sceneActionList to actionIndex)
            if (result is Result.Error) {
                L.e(TAG, result.exception.message, result.exception)
            }
            L.d(TAG, "result: $result")
        }
    }

    /**
     * Records the row as the current detail, then routes it. A common row with a scenario library
     * type and an applet code opens a mini-app page. Other common rows open the common dialog,
     * light rows open the light dialog, and any other type does nothing.
     */
    fun showDpDetail(context: Context, deviceType: DeviceType, deviceId: String?, sceneAction: SceneAction?, actionIndex: Int, deviceActionDetailBean: DeviceActionDetailBean) {
        curDeviceActionDetailBean = deviceActionDetailBean
        if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            if (!deviceActionDetailBean.scenarioLibType.isNullOrEmpty()
                && deviceActionDetailBean.appletCode != null
            ) {
                // Open the mini app page of this function
                val url = SceneUtil.getMiniJumpUrl(deviceActionDetailBean.appletCode)
                var params: Bundle? = null
                // With an existing action the page gets edit parameters for that action and index;
                // otherwise it gets create parameters. Both are tagged with the "scene" source.
                sceneAction?.let {
                    params = SceneUtil.buildEditActionParams(
                        actionIndex,
                        sceneAction.actionExecutor,
                        sceneAction.executorProperty,
                        it).apply {
                        putString("source", "scene")
                    }
                } ?: run {
                    params = buildCreateActionParams(deviceId, deviceType, deviceActionDetailBean)
                }
                UrlRouter.execute(
                    context,
                    url,
                    params!!
                )
            } else {
                showCommonDpDialog(deviceActionDetailBean)
            }
        } else if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            showLightDpDialog(deviceActionDetailBean)
        }
    }

    private fun showCommonDpDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            // The dialog work runs in viewModelScope and gets this view model passed in.
            showCommonDpDialogCoroutine(deviceActionDetailBean, this@ActionDatapointListViewModel)
        }
    }

    private fun showLightDpDialog(
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        viewModelScope.launch {
            showLightDpDialogCoroutine(deviceActionDetailBean, this@ActionDatapointListViewModel)
        }
    }

    companion object {
        private const val TAG = "EditScene_ActionDatapointListViewModel"
    }

}
