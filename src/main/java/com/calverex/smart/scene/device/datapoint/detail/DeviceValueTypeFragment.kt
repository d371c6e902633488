/*
 * Shows and edits the numeric value of a device datapoint condition through a seek bar, a value
 * text field, range labels and a time picker. Each emission of the activity-scoped view model's
 * conditionDpBean goes through inputSeekData, which lays out the seek bar and tip text and then
 * calls updateValueInputUI to choose kelvin, percent or plain mode. User drags flow the other way:
 * the progress listener turns the bar position back into a raw value, mirrored for matter colour
 * temperature or converted from a percentage, and writes it into valueTypeData or the matching
 * struct property before refreshing the text. The struct-property flag and key are set once from
 * outside and decide where operator choices are sent. A main-looper handler shows and hides the
 * bar's floater after delays, keeping visibility in a flag shared by every instance.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceValueTypeFragmentBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapointdetail.isMatterColorTempDp
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.device.ValueTypeData
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SeekBar
import com.calverex.smart.uispecs.component.util.PercentUtils
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.math.pow

/**
 * Hilt-injected fragment that also implements DeviceValueTypeFragmentBridge, so the hosting
 * activity can forward touch events to dispatchTouchFromActivity.
 */
@AndroidEntryPoint
class DeviceValueTypeFragment : Hilt_DeviceValueTypeFragment(), DeviceValueTypeFragmentBridge {

    /**
     * Inflated in onCreateView before initListener runs, since the keyboard listener and text
     * watcher are both built around this binding.
     */
    internal lateinit var binding: DeviceValueTypeFragmentBinding

    /**
     * Null means not yet configured; setStructDpPropertyConfig accepts only the first assignment,
     * and isStructDpPropertyConfig() reads null as false.
     */
    private var isStructDpPropertyConfig: Boolean? = null
    /**
     * Key used to find the edited property in structTypeData.properties; like the flag, only the
     * first non-null assignment sticks.
     */
    internal var structDpConfigPropertyKey: String? = null

    /**
     * Scoped to the activity, so this fragment reads and writes the same condition state as the
     * activity's other screens.
     */
    internal val viewModel: ConditionDatapointListViewModel by activityViewModels()

    /**
     * Runs on the main looper, so the floater show and hide messages touch the SeekBar on the UI
     * thread.
     */
    private val mHandler: Handler = FloaterHandler()
    /**
     * Stays true until the first emission that carries valueTypeData has been rendered by
     * inputSeekData.
     */
    internal var isFirstOpen = true

    /**
     * Kept so onDestroyView can remove the keyboard visibility listener that initListener
     * registered.
     */
    private var keyboardStateObserver: KeyboardStateObserver? = null

    /**
     * Created lazily as a DecimalInputFilter only when a plain-mode value has scale > 0, then
     * reused across emissions.
     */
    private var filter: InputFilter? = null
    private var mTextWatcher: TextWatcher? = null

    // 滑条数值转换器
    private var transformer: SeekBar.NumericTransformer? = null

    /**
     * Message codes for FloaterHandler plus the floater visibility flag, which lives here so the
     * static handler class can write it.
     */
    companion object {
        const val TAG = "DeviceValueTypeFragment"
        private const val WHAT_SHOW_FLOATER = 1
        private const val WHAT_HIDE_FLOATER = 2

        /**
         * Companion-level, so it is shared by all instances; FloaterHandler sets it and
         * showFloater reads it to decide between rescheduling a hide and starting a new show.
         */
        private var isShowBarFloatView: Boolean = false
    }

