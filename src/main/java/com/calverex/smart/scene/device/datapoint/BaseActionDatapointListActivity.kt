/*
 * Lets the user pick or edit a device datapoint action for a scene and hands the result back to
 * the caller. onCreate reads the launch extras, asks the view model to load the datapoint list,
 * then collects two view model flows: one opens a mini app, a step up/down sheet or the datapoint
 * detail; the other opens a bottom tab chooser. Choices are recorded in the view model, and
 * onNextClick turns viewModel.sceneActionMap into SceneAction objects, saves them and returns them
 * as JSON in the result intent. The activity is registered on the SDK event bus between onCreate
 * and onDestroy to receive light scenario and external action events. In edit mode, cancelling or
 * dismissing any dialog ends the screen.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.SceneBaseActivity
import com.calverex.smart.scene.business.eventbus.ExtActionCompletedModel
import com.calverex.smart.scene.business.eventbus.IExtActionCompletedEvent
import com.calverex.smart.scene.business.eventbus.ILightScenarioLibEvent
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet
import kotlinx.coroutines.launch

/**
 * Nested lambdas here reuse `it`, and onConfirm in showStepValueListDialog declares a local
 * `title` over the parameter of the same name; the suppression keeps these shadowed names
 * compiling without warnings.
 */
@Suppress("NAME_SHADOWING")
open class BaseActionDatapointListActivity : SceneBaseActivity(), ILightScenarioLibEvent,
    IExtActionCompletedEvent {


    var deviceId: String? = null
    /**
     * A non-null value means an existing action is being edited; it comes from the launch extras
     * and, in edit mode, is updated in place by onNextClick.
     */
    var sceneAction: SceneAction? = null
    /**
     * Set to true only when a SceneAction extra was supplied; it decides whether dialog cancels
     * finish the activity and whether a choice saves at once.
     */
    var isInEditMode: Boolean = false

    /**
     * After onCreate this is never null (it defaults to -1), and the `actionIndex!!` uses below
     * rely on that; it is also sent back in the result intent.
     */
    var actionIndex: Int? = null
        private set

    private var zigbeeDevId: String? = null
    private var isFromRn = false

    /**
     * Obtained through viewModels(), so it is scoped to this activity and shared by every dialog
     * callback below.
     */
    val viewModel: ActionDatapointListViewModel by viewModels()

    /**
     * Starts from the extra, but an edited SceneAction overrides it based on its executor.
     */
    var deviceType: DeviceType = DeviceType.COMMON_DEVICE
    /**
     * True when the biz type extra is 128 or absent; the value is forwarded to saveActions.
     */
    var isPublicBizType = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is needed for the two onEvent handlers to be called, and it is undone in
        // onDestroy.
        ThingSmartSdk.getEventBus().register(this)
        zigbeeDevId = intent.getStringExtra(EXTRA_ZIGBEE_DEV_ID)
        // Example: no extra gives the default 128, so the value is true; an extra of 0 makes it
        // false.
        isPublicBizType = intent.getIntExtra(
            /* name = */ EXTRA_BIZ_TYPE,
            /* defaultValue = */ 128
        ) == 128
        isFromRn = intent.getBooleanExtra(
            /* name = */ EXTRA_IS_FROM_RN,
            /* defaultValue = */ false
        )

        actionIndex = intent.getIntExtra(
            /* name = */ EXTRA_ACTION_INDEX,
            /* defaultValue = */ -1
        )

        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        val deviceTypeStr = intent.getStringExtra(EXTRA_DEVICE_TYPE)
        // DeviceType.valueOf throws IllegalArgumentException when the string is not an exact enum
        // constant name.
        deviceType =
            if (deviceTypeStr == null) DeviceType.COMMON_DEVICE else DeviceType.valueOf(deviceTypeStr)
        // Yields null when the extra is absent; a value of another Serializable type would throw
        // ClassCastException here.
        sceneAction = intent.getSerializableExtra(EXTRA_SCENE_ACTION) as SceneAction?
        sceneAction?.let {
            // The executor of an existing action decides the type: "deviceGroupDpIssue" means a
            // group and anything else a common device, whatever the type extra said.
            deviceType = if (it.actionExecutor == "deviceGroupDpIssue") {
                DeviceType.GROUP_DEVICE
            } else {
                DeviceType.COMMON_DEVICE
            }
            isInEditMode = true
        }

        // Without a device id nothing is loaded, so neither flow below will emit anything from a
        // load.
        deviceId?.let {
            viewModel.loadDatapointList(sceneAction, it, deviceType, zigbeeDevId)
        }

        lifecycleScope.launch {
            // Each emission is a pair: the first value says whether the step choice sheet applies,
            // and the second is the datapoint detail. Null emissions are skipped.
            viewModel.showStepDialog.collect { data ->
                data?.let {
                    // A detail with a jump URL opens the mini app instead, and no dialog is shown.
                    if (jumpToMiniApp(it.second)) return@let
                    if (it.first) {
                        showStepCapacityDialog(it.second)
                    } else {
                        viewModel.showDpDetail(
                            context = this@BaseActionDatapointListActivity,
                            deviceType = deviceType,
                            deviceId = deviceId,
                            sceneAction = sceneAction,
                            actionIndex = actionIndex!!,
                            deviceActionDetailBean = it.second
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Emits the bean for the bottom tab chooser; null emissions are ignored.
            viewModel.dpDialogBean.collect {
                it?.let {
                    // A bean not marked backward compatible gets only a notice; in edit mode,
                    // confirming it closes the screen because the action cannot be edited here.
                    if (!it.compatibilityBackward) {
                        UIUtil.showTintDialog(
                            context = this@BaseActionDatapointListActivity,
                            content = getString(R.string.scene_device_function_not_support),
                            confirmCallback = {
                                if (isInEditMode) {
                                    finish()
                                }
                            }
                        )
                        return@collect
                    }
                    // The dialog shows a single page, the bean's contentViewPagerBean.
                    ShortcutDialogUtil.showBottomTabDialog(
                        activity = this@BaseActionDatapointListActivity,
                        fragments = listOf(it.contentViewPagerBean),
                        listener = object : FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                            override fun onChoose(t: Any?) {
                            }

                            override fun onCancel(cancelVal: Any?): Boolean {
                                if (isInEditMode) {
                                    finish()
                                }
                                return true
                            }

                            override fun onConfirm(confirmVal: Any?): Boolean {
                                L.i(TAG, "dialog onConfirm, sel obj = $confirmVal")
                                // A selection of -1 is ignored but still closes the dialog; any
                                // other value is recorded by chooseDp, and in edit mode it is
                                // saved and returned at once through onNextClick.
                                confirmVal?.let { sel ->
                                    if (sel == -1) return true
                                    viewModel.chooseDp(sel, it, deviceType, isInEditMode)
                                    if (isInEditMode) onNextClick()
                                }
                                return true
                            }
                        }
                    )?.setOnDismissListener {
                        // In edit mode every way of dismissing the dialog ends the activity, so
                        // the edit screen never stays open without its dialog.
                        if (isInEditMode) finish()
                    }
                }
            }
        }
    }

    private fun jumpToMiniApp(deviceActionDetailBean: DeviceActionDetailBean): Boolean {
        // Only a non-null jumpUrl triggers the jump. The entity id is sent as a one-key JSON
        // object, {"entityId": ...}, wrapped by SceneUtil into mini app parameters.
        val url = deviceActionDetailBean.jumpUrl
        if (url != null) {
            val mapOf = mapOf("entityId" to deviceActionDetailBean.entityId ) as Map<String, Any>?
            val s = JSON.toJSONString(mapOf)
            RouterManager.launchUrlInUnified(this, url, SceneUtil.buildCreateMiniAppActionParams(s))
            return true
        }
        return false
    }

    /**
     * Builds an action sheet whose first option is always the regular setting; turn up and turn
     * down are added only when their step value lists are non-empty, and their positions are kept
     * in upIndex and downIndex. Example: an empty high list and a non-empty low list give
     * [regular, turn down], with upIndex -1 and downIndex 1. Position is never -1, so a missing
     * option's branch can never match. deviceActionDataList must hold at least one element.
     */
    private fun showStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        val chooseList: ArrayList<String> = arrayListOf()
        val resources = resources
        val defStr =
            resources.getString(R.string.thing_scene_regular) + deviceActionDetailBean.functionName
        chooseList.add(defStr)
        var upIndex = -1
        var downIndex = -1
        val deviceActionData =
            deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData

        if (deviceActionData.stepHighDpProperty != null) {
            var values = deviceActionData.stepHighDpProperty.value as Collection<Int?>?
            if (values != null && values.isNotEmpty()) {
                val addStr =
                    resources.getString(R.string.thing_scene_turn_up) + deviceActionDetailBean.functionName
                // The index is recorded before add, so it equals the position the new option will
                // take in the sheet.
                upIndex = chooseList.size
                chooseList.add(addStr)
            }
        }

        if (deviceActionData.stepLowDpProperty != null) {
            var values = deviceActionData.stepLowDpProperty.value as Collection<Int?>?
            if (values != null && values.isNotEmpty()) {
                val reduceStr =
                    resources.getString(R.string.thing_scene_turn_down) + deviceActionDetailBean.functionName
                downIndex = chooseList.size
                chooseList.add(reduceStr)
            }
        }

        ThingCommonActionSheet.Builder(this).setOptionsAllCaps(false)
            .setOptions(chooseList, object : IThingCommonActionSheet.OnSelectListener {
                override fun onSelect(
                    actionSheet: IThingCommonActionSheet?, position: Int, title: CharSequence?
                ) {
                    when (position) {

                        // regular
                        0 -> {
                            viewModel.showDpDetail(
                                context = this@BaseActionDatapointListActivity,
                                deviceType = deviceType,
                                deviceId = deviceId,
                                sceneAction = sceneAction,
                                actionIndex = actionIndex!!,
                                deviceActionDetailBean = deviceActionDetailBean
                            )
                        }

                        // up
                        upIndex -> {
                            val constructChecked =
                                constructChecked(deviceActionDetailBean, DeviceStepType.HIGH)
                            // The raw step values are passed along with the index of the step
                            // already chosen (or -1), so the list dialog can pre-select it.
                            showStepValueListDialog(
                                chooseList[position],
                                (deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData).stepHighDpProperty.value as List<Int>,
                                constructChecked,
                                DeviceStepType.HIGH,
                                deviceActionDetailBean
                            )
                        }

                        // down
                        downIndex -> {
                            val constructChecked =
                                constructChecked(deviceActionDetailBean, DeviceStepType.LOW)
                            showStepValueListDialog(
                                chooseList[position],
                                (deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData).stepLowDpProperty.value as List<Int>,
                                constructChecked,
                                DeviceStepType.LOW,
                                deviceActionDetailBean
                            )
                        }
                    }
                }
            })
            .setCancelButton(getString(com.calverex.smart.uispecs.R.string.thing_cancel),
                object : IThingCommonActionSheet.OnCancelListener {
                    // Cancelling the sheet in edit mode closes the screen, as the dialogs above
                    // do.
                    override fun onCancel(actionSheet: IThingCommonActionSheet?) {
                        if (isInEditMode) finish()
                    }
                }).show()
    }

    /**
     * Shows each step value as a percentage, for example [10, 25] as ["10%", "25%"], with the
     * checked index pre-selected. On confirm, the picked value and a label such as the turn up
     * text plus "25%" go to putStepExecutorProperty; the list is then refreshed, and in edit mode
     * the result is saved at once.
     */
    fun showStepValueListDialog(
        title: String,
        chooseList: List<Int>,
        checked: Int,
        type: DeviceStepType,
        deviceActionDetailBean: DeviceActionDetailBean
    ) {
        val stepPctList: MutableList<String> = arrayListOf()
        for (value in chooseList) {
            val pct = value.toString() + "%"
            stepPctList.add(pct)
        }
        FamilyDialogUtils.showSingleChooseDialog(
            /* context = */ this,
            /* cancelIcon = */ "",
            /* title = */ title,
            /* potItems = */ stepPctList.toTypedArray(),
            /* initValue = */ checked,
            /* positiveButton = */ resources.getString(R.string.save),
            /* negativeButton = */ resources.getString(com.calverex.smart.base.R.string.thing_cancel),
            /* cancelable = */ true,
            /* isShowCancel = */ true,
            /* listener = */ object :
                FamilyDialogUtils.SingleChooseConfirmAndCancelListener {
                override fun onChoose(sel: Any?) {
                }

                override fun onCancel(cancelVal: Any?): Boolean {
                    if (isInEditMode) {
                        finish()
                    }
                    return true
                }

                override fun onConfirm(confirmVal: Any?): Boolean {
                    confirmVal?.let {
                        // The selection arrives as Any and is read back through its text form;
                        // input that is not an integer would throw NumberFormatException.
                        val position: Int = it.toString().toInt()
                        val value = chooseList[position]
                        var title = when (type) {
                            DeviceStepType.LOW -> resources.getString(R.string.thing_scene_turn_down) + stepPctList[position]
                            DeviceStepType.HIGH -> resources.getString(R.string.thing_scene_turn_up) + stepPctList[position]
                        }
                        viewModel.putStepExecutorProperty(
                            deviceActionDetailBean = deviceActionDetailBean,
                            type = type,
                            selDpValue = value,
                            selDpDisplayValue = title
                        )
                        viewModel.refreshList(deviceActionDetailBean)
                        if (isInEditMode) {
                            onNextClick()
                        }
                    }
                    return true
                }
            }
        )?.setOnDismissListener {
            // Dismissal in edit mode always finishes the activity, whether it followed a confirm
            // or a cancel.
            if (isInEditMode) finish()
        }
    }

    /**
     * Returns the index of the current step value in the high or low list, but only when the
     * action data's type matches the requested direction; otherwise it returns -1. Example: HIGH,
     * step 25, values [10, 25, 50] gives 1. The return inside forEachIndexed exits the whole
     * function at the first match.
     */
    fun constructChecked(
        deviceActionDetailBean: DeviceActionDetailBean, deviceStepType: DeviceStepType
    ): Int {
        when (deviceStepType) {
            DeviceStepType.HIGH -> {
                val deviceActionData =
                    deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData
                if (TextUtils.equals(deviceActionData.type, DeviceStepType.HIGH.type)) {
                    deviceActionData.stepHighDpProperty.value.forEachIndexed { index, it ->
                        if (it == deviceActionData.step) {
                            return index
                        }
                    }
                }
            }

            DeviceStepType.LOW -> {
                val deviceActionData =
                    deviceActionDetailBean.deviceActionDataList[0] as DeviceActionData
                if (TextUtils.equals(deviceActionData.type, DeviceStepType.LOW.type)) {
                    deviceActionData.stepLowDpProperty.value.forEachIndexed { index, it ->
                        if (it == deviceActionData.step) {
                            return index
                        }
                    }
                }
            }
        }
        return -1
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // This applies only on Android 8.0 (API 26): the orientation is left unspecified and the
        // base class is told not to apply its default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override fun onEvent(model: LightScenarioLibModel) {
        // The light scenario library result is passed straight to the view model to record as a
        // datapoint choice.
        viewModel.chooseLightAdvancedAbilityDp(model)
    }

    @Suppress("DEPRECATION")
    fun onNextClick() {
        val actions = arrayListOf<SceneAction>()
        for (item in viewModel.sceneActionMap.entries) {
            if (isInEditMode) {
                sceneAction!!.actionExecutor = item.value.actionExecutor
                sceneAction!!.executorProperty = item.value.executorProperty
                // Extras are merged in order: the existing non-null extras first, then the entry's
                // extras, which replace matching keys. Example: {a:1, b:null} merged with {b:2}
                // gives {a:1, b:2}.
                val extraMap = linkedMapOf<String, Any>()
                sceneAction!!.extraProperty?.let {
                    for (extra in it.entries) {
                        if (null != extra.value) {
                            extraMap[extra.key] = extra.value
                        }
                    }
                }
                item.value.extraProperty?.let {
                    for (extra in it.entries) {
                        extraMap[extra.key] = extra.value
                    }
                }
                sceneAction!!.extraProperty = extraMap
                sceneAction!!.actionDisplayNew = item.value.actionDisplayNew
            } else {
                sceneAction = item.value
            }
            sceneAction?.let { actions.add(it) }
        }

        // With no chosen function, a toast is shown and the activity stays open.
        if (actions.isEmpty()) {
            UIUtil.showToast(this, getString(R.string.thing_scene_please_select_function))
            return
        }

        viewModel.saveActions(actions, actionIndex, isFromRn, isPublicBizType)

        val resultIntent = Intent()
        // The caller reads these literal keys: the actions as a JSON array and the index of the
        // action being edited.
        resultIntent.putExtra("extra_device_actions_data_result", JSON.toJSONString(actions))
        resultIntent.putExtra("extra_action_index_result", actionIndex)
        setResult(RESULT_OK, resultIntent)
        finish()
    }


    override fun onEvent(model: ExtActionCompletedModel) {
        // Only type 0 completes the screen, returning the model's data as JSON when it is present
        // and a data-less RESULT_OK otherwise; other types are ignored.
        when (model.type) {

            0 -> {
                val resultIntent = Intent()
                model.data?.let {
                    resultIntent.putExtra("extra_device_actions_data_result", JSON.toJSONString(it))
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            }

            else -> {/* Do nothing */}
        }
    }


    /**
     * The intent extra keys callers must use when starting this activity, plus the log tag.
     */
    companion object {

        const val TAG = "EditScene_BaseActionDatapointListActivity"

        const val EXTRA_DEVICE_ID = "extra_device_id"
        const val EXTRA_DEVICE_TYPE = "extra_device_type"
        const val EXTRA_ZIGBEE_DEV_ID = "extra_zigbee_dev_id"
        const val EXTRA_SCENE_ACTION = "extra_scene_action"
        const val EXTRA_ACTION_INDEX = "extra_action_index"

        const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        const val EXTRA_BIZ_TYPE = "extra_biz_type"
    }
}