    /**
     * Inflates the layout and wires listeners. initListener must follow the inflate because it
     * reads binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceValueTypeFragmentBinding.inflate(inflater, container, false)
        // Keyboard and text listeners are registered here rather than in onViewCreated, so they
        // exist before the first flow emission sets text.
        initListener()
        return binding.root
    }

    /**
     * Sets up the operator adapter and the seek bar listener, then starts collecting
     * conditionDpBean for the lifetime of the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called with the operator the user picks; routes it either to the current struct property
        // or to the plain condition.
        val adapter = DeviceValueAdapter { valueOperator ->
            val isStructDpPropertyConfigValue = isStructDpPropertyConfig() == true
            // Struct case: the operator is stored on the property whose key matches
            // structDpConfigPropertyKey, along with its current value.
            if (isStructDpPropertyConfigValue) {
                // 结构体属性情况
                val propertyList = viewModel.conditionDpBean.value?.deviceConditionData?.structTypeData?.properties
                // Finds the property by key; if its value is null, the minimum is sent so the
                // operator is never paired with a missing value.
                val valueData = propertyList
                    ?.find { it.basicData.propertyKey == structDpConfigPropertyKey }?.valueData
                val value = valueData?.value ?: valueData?.min
                // Relies on structDpConfigPropertyKey having been set whenever struct mode is on;
                // a null key throws here.
                viewModel.updateStructPropertyValueData(structDpConfigPropertyKey!!, valueOperator, value)
            } else {
                // Plain datapoint case: only the operator is changed, and the value stays as it
                // is.
                viewModel.changeValueOperator(valueOperator)
            }
        }
        // The operator list is shown with this adapter; its callback above is the only path by
        // which operator choices reach the view model.
        binding.rvDeviceOperator.adapter = adapter

        binding.apply {
            sbDeviceValue.apply {
                // Enables the bar's indicator popup that shows the current value while dragging.
                setIndicatorPopupEnabled(true)
                // Writes the dragged position back into the model and refreshes the value text; it
                // never calls the view model, it mutates the current bean in place.
                setOnProgressChangeListener(object : SeekBar.OnProgressChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                        // Progress set by code, for example by setValueMode or setKelvinMode, is
                        // ignored, so rendering a value never writes it back.
                        if (!fromUser) {
                            return
                        }
                        // Without a current bean there is nothing to update, but the tip is still
                        // hidden below.
                        viewModel.conditionDpBean.value?.let { conditionDpBean ->
                            val deviceConditionData = conditionDpBean.deviceConditionData
                            val dpTranslateRule = conditionDpBean.dpTranslateRule
                            // 更新的值，应该是通过传统方式的转换关系获取的数值
                            if (deviceConditionData.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
                            ) {
                                // Struct properties store the raw bar position with no percent or
                                // mirror conversion.
                                deviceConditionData.structTypeData?.properties
                                    ?.find { it.basicData.propertyKey == structDpConfigPropertyKey }
                                    ?.valueData?.let {
                                        // Mutates the property's valueData in place inside the
                                        // bean held by the view model.
                                        it.value = value
                                    }
                            } else {
                                // Plain datapoints: the stored value depends on the translate
                                // rule's capability, then on the device's dp value type.
                                deviceConditionData.valueTypeData?.let { valueTypeData ->
                                    if (dpTranslateRule?.getCapability() == "temp"
                                    ) {
                                        // Matter colour temperature mirrors the bar: with min 0,
                                        // max 1000 and position 300, the stored value is 1000 -
                                        // (300 - 0) = 700.
                                        valueTypeData!!.value = deviceConditionData.isMatterColorTempDp().let {
                                            if (it) valueTypeData!!.max - (value - valueTypeData!!.min) else value
                                        }
                                        L.i(TAG, "matterColorTemp select value: " + value +  ", displayActualValue: " + valueTypeData.value)
                                        // displayValue is the translated text including unit,
                                        // built from the mirrored raw value rather than the bar
                                        // position.
                                        valueTypeData!!.displayValue = dpTranslateRule.translate(
                                            dpTranslateRule.originId, null, valueTypeData!!.value)
                                        L.i(TAG, "dp value: " + valueTypeData!!.value + ", displayValue: " + valueTypeData!!.displayValue)
                                    } else if (dpTranslateRule?.getCapability()?.startsWith("mattertemp") == true) {
                                        valueTypeData!!.value = deviceConditionData.isMatterColorTempDp().let {
                                            if (it) valueTypeData!!.max - (value - valueTypeData!!.min) else value
                                        }
                                        L.i(TAG, "matterColorTemp select value: " + value +  ", displayActualValue: " + valueTypeData.value)
                                        valueTypeData!!.displayValue = dpTranslateRule.translate(
                                            dpTranslateRule.originId, null, valueTypeData!!.value)
                                        L.i(TAG, "dp value: " + valueTypeData!!.value + ", displayValue: " + valueTypeData!!.displayValue)
                                    } else {
                                        // Without a translate rule, the device's own dp value type
                                        // decides whether the bar position is a percentage.
                                        val dpValueType = DeviceUtil.getDeviceDpValueType(deviceConditionData.deviceId, deviceConditionData.datapointId.toInt())
                                        when (dpValueType) {
                                            DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                                                // Bar runs 0..100 here, so the position is converted
                                                // back to the raw min..max range before storing.
                                                valueTypeData!!.value = PercentUtils.percentToValue(value, valueTypeData!!.min, valueTypeData!!.max)
                                            }
                                            DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                                // Same conversion for bars that start at 1
                                                // (setPercentMode sets min 1 for "percent1").
                                                valueTypeData!!.value = PercentUtil.percentToValueFromOne(value, valueTypeData!!.min, valueTypeData!!.max)
                                            }
                                            else -> {
                                                // Plain mode: the bar already works in raw units, so
                                                // the position is stored as is.
                                                valueTypeData!!.value = value
                                            }
                                        }
                                    }
                                }
                            }
                            // 但是更新 UI 的时候，应该是我们通过比例映射，而不是是否要反向的数值
                            if (tvDeviceValue.isVisible) {
                                // The visible text is derived from the bar position again, in the
                                // same branch order as the stored-value update above.
                                if (deviceConditionData.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT
                                ) {
                                    // Struct text formats the raw position with the property's
                                    // scale and unit; a missing key leaves the text null.
                                    tvDeviceValue.setText(deviceConditionData.structTypeData?.properties
                                        ?.find { it.basicData.propertyKey == structDpConfigPropertyKey }
                                        ?.let {
                                            // Assumes the matched property has valueData; a
                                            // property without it throws here.
                                            TempUtil.commonDpUnitFormat(value.toString(), it.valueData!!.scale, it.valueData!!.unit, false, false)
                                        })
                                } else {
                                    // Plain text comes from the capability branch, or from the dp
                                    // value type when there is no matching rule.
                                    tvDeviceValue.setText(deviceConditionData.valueTypeData?.let { valueTypeData ->
                                        val showValue: String? = if (dpTranslateRule?.getCapability() == "temp"
                                        ) {
                                            val displayActualValue = deviceConditionData.isMatterColorTempDp().let {
                                                if (it) valueTypeData!!.max - (value - valueTypeData!!.min) else value
                                            }
                                            // Translates the mirrored raw value without unit,
                                            // because the unit is shown separately in tvValueUnit.
                                            dpTranslateRule.translateWithoutUnit(dpTranslateRule.originId, null, displayActualValue)
                                        } else if (dpTranslateRule?.getCapability()?.startsWith("mattertemp") == true) {
                                            val displayActualValue = deviceConditionData.isMatterColorTempDp().let {
                                                if (it) valueTypeData!!.max - (value - valueTypeData!!.min) else value
                                            }
                                            dpTranslateRule.translateWithoutUnit(dpTranslateRule.originId, null, displayActualValue)
                                        } else {
                                            val dpValueType = DeviceUtil.getDeviceDpValueType(deviceConditionData.deviceId, deviceConditionData.datapointId.toInt())
                                            when (dpValueType) {
                                                DeviceDpValueType.DP_VALUE_TYPE_PERCENT,DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                                    // Percent bars show the position itself, which is
                                                    // already the percentage.
                                                    value.toString()
                                                }
                                                else -> {
                                                    // Raw values are formatted with the datapoint's
                                                    // scale and unit, matching what setValueMode shows.
                                                    TempUtil.commonDpUnitFormat(value.toString(), valueTypeData.scale, valueTypeData.unit, false, false)
                                                }
                                            }
                                        }
                                        // Null when no branch produced text; the lambda result
                                        // becomes the field's text.
                                        showValue
                                    })
                                }
                            }
                        }
                        // The step tip is hidden as soon as the user drags, even when no bean was
                        // available.
                        tvValueTip.visibility = View.INVISIBLE
                    }

                    // Touch start and stop are not handled; all updating happens in
                    // onProgressChanged.
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })

                // Thumb, indicator text and track colours come from the app theme's colour tokens.
                val theme = ThingTheme
                val thumbColor = theme.B6().n5
                val textColor = theme.B6().N5().n1
                val trackColor = theme.B6().n7
                setThumbColor(Color.WHITE, thumbColor)
                setIndicatorTextColor(textColor)
                setTrackColor(trackColor)

                // Starts in progress type 0; setPercentMode switches to type 1 for non-reversed
                // percent bars.
                setProgressType(0)
            }
        }

        // 协程中收集 conditionDpBean
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission re-renders the whole input UI; null beans and beans without
            // valueTypeData are skipped and leave the current UI unchanged.
            viewModel.conditionDpBean.collect { conditionDpBean ->
                conditionDpBean ?: return@collect
                val deviceConditionData = conditionDpBean.deviceConditionData
                // Struct datapoints without valueTypeData never reach inputSeekData, so their bar
                // is not reconfigured here.
                val valueTypeData = deviceConditionData.valueTypeData ?: return@collect
                // 根据设备 dp value type 判断是否为百分比
                val inputType = when (DeviceUtil.getDeviceDpValueType(
                    deviceConditionData.deviceId,
                    deviceConditionData.datapointId.toInt()
                )) {
                    // These two strings are the only inputType values that updateValueInputUI
                    // treats as percent.
                    DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> "percent"
                    DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> "percent1"
                    else -> null
                }
                // This call passes no inputStyle, so the default gives the plain layout.
                // isReversal follows the mirroring used by the seek handler.
                inputSeekData(
                    valueData = valueTypeData,
                    dpTranslateRule = conditionDpBean.dpTranslateRule,
                    inputType = inputType,
                    isReversal = deviceConditionData.isMatterColorTempDp()
                )
                // Set after every rendered emission; it turns false after the first one and stays
                // false.
                isFirstOpen = false
            }
        }

    }

    /**
     * Registers the keyboard visibility listener and the text watcher; called once from
     * onCreateView.
     */
    private fun initListener() {
        if (!isAdded) return
        // 获取键盘状态监听实例
        keyboardStateObserver = requireActivity().let { KeyboardStateObserver.getKeyboardStateObserver(it) }
        // The listener gets both the binding and this fragment through the bridge interface.
        keyboardStateObserver?.setKeyboardVisibilityListener(DeviceValueTypeFragmentKeyboardListener(binding, this))
        // The watcher reacts to edits of tvDeviceValue, including text set by code in the mode
        // methods.
        mTextWatcher = DeviceValueTypeFragmentTextWatcher(binding, this)
        binding.tvDeviceValue.addTextChangedListener(mTextWatcher)
    }

    /**
     * 初始化时间选择器，选择变化时更新 VM 中的时间值（秒）
     */
    private fun inputPickerData(valueData: ValueTypeData, isShowSecond: Boolean) {
        // Configures the hour/minute/second picker from valueData, whose min, max and value are in
        // seconds.
        val timeNumberPicker = binding.timeNumberPicker
        // Type 0 when seconds are shown, 1 otherwise; the picker decides what each type hides.
        timeNumberPicker.setTimeType(if (isShowSecond) 0 else 1)
        // Labels are produced from a seconds count via TimeUtil.secondToShowText.
        timeNumberPicker.setFormatter { TimeUtil.secondToShowText(it.toInt()) }
        timeNumberPicker.setMaxValue(valueData.max)
        timeNumberPicker.setMinValue(valueData.min)
        // value is second
        timeNumberPicker.setCurrentValue(valueData.value ?: valueData.min)
        // Each of the three columns recomputes the total seconds from all columns whenever it
        // changes.
        timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_hour)
            ?.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, _ ->
                viewModel.updateTimeValueData(getCountDownValue())
            })
        timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_minute)
            ?.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, _ ->
                viewModel.updateTimeValueData(getCountDownValue())
            })
        timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_second)
            ?.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, _ ->
                viewModel.updateTimeValueData(getCountDownValue())
            })
    }

    /**
     * Reads the hour, minute and second columns in that order and converts them to seconds with
     * hmsToS.
     */
    private fun getCountDownValue(): Int {
        return try {
            val timeArray = intArrayOf(
                binding.timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_hour).value,
                binding.timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_minute).value,
                binding.timeNumberPicker.findViewById<NumberPicker>(com.calverex.smart.uispecs.R.id.np_second).value
            )
            timeArray.let { TimeTransferUtils.hmsToS(it).toInt() }
        } catch (e: Exception) {
            // Any failure, such as a column that cannot be found, yields 0 instead of throwing.
            0
        }
    }

    /**
     * Lays out the seek bar for the input style, sets the step tip, and then hands off to
     * updateValueInputUI.
     */
    private fun inputSeekData(
        valueData: ValueTypeData,
        dpTranslateRule: DpTranslateRule?,
        inputType: String? = null,
        inputStyle: String? = null,
        isReversal: Boolean = false,
    ) {
        binding.apply {
            // Only the "bright" and "temp" styles put icons beside the bar; any other style,
            // including null, uses numeric range labels.
            val isBrightAndTempSeek = inputStyle == "bright" || inputStyle == "temp"
            // Constraints are cloned from clSeek and re-applied, so each call sets both sides of
            // the bar afresh.
            ConstraintSet().apply {
                clone(binding.clSeek)
                // 动态调整约束
                if (isBrightAndTempSeek) {
                    connect(
                        R.id.sb_device_value, ConstraintSet.START,
                        R.id.iv_device_start, ConstraintSet.END, 0
                    )
                    connect(
                        R.id.sb_device_value, ConstraintSet.END,
                        R.id.iv_device_end, ConstraintSet.START, 0
                    )
                } else {
                    // 恢复默认约束
                    val padding9 = resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p9)
                    // Default layout pins the bar to the parent with the theme's p9 padding on
                    // both sides.
                    connect(
                        R.id.sb_device_value, ConstraintSet.START,
                        ConstraintSet.PARENT_ID, ConstraintSet.START, padding9
                    )
                    connect(
                        R.id.sb_device_value, ConstraintSet.END,
                        ConstraintSet.PARENT_ID, ConstraintSet.END, padding9
                    )
                }
                // Applying the modified set is what moves the bar; editing the ConstraintSet alone
                // changes nothing.
                applyTo(binding.clSeek)
            }
            // Range labels and icons are mutually exclusive and both follow the style check above.
            tvRangeStart.isVisible = !isBrightAndTempSeek
            tvRangeEnd.isVisible = !isBrightAndTempSeek
            ivDeviceStart.isVisible = isBrightAndTempSeek
            ivDeviceEnd.isVisible = isBrightAndTempSeek
            // 按精度格式化步长作为提示
            val scale = 10.0.pow(valueData.scale)
            val displayValue = valueData.step / scale
            val scaleFormat = "%.${valueData.scale}f"
            // The format has as many decimals as the scale, so the example above prints "0.5".
            val tipValue = String.format(scaleFormat, displayValue)
            // The formatted step is inserted into the value tip string resource.
            tvValueTip.text = getString(com.calverex.smart.scene.business.R.string.thing_scene_value_tip, tipValue)
            updateValueInputUI(
                inputType = inputType,
                inputStyle = inputStyle,
                valueData = valueData,
                dpTranslateRule = dpTranslateRule,
                isReversal = isReversal
            )
        }
    }

    /**
     * Removes the keyboard listener registered in initListener so it does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 去除键盘监听
        keyboardStateObserver?.removekeyboardVisibilityListener()
    }

    /**
     * Does nothing when the token is null, for example when the view is not attached to a window.
     */
    private fun hideKeyboard(token: IBinder?) {
        token?.let {
            val im = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Static nested handler, so it holds no fragment reference; msg.obj must be a SeekBar, and the
     * shared flag follows the last show or hide message handled.
     */
    class FloaterHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_SHOW_FLOATER -> {
                    (msg.obj as SeekBar).showFloater()
                    isShowBarFloatView = true
                }
                WHAT_HIDE_FLOATER -> {
                    (msg.obj as SeekBar).hideFloater()
                    isShowBarFloatView = false
                }
            }
            // Unknown message codes fall through to the base handler unchanged.
            super.handleMessage(msg)
        }
    }

    /**
     * 核心方法，动态展示数据输入 UI 与配置滑块逻辑
     */
    private fun updateValueInputUI(
        inputType: String?,
        inputStyle: String?,
        valueData: ValueTypeData,
        dpTranslateRule: DpTranslateRule?,
        isReversal: Boolean
    ) {
        binding.apply {
            // Mode priority: a "temp" translate capability wins, then percent input types, then
            // the plain raw-value mode.
            if (dpTranslateRule?.getCapability() == "temp") {
                L.i(TAG, "temp capability")
                // setIcon runs in every branch, so the style's icons and temp background apply
                // whichever mode is chosen.
                setIcon(binding, inputStyle)
                setKelvinMode(binding, valueData, dpTranslateRule, isReversal)
            } else if (inputType == "percent" || inputType == "percent1") {
                L.i(TAG, "percent capability")
                setIcon(binding, inputStyle)
                setPercentMode(binding, inputType, valueData, dpTranslateRule, isReversal)
            } else {
                L.i(TAG, "normal capability")
                setIcon(binding, inputStyle)
                // Plain mode shows raw values; only this branch installs a decimal input filter on
                // the text field.
                setValueMode(binding, valueData)
                val scale = valueData.scale
                // Integer datapoints (scale 0 or less) do not create a filter here.
                if (scale > 0) {
                    if (filter == null) {
                        filter = DecimalInputFilter(scale)
                    }
                }
                // The contains check stops the filter from being reassigned on every emission;
                // assigning replaces all existing filters with this one.
                if (filter != null && !tvDeviceValue.filters.contains(filter)) {
                    L.d(TAG, "add InputFilter")
                    tvDeviceValue.filters = arrayOf(filter!!)
                }
            }
        }
    }

    /**
     * 普通设备属性值类型
     */
    private fun setValueMode(binding: DeviceValueTypeFragmentBinding, valueData: ValueTypeData) {
        // Configures the bar in raw units using the datapoint's step, scale, unit and range, and
        // fills the text and range labels.
        binding.sbDeviceValue.apply {
            setProgressType(0)
            // Step is clamped to at least 1 so the bar never gets a zero or negative step.
            setStep(Math.max(valueData.step, 1))
            setScale(valueData.scale)
            setUnit(valueData.unit)
            setMin(valueData.min)
            setMax(valueData.max)
            // A null value is shown at min, both on the bar and in the text below.
            setProgress(valueData.value ?: valueData.min, false)
            // Same formatting as the drag handler uses for plain values, so typed and dragged
            // values look alike.
            val showValue = TempUtil.commonDpUnitFormat((valueData.value ?: valueData.min).toString(),valueData.scale,valueData.unit,false,false)
            L.i(TAG, "setValueMode value: $showValue")
            binding.tvDeviceValue.setText(showValue)
            binding.tvValueUnit.text = valueData.unit
            // Range labels use a different final flag from the value text.
            binding.tvRangeStart.text = TempUtil.commonDpUnitFormat(valueData.min.toString(),valueData.scale,valueData.unit,false,true)
            binding.tvRangeEnd.text = TempUtil.commonDpUnitFormat(valueData.max.toString(),valueData.scale,valueData.unit,false,true)
        }
    }

    /**
     * 百分比类型的值
     */
    private fun setPercentMode(binding: DeviceValueTypeFragmentBinding, inputType: String?, valueData: ValueTypeData, dpTranslateRule: DpTranslateRule?, isReversal: Boolean) {
        // A "thousand" rule is dropped, so those datapoints show the plain percentage and the "%"
        // unit.
        val finalDpTranslateRule = if (dpTranslateRule?.getCapability() == "thousand") {
            null
        } else {
            dpTranslateRule
        }

        // Non-reversed: the bar runs in percent, 0..100 for "percent" and 1..100 for "percent1",
        // with step 1 and no decimals.
        if (isReversal == false) {
            binding.sbDeviceValue.apply {
                setProgressType(1)
                setStep(1)
                setScale(0)
                setMax(100)
                setMin((if (inputType == "percent") 0 else 1))
            }
        } else {
            // Reversed: the bar runs over raw min..max, and a PercentNumericTransformer turns
            // positions into indicator values.
            binding.sbDeviceValue.apply {
                setProgressType(0)
                setStep(Math.max(valueData.step, 1))
                setScale(0)
                setMin(valueData.min)
                setMax(valueData.max)
                // A new transformer is installed only when the bar's current one differs from the
                // instance this fragment last stored.
                if (numericTransformer != transformer) {
                    transformer =
                        PercentNumericTransformer(
                            valueData,
                            isReversal,
                            finalDpTranslateRule
                        )
                    numericTransformer = transformer
                }
            }
        }

        if (isReversal == false) {
            // Converts the raw value (or min when null) into the percentage the bar and text show.
            val percentValue = when (inputType) {
                "percent" -> {
                    PercentUtil.valueToPercent(valueData.value ?: valueData.min, valueData.min, valueData.max)
                }
                "percent1" -> {
                    PercentUtil.valueToPercentFromOne(valueData.value ?: valueData.min, valueData.min, valueData.max)
                }
                else -> {
                    // Unreachable for callers that pass only "percent" or "percent1", since
                    // updateValueInputUI checks that first.
                    0
                }
            }

            binding.sbDeviceValue.setProgress(percentValue, false)
            binding.tvDeviceValue.setText(percentValue.toString())
            L.i(TAG, "setPercentMode percent: $percentValue")
        } else {
            // 反转时按反向位置设置进度
            val minPosition = valueData.min + (valueData.max - (valueData.value ?: valueData.min))
            L.i(
                TAG,
                "setProgress: ${minPosition}, valueData.value: ${valueData.value}, isReversal: $isReversal"
            )
            binding.sbDeviceValue.setProgress(minPosition, false)

            // The text is the rule's translation of the raw value; it is null when there is no
            // rule or the result is not an integer.
            val percentValue = finalDpTranslateRule
                ?.translateWithoutUnit(finalDpTranslateRule.originId, null, valueData.value)
                ?.toIntOrNull()

            binding.tvDeviceValue.setText(percentValue.toString())
            L.i(TAG, "setPercentMode percent: $percentValue")
        }
        // With a translate rule the value can only be changed by dragging; the text field is
        // disabled and cannot take focus.
        if (finalDpTranslateRule != null) {
            binding.tvDeviceValue.apply {
                isEnabled = false
                isClickable = false
                isFocusableInTouchMode = false
                isFocusable = false
            }
        }

        // The rule's unit is used when present, otherwise a percent sign.
        val unit = finalDpTranslateRule?.unit ?: "%"

        binding.tvValueUnit.text = unit
        // Start label matches the bar minimum chosen above, 0 for "percent" and 1 for "percent1";
        // the end label is always 100.
        if (inputType == "percent") {
            binding.tvRangeStart.text = "0${unit}"
        } else {
            binding.tvRangeStart.text = "1${unit}"
        }
        binding.tvRangeEnd.text = "100${unit}"
    }

    /**
     * Only "bright" and "temp" change the icons; "temp" also hides the scrubber and uses the
     * colour temperature gradient as background.
     */
    private fun setIcon(binding: DeviceValueTypeFragmentBinding, inputStyle: String?) {
        if (inputStyle == "bright") {
            // 亮度
            binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_bright_start)
            binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_bright_end)
        } else if (inputStyle == "temp") {
            // 色温
            binding.ivDeviceStart.setImageResource(R.drawable.scene_ic_temp_start)
            binding.ivDeviceEnd.setImageResource(R.drawable.scene_ic_temp_end)
            binding.sbDeviceValue.apply {
                setScrubberColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
                setBgDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.device_condition_temp_bg))
            }
        }
    }

    /**
     * Configures a raw-range bar whose indicator and labels show translated kelvin values,
     * mirrored when isReversal is true.
     */
    private fun setKelvinMode(binding: DeviceValueTypeFragmentBinding, valueData: ValueTypeData, dpTranslateRule: DpTranslateRule, isReversal: Boolean) {
        binding.sbDeviceValue.apply {
            setProgressType(0)
            setStep(Math.max(valueData.step, 1))
            setScale(0)
            setUnit(dpTranslateRule.unit)
            setMin(valueData.min)
            setMax(valueData.max)
            // A kelvin transformer is installed only when the bar's current one differs from the
            // instance this fragment last stored.
            if (numericTransformer != transformer) {
                transformer = KelvinNumericTransformer(valueData, isReversal, dpTranslateRule)
                numericTransformer = transformer
            }
        }
        // 反转时按反向位置设置进度
        val progress = if (isReversal) {
            // Same mirror as the drag handler, so dragging back to this position stores the
            // original value.
            valueData.min + (valueData.max - (valueData.value ?: valueData.min))
        } else {
            valueData.value ?: valueData.min
        }
        L.i(TAG, "setProgress: ${progress}, valueData.value: ${valueData.value}, isReversal: $isReversal")
        binding.sbDeviceValue.setProgress(progress, false)
        // When reversed the ends swap, so the start label shows the translation of max and the end
        // label that of min.
        val (realMinValue, realMaxValue) = if (isReversal) {
            Pair(valueData.max, valueData.min)
        } else {
            Pair(valueData.min, valueData.max)
        }
        // The translation must yield integer text, otherwise toInt throws.
        val displayMinValue = dpTranslateRule.translateWithoutUnit(dpTranslateRule.originId, null, realMinValue).toInt()
        val displayMaxValue = dpTranslateRule.translateWithoutUnit(dpTranslateRule.originId, null, realMaxValue).toInt()

        binding.tvDeviceValue.apply {
            val actualValue = valueData.value
            // The current raw value is passed as is; a null value reaches the rule unchanged.
            val kelvinValue = dpTranslateRule.translateWithoutUnit(dpTranslateRule.originId, null, actualValue).toInt()
            setText(kelvinValue.toString())
            L.i(TAG, "setKelvinMode kelvin: ${kelvinValue}, displayMin: $displayMinValue, displayMax: $displayMaxValue")

            // Kelvin values can only be set by dragging; the field cannot be edited or focused.
            isEnabled = false
            isClickable = false
            // 不允许获取焦点
            isFocusableInTouchMode = false
            isFocusable = false
        }
        // Unit comes from the rule and is shown once in tvValueUnit and after each range label.
        val unit = dpTranslateRule.unit
        binding.tvValueUnit.text = unit
        binding.tvRangeStart.text = "${displayMinValue}${unit}"
        binding.tvRangeEnd.text = "${displayMaxValue}${unit}"
    }

    /**
     * Clears focus and hides the keyboard when the touch falls outside the given EditText; returns
     * true only in that case.
     */
    override fun dispatchTouchFromActivity(ev: MotionEvent, v: View?): Boolean {
        // 点击任意不是设备值的位置，使输入框失去焦点
        val tvDeviceValue = v as? EditText
        if (tvDeviceValue != null) {
            val rect = Rect()
            tvDeviceValue.getGlobalVisibleRect(rect)
            // Uses raw screen coordinates against the field's global visible rect.
            if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                L.i(TAG, "dispatchTouchFromActivity: clearFocus&hide keyboard")
                // 使控件失去焦点
                tvDeviceValue.clearFocus()
                // 隐藏软键盘
                hideKeyboard(tvDeviceValue.windowToken)
                return true
            }
        }
        return false
    }

    /**
     * Returns true when a touch falls outside an EditText while the keyboard is showing.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // 已添加且软键盘未弹出时不处理
        if (isAdded && !KeyboardStateObserver.isSoftShowing(requireActivity())) {
            return false
        }
        // Only EditText targets are checked; any other view, or null, returns false.
        if ((v != null) && (v is EditText)) {
            val leftTop = intArrayOf(0, 0)
            // 边界要改成 EditText实际所在的边界
            v.getLocationInWindow(leftTop)
            val leftBorder = leftTop[0]
            val topBorder = leftTop[1]
            val bottomBorder = leftTop[1] + v.getHeight()
            val rightBorder = leftTop[0] + v.getWidth()
            // Bounds are strict, so a touch exactly on an edge counts as outside and returns true.
            if (event.x > leftBorder && event.x < rightBorder && event.y > topBorder && event.y < bottomBorder) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                // 点击其他的地区都隐藏 EditText 的光标
                return true
            }
        }
        return false
    }

    /**
     * Reads an unset flag as false, so the adapter callback treats it as a plain datapoint.
     */
    private fun isStructDpPropertyConfig(): Boolean? {
        return isStructDpPropertyConfig ?: false
    }

    /**
     * setStructDpPropertyConfig 用于设置当前是否为结构体属性配置，仅首次设置生效
     */
    fun setStructDpPropertyConfig(value: Boolean?) {
        // The first call wins, even if it passes null.
        if (this.isStructDpPropertyConfig == null) {
            this.isStructDpPropertyConfig = value
        }
    }

    /**
     * setStructDpConfigPropertyKey 用于设置当前结构体属性的 key，仅首次设置生效
     */
    fun setStructDpConfigPropertyKey(value: String?) {
        // Only a null key can be replaced; once a key is set, later values are ignored.
        if (this.structDpConfigPropertyKey == null) {
            this.structDpConfigPropertyKey = value
        }
    }

    /**
     * If the floater is showing, the pending hide is replaced with one 1000 ms later; otherwise a
     * show is posted after 100 ms and a hide after 1500 ms.
     */
    private fun showFloater(dragSeekBar: SeekBar) {
        // 展示气泡提示
        if (isShowBarFloatView == true) {
            // 展示中再次调节 value 时，移除之前的隐藏事件
            mHandler.removeMessages(WHAT_HIDE_FLOATER)
            val hideMsg = mHandler.obtainMessage()
            hideMsg.obj = dragSeekBar
            hideMsg.what = WHAT_HIDE_FLOATER
            // 延时消息
            mHandler.sendMessageDelayed(hideMsg, 1000)
        } else {
            // 未显示，需要显示
            val showMsg = mHandler.obtainMessage()
            showMsg.obj = dragSeekBar
            showMsg.what = WHAT_SHOW_FLOATER
            val hideMsg = mHandler.obtainMessage()
            hideMsg.obj = dragSeekBar
            hideMsg.what = WHAT_HIDE_FLOATER
            mHandler.sendMessageDelayed(showMsg, 100)
            // 延时消息
            mHandler.sendMessageDelayed(hideMsg, 1500)
        }
    }

    /**
     * Turns a reversed percent bar position into the value shown by the indicator.
     */
    private class PercentNumericTransformer(
        private val valueData: ValueTypeData,
        private val isReversal: Boolean,
        private val dpTranslateRule: DpTranslateRule?
    ) : SeekBar.NumericTransformer {

        override fun value(progress: Int): Int {
            val min = valueData.min
            val max = valueData.max

            return if (isReversal) {
                // Reversed mode swaps min and max in the conversion, so the lowest position maps
                // to the top of the range.
                PercentUtil.percentToValueFromOne(progress, max, min)
            } else {
                PercentUtil.percentToValueFromOne(progress, min, max)
            }.let {
                // 取整可能导致与页面显示相差 1，因此再做一次校正
                if (isReversal) {
                    // Converting back to a percent and forward again lands on a value that matches
                    // the percentage shown on the page.
                    val percent = PercentUtil.valueToPercentFromOne(it, min, max)
                    PercentUtil.percentToValueFromOne(percent, max, min)
                } else {
                    val percent = PercentUtil.valueToPercentFromOne(it, min, max)
                    PercentUtil.percentToValueFromOne(percent, min, max)
                }
            }
        }
    }

    /**
     * Indicator values are the translated kelvin for the position; with min 0, max 1000, position
     * 200 and reversal, the rule translates 800.
     */
    private class KelvinNumericTransformer(
        private val valueData: ValueTypeData,
        private val isReversal: Boolean,
        private val dpTranslateRule: DpTranslateRule?
    ) : SeekBar.NumericTransformer {

        override fun value(progress: Int): Int {
            val min = valueData.min
            val max = valueData.max

            return if (isReversal) {
                // Requires a non-null rule and integer translation text, otherwise this throws.
                dpTranslateRule!!.translateWithoutUnit(dpTranslateRule.originId, null, max - (progress - min)).toInt()
            } else {
                dpTranslateRule!!.translateWithoutUnit(dpTranslateRule.originId, null, progress).toInt()
            }
        }
    }
}
