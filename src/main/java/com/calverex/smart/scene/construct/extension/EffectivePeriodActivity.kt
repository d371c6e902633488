/*
 * Lets the user choose when a scene precondition is in effect: an all-day, daytime, nighttime or
 * custom time window, plus repeat days and a city. A JSON PreCondition from the launching intent
 * is handed to EffectivePeriodViewModel, and each emission of the view model's preCondition flow,
 * collected while the screen is resumed, redraws the check marks, captions and info texts. Cell
 * clicks and the results from the repeat picker, city chooser, map and time picker all feed back
 * through updateEffectiveTime or locateCity on the view model, so the flow drives what the screen
 * shows. When no city is known, showFamilyLocationSetting tries the home location, a location
 * provider, device location or a prompt to set a home location. Done sends the current
 * precondition as JSON either to the RN router services or back as an activity result.
 */
package com.calverex.smart.scene.construct.extension

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.scene.business.extensions.getSceneEffectiveTime
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneActivityEffectivePeriodBinding
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.utilscore.thingpermission.ThingPermission
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EffectivePeriodActivity : Hilt_EffectivePeriodActivity(), View.OnClickListener {

    /**
     * Its preCondition has a current value, read directly here by clicks and Done, and it is also
     * collected as a flow in initFlowScope to redraw the screen.
     */
    private val viewModel : EffectivePeriodViewModel by viewModels()

    private lateinit var binding : SceneActivityEffectivePeriodBinding

    /**
     * Index order is fixed by initView and must match setChoose and initChooseState: 0 all day, 1
     * day, 2 night, 3 custom.
     */
    private lateinit var cellArrays : MutableList<ThingCommonCell>
    /**
     * Both launchers are registered in onCreate, before any click can start them, as the activity
     * result API requires registration before the activity is started.
     */
    private lateinit var timeOptionResult: ActivityResultLauncher<Intent>
    private lateinit var locationResult: ActivityResultLauncher<Intent>

    /**
     * Order matters: initView creates the binding that setContentView and every later step use,
     * launchers are registered before listeners can fire, and initData may start locating before
     * the collector in initFlowScope runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setContentView(binding.root)
        intFeedResult()
        initListener()
        initData()
        initFlowScope()
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(
                this,
                com.calverex.smart.theme.R.color.thing_theme_color_b1
            )
        )
    }

    /**
     * Builds the binding and toolbar, with Done and Cancel actions created through
     * EffectivePeriodClickListener with the codes 0 and 1.
     */
    private fun initView() {
        binding = SceneActivityEffectivePeriodBinding.inflate(layoutInflater)
        binding.toolbar
            .setTitle(resources.getString(com.calverex.smart.scene.business.R.string.scene_valid_time))
            .addRightAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    com.calverex.smart.base.R.string.action_done,
                    TextType.Bold,
                    EffectivePeriodClickListener(this, 0)
                ))
            .addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    com.calverex.smart.scene.business.R.string.cancel,
                    TextType.Normal,
                    EffectivePeriodClickListener(this, 1)
                )
            )
            .setToolbarBackgroundColor(Color.TRANSPARENT)
            .hideTitleBarLine()
        // The list order here defines the positions setChoose checks against.
        cellArrays = mutableListOf(
            binding.thingCellAllDay,
            binding.thingCellDay,
            binding.thingCellNight,
            binding.thingCellCustom
        )

    }

    /**
     * Runs from the custom dialog's confirm callback, rebuilding the custom caption from the
     * expression's effective-time text plus its time zone; nothing happens when expr is null.
     */
    private fun chooseTime() {
        viewModel.preCondition.value.expr?.let {
            binding.thingCellCustom.caption = it.getSceneEffectiveTime(this)
                .append(" ")
                .append(TimeTransferUtils.displayTimeZone(it.timeZoneId))
        }
    }

    /**
     * Exactly one cell gets the checked image and the rest get the unchecked one; a position
     * outside 0..3 leaves every cell unchecked. Example: pos 1 checks the daytime cell, unchecks
     * the other three and resets the custom caption.
     */
    private fun setChoose(pos : Int) {
        cellArrays.let {
            for (i in it.indices) {
                if (i == pos) {
                    it[i].setInfoFunctionButtonImage(
                        ContextCompat.getDrawable(
                            this,
                            com.calverex.smart.scene.business.R.drawable.scene_ic_checkbox_checked
                        )
                    )
                } else {
                    it[i].setInfoFunctionButtonImage(
                        ContextCompat.getDrawable(
                            this,
                            com.calverex.smart.scene.business.R.drawable.scene_ic_checkbox_uncheck
                        )
                    )
                }
            }
            // Choosing any preset puts the default subtitle back on the custom cell, so a
            // previously built custom range is not left on screen.
            if (pos != 3) {
                binding.thingCellCustom.caption = resources.getString(com.calverex.smart.scene.business.R.string.scene_custom_sub)
            }
        }



    }

    /**
     * Three routes: with no precondition extra, the default location flow runs; with a city name,
     * the whole precondition is loaded; with only a city id, the city is looked up by id first.
     * The parsed precondition needs a non-null expr, and a null parse result does nothing.
     */
    private fun initData() {
        if (intent.getStringExtra(EXTRA_PRECONDITION).isNullOrEmpty()) {
            showFamilyLocationSetting()
        } else {
            val preCondition = JSON.parseObject(
                intent.getStringExtra(EXTRA_PRECONDITION), PreCondition::class.java
            )
            preCondition?.let { pre ->
                if (pre.expr!!.cityName.isNullOrEmpty()) {
                    if (pre.expr!!
                            .cityId.isNullOrEmpty()
                    ) {
                        // Neither a name nor an id is known, so the city comes from the home or
                        // device location instead.
                        showFamilyLocationSetting()
                    } else {
                        // The lookup suspends in the view model's scope; on success only the city
                        // name and id are pushed, and on failure the default location flow takes
                        // over.
                        viewModel.viewModelScope.launch {
                            val street = preCondition.expr!!
                                .cityId

                            val result = viewModel.locateCityByCityId(street.toLong())
                            if (result.succeeded) {
                                viewModel.updateEffectiveTime(
                                    pCityName = result.data?.city,
                                    pCityId = preCondition.expr!!.cityId,
                                )

                            } else {
                                showFamilyLocationSetting()
                            }
                        }
                    }
                } else {
                    // The city name is already present, so the precondition is given to the view
                    // model unchanged.
                    viewModel.loadEffectiveTime(pre)
                }
            }
        }
    }

    /**
     * launchWhenResumed only runs the collector while the activity is resumed; each emission with
     * a non-null expr updates the repeat text, the selected interval and the location text, and a
     * null expr is skipped.
     */
    private fun initFlowScope() {
        lifecycleScope.launchWhenResumed {
            viewModel.preCondition.collect {
                it.expr?.let {expr->
                    setRepeatTime(expr.loops)
                    initChooseState(
                        expr.timeInterval,
                        expr.start,
                        expr.end,
                        expr.timeZoneId
                    )
                    binding.thingCellLocation.setInfoText(expr.cityName)

                }
            }
        }

    }

    /**
     * An interval value that matches none of the four cases leaves the cells as they were.
     */
    private fun initChooseState(timeInterval :String, start : String, end : String,timeZoneId : String) {
        when (timeInterval) {
            TimeInterval.TIME_INTERVAL_ALL_DAY.value -> setChoose(0)
            TimeInterval.TIME_INTERVAL_DAY.value -> setChoose(1)
            TimeInterval.TIME_INTERVAL_NIGHT.value -> setChoose(2)
            TimeInterval.TIME_INTERVAL_CUSTOM.value -> {
                setChoose(3)
                // Custom caption layout is start, "-", the judgeDay text, end, then the time zone.
                // Example in 24-hour mode with start "22:00" and end "06:00": "22:00-", the
                // judgeDay text, " 06:00 ", then the zone; in 12-hour mode both times first go
                // through twentyfourTo12.
                binding.thingCellCustom.caption = kotlin.run {
                    val string=  if (!ConfigUtil.isTime24Mode(applicationContext)) SpannableStringBuilder(TimeTransferUtils.twentyfourTo12(start))
                        .append("-")
                        .append(TimeTransferUtils.judgeDay(this,start,end))
                        .append(" ")
                        .append(TimeTransferUtils.twentyfourTo12(end))
                        .append(" ")
                        .append(TimeTransferUtils.displayTimeZone(timeZoneId)) else SpannableStringBuilder(start)
                        .append("-")
                        .append(TimeTransferUtils.judgeDay(this,start,end))
                        .append(" ")
                        .append(end)
                        .append(" ")
                        .append(TimeTransferUtils.displayTimeZone(timeZoneId))

                    string
                 }
            }
        }
    }

    /**
     * Done handler. RN callers get the precondition with no city check; other callers must supply
     * a city for daytime or nighttime intervals before a result is set.
     */
    private fun feedBackSuccess() {
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            finish()
            // Both router services receive the same JSON under the same key; either may be null,
            // and a null one is skipped.
            MicroServiceUtil.rnRouterService?.callbackSuccess(
                "key_precondition_router",
                JSON.toJSONString(viewModel.preCondition.value)
            )
            MicroServiceUtil.sceneRnRouterService?.callbackSuccess(
                "key_precondition_router",
                JSON.toJSONString(viewModel.preCondition.value)
            )
        } else {
            val preCondition = viewModel.preCondition.value
            // Non-RN callers need an expr here; the !! throws when it is missing.
            val expr = preCondition.expr!!
            if (expr
                    .timeInterval == TimeInterval.TIME_INTERVAL_NIGHT.value || expr
                    .timeInterval == TimeInterval.TIME_INTERVAL_DAY.value
            ) {
                // Daytime and nighttime depend on a location. Example: interval day with blank
                // cityName and cityId shows the error toast and keeps the screen open; a non-blank
                // id alone is enough to go on.
                if (expr
                        .cityName.isBlank() && expr
                        .cityId.isBlank() ) {
                    UIUtil.showToast(
                        this,
                        getString(com.calverex.smart.scene.business.R.string.scene_effective_period_err)
                    )

                    return
                }
            }
            // The result extra is the whole precondition as JSON under RESULT_PRECONDITION, which
            // callers read back.
            val intent = Intent().apply {
                putExtra(RESULT_PRECONDITION, JSON.toJSONString(preCondition))
            }
            setResult(RESULT_OK, intent)
            SceneActivityUtil.back(this, 4)
        }
    }

    /**
     * Cancel path, also reached from the toolbar via onToolbarCancel: RN callers get
     * callbackFailure on both services under the same key, other callers get RESULT_CANCELED.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            MicroServiceUtil.rnRouterService?.callbackFailure("key_precondition_router")
            MicroServiceUtil.sceneRnRouterService?.callbackFailure("key_precondition_router")
        } else {
            setResult(RESULT_CANCELED)
        }
        SceneActivityUtil.back(this, 4)
    }


    /**
     * All six cells share onClick, which dispatches on the view id.
     */
    private fun initListener() {
        binding.thingCellPeriodRepeat.setOnClickListener(this)
        binding.thingCellLocation.setOnClickListener(this)
        binding.thingCellAllDay.setOnClickListener(this)
        binding.thingCellDay.setOnClickListener(this)
        binding.thingCellNight.setOnClickListener(this)
        binding.thingCellCustom.setOnClickListener(this)
    }

    private fun intFeedResult() {
        timeOptionResult = setTimeOptionResult()
        locationResult = setLocationResult()
    }

    /**
     * Only RESULT_OK is used; a cancelled repeat picker leaves loops unchanged, and a missing
     * "extra_loops_result" passes null loops.
     */
    private fun setTimeOptionResult() : ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                val loops = it.data?.getStringExtra("extra_loops_result")
                viewModel.updateEffectiveTime(pTimeLoop = loops)
            }
        }
    }

    /**
     * The four named repeat modes map to fixed strings; any other value, such as a custom set of
     * days, is formatted by TimeUtil.getRepeatString.
     */
    private fun setRepeatTime(mOption: String) {
        binding.thingCellPeriodRepeat.setInfoText(
            when (mOption) {
                TimerType.MODE_REPEAT_EVERYDAY.type -> binding.thingCellPeriodRepeat.resources.getString(
                    com.calverex.smart.scene.business.R.string.everyday
                )

                TimerType.MODE_REPEAT_WEEKDAY.type -> binding.thingCellPeriodRepeat.resources.getString(
                    com.calverex.smart.scene.business.R.string.weekday
                )

                TimerType.MODE_REPEAT_WEEKEND.type -> binding.thingCellPeriodRepeat.resources.getString(
                    com.calverex.smart.scene.business.R.string.weekend
                )

                TimerType.MODE_REPEAT_ONCE.type -> binding.thingCellPeriodRepeat.resources.getString(
                    com.calverex.smart.scene.business.R.string.clock_timer_once
                )

                else -> TimeUtil.getRepeatString(this, mOption)
            }
        )
    }

    /**
     * A missing or null "extra_location_result" passes null for both the city name and id.
     */
    private fun setLocationResult() : ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                val city = it.data?.getSerializableExtra("extra_location_result") as LocationCity?
                viewModel.updateEffectiveTime(pCityName = city?.city, pCityId = city?.cityId)
            }
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.thing_cell_period_repeat -> {
                // Opens the repeat picker with the current loops, or the every-day mode when none
                // are set; the choice returns through timeOptionResult.
                MicroServiceUtil.conditionService?.launchTimerOptionActivity(
                    this,
                    viewModel.preCondition.value.expr?.loops?:TimerType.MODE_REPEAT_EVERYDAY.type,
                    EffectiveType.NoTip.ordinal,
                    timeOptionResult
                )
            }

            // Three ways to choose a city, tried in order: the scene map provider if one exists;
            // the external location map for a foreign account with a map, whose result arrives in
            // onActivityResult; otherwise the city chooser, whose result arrives in
            // locationResult.
            R.id.thing_cell_location -> {
                val sceneMapProvider = SceneExtProviderManager.getInstance().sceneMapProvider
                sceneMapProvider?.let {
                    // The picked point's longitude, latitude and place name
                    it.openMapActivity(this) { lon, lat, forceName, _ ->
                        locateCity(lon.toString(), lat.toString(), if (forceName.isNullOrEmpty()) "" else forceName)
                    }
                } ?: if(ConfigUtil.isForeignAccount() && MapUtil.checkIfHasMap()){
                    RouterManager.launchLocationMap(this, EXTERNAL_LOCATION_MAP_REQ_CODE)
                }else{
                    MicroServiceUtil.conditionService?.launchChooseCity(this, locationResult)
                }
            }

            // All three presets send the same 00:00–23:59 range; only timeInterval tells all day,
            // daytime and nighttime apart.
            R.id.thing_cell_all_day -> {
                viewModel.updateEffectiveTime(pTimeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value,
                    pStart ="00:00",
                    pEnd ="23:59"
                )
            }

            R.id.thing_cell_day -> {
                viewModel.updateEffectiveTime(pTimeInterval = TimeInterval.TIME_INTERVAL_DAY.value,
                    pStart ="00:00",
                    pEnd ="23:59")
            }

            R.id.thing_cell_night -> {
                viewModel.updateEffectiveTime(pTimeInterval = TimeInterval.TIME_INTERVAL_NIGHT.value,
                    pStart ="00:00",
                    pEnd ="23:59"
                )
            }

            // The interval switches to custom first, so the flow checks the custom cell before the
            // dialog opens to edit start and end.
            R.id.thing_cell_custom -> {
                viewModel.updateEffectiveTime(pTimeInterval = TimeInterval.TIME_INTERVAL_CUSTOM.value)
                initDialog()
            }
        }
    }




    /**
     * The picker starts from the current start and end, in 12-hour form when the device is not in
     * 24-hour mode. Each change is pushed to the view model at once, so the edited times are
     * already stored before confirm; confirm only rebuilds the caption through chooseTime.
     */
    private fun initDialog() {
        viewModel.preCondition.value.expr?.let { expr ->
            val view =
                LayoutInflater.from(this).inflate(R.layout.scene_dialog_effective_period, null)
            val picker = view.findViewById<View>(R.id.timePicker) as SETimerPicker
            picker.setStartEndTime(!ConfigUtil.isTime24Mode(this), expr.start, expr.end)
            picker.setOnTimePickerChangeListener { start, end ->
                viewModel.updateEffectiveTime(pStart = start, pEnd = end)
            }
            FamilyDialogUtils.showBottomCustomDialog(
                this,
                "",
                "",
                view
            ) {
                chooseTime()
            }?.let {
                it.setOnDismissListener(DialogInterface.OnDismissListener {

                })
            }
        }
    }

    /**
     * Device-location fallback. A location provider, when present, is used directly, and a 0.0/0.0
     * fix counts as no fix and stops here; without a provider, the coarse-location permission UI
     * is shown.
     */
    private fun locatePosition() {
        val sceneLocationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (sceneLocationProvider != null) {
            val location = sceneLocationProvider.getLocation()
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            locateCity(location.longitude.toString(), location.latitude.toString())
            return
        }
        // The time-limit callback and onGranted both fetch the location, but the time-limit path
        // does so only when coarse location is actually held; denial does nothing.
        ThingPermissionUI.Builder(this)
            .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .addLimitForScene(
                EffectivePeriodActivity::class.simpleName,
                true
            )
            .setLimitTimeCallBack { isAllowed ->
                if (isAllowed && ThingPermission.hasPermissions(
                        this@EffectivePeriodActivity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }
            }
            .setListener(object : PermissionUIListener {
                override fun onPermissionOriginResult(
                    permissions: Array<out String>?,
                    grantResults: IntArray?
                ) {
                }

                override fun onGranted(permission: MutableList<String>?, isAllGranted: Boolean) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }

                override fun onDenied(permission: MutableList<String>?) {
                }
            })
            .create()
            .showPermissionUI()

    }

    /**
     * Picks a starting city. A home at 0.0/0.0 counts as unset; then a location provider is used,
     * or else the map-based flow below. A set home location is used directly.
     */
    private fun showFamilyLocationSetting() {
        //初始化获取默认地址
        with(RelationUtil) {
            if (getHomeLat() == 0.0 && getHomeLon() == 0.0) {
                //如果家庭位置不存在，那么使用定位position
                val sceneLocationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
                sceneLocationProvider?.let {
                    val location = it.getLocation()
                    if (location.latitude != 0.0 || location.longitude != 0.0) {
                        locateCity(location.longitude.toString(), location.latitude.toString())
                    } else {
                        return
                    }
                } ?: let{
                    //没有定位能力时，走原来的定位流程
                    if (!MapUtil.hasAMap && (!MapUtil.checkIfHasMap() || !ConfigUtil.isForeignAccount())) {
                        locatePosition()
                    } else {
                        if (ThingPermission.hasPermissions(
                                this@EffectivePeriodActivity,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        ) MapUtil.getLocation { lon, lat ->
                            locateCity(lon, lat)
                        }
                        //如果有FamilyManage能力
                        if (FamilyConfigUtil.isSupportHomeManager()) {
                            lifecycleScope.launchWhenResumed {
                                // first is the last reject time, compared as a Long, and second is
                                // a flag deciding the short-term reminder.
                                val lastRejectTimeInfo = viewModel.queryLastRejectTime(getRelationId())
                                when {
                                    lastRejectTimeInfo.first.toLong() <= 0L -> {//此种情况为从未拒绝 则需要弹窗
                                        showSelectCityDialog(true)
                                    }
                                    // A negative span or one over TWO_DAY turns on the cyclic
                                    // reminder and offers the settings dialog.
                                    TimeUtil.getSpanDayByNow(lastRejectTimeInfo.first.toLong()) < 0.0
                                            || TimeUtil.getSpanDayByNow(lastRejectTimeInfo.first.toLong()) > TWO_DAY -> { // 超 2 天之后弹窗提醒并设置周期性提醒
                                        viewModel.saveCycle(true)
                                        showSelectCityDialog(true)
                                    }
                                    // Under two days with the flag set, the cycle is turned off
                                    // and only the tip dialog shows. Example: a span of 1.5 with
                                    // the flag false, or a span of exactly 2, matches no branch
                                    // and no dialog appears.
                                    TimeUtil.getSpanDayByNow(lastRejectTimeInfo.first.toLong()) < TWO_DAY && lastRejectTimeInfo.second -> {
                                        viewModel.saveCycle(false)
                                        showSelectCityDialog(false)
                                    }
                                }

                            }
                        }
                    }
                }


            } else {
                locateCity(getHomeLon().toString(), getHomeLat().toString())
            }
        }

    }

    /**
     * Runs from a coroutine, so the lifecycle guard keeps a dialog from opening on a finishing,
     * destroyed or non-resumed activity.
     */
    private fun showSelectCityDialog(isShowSetting: Boolean) {

        if (isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            return

        if (isShowSetting) {
            // Confirm opens the family map to set a home location; the other choice records the
            // reject time and falls back to locatePosition.
            UIUtil.showConfirmDialog(
                this,
                getString(com.calverex.smart.scene.business.R.string.thing_scene_goto_set_home_location),
                getString(com.calverex.smart.scene.business.R.string.thing_scene_no_home_location),
                com.calverex.smart.scene.business.R.string.thing_scene_home_location_set,
                confirmCallback = {
                    RouterManager.launchFamilyUpdateMap(this, 0)
                }
            ) {
                viewModel.saveRejectTime()
                locatePosition()
            }
        } else {
            // Tip-only variant: it informs the user and starts no location flow.
            UIUtil.showTintDialog(
                this,
                getString(com.calverex.smart.scene.business.R.string.thing_scene_goto_set_home_location_tips),
                getString(com.calverex.smart.scene.business.R.string.thing_scene_no_home_location),
                com.calverex.smart.scene.business.R.string.thing_scene_goto_set_home_location_know
            )

        }
    }

    /**
     * forceName stays null unless the map provider gave a place name; the map path turns a null or
     * empty name into "".
     */
    private fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModel.locateCity(lon, lat, forceName)
    }


    /**
     * Only the external location map's request code is handled. Cancel falls back to device
     * location; otherwise missing "lng" or "lat" extras default to 0.0 and are sent as "0.0".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EXTERNAL_LOCATION_MAP_REQ_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                locatePosition()
            } else {
                val lng = (data?.getDoubleExtra("lng", 0.0) ?: 0.0).toString()
                val lat = (data?.getDoubleExtra("lat", 0.0) ?: 0.0).toString()
                locateCity(lng, lat)
            }
        }
    }

    companion object {
        /**
         * Day threshold for the reject-time checks in showSelectCityDialog's caller.
         */
        private const val TWO_DAY = 2

        /**
         * Static entry points that route toolbar actions back into the given activity's Done and
         * cancel handlers.
         */
        @JvmStatic
        fun onToolbarDone(activity: EffectivePeriodActivity, view: View?) {
            activity.feedBackSuccess()
        }

        @JvmStatic
        fun onToolbarCancel(activity: EffectivePeriodActivity, view: View?) {
            activity.onBackPressed()
        }
        /**
         * Intent extra keys; RESULT_PRECONDITION is public so callers can read the result.
         */
        private const val EXTRA_PRECONDITION = "extra_precondition"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        const val RESULT_PRECONDITION = "result_precondition"
        private const val EXTERNAL_LOCATION_MAP_REQ_CODE = 0

        /** The time picker closed without a choice: nothing to undo. */
        @JvmStatic
        fun onPickerDismissed(dialog: DialogInterface) {
        }

        /**
         * The context is cast to Activity, so it must be one. RN callers are started without a
         * result launcher; other callers are started through resultLauncher when given, and
         * without one no result reaches them.
         */
        fun launchEffectivePeriodActivity(
            context: Context,
            preConditionString: String?,
            isFromRn: Boolean,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent().apply {
                putExtra(EXTRA_PRECONDITION, preConditionString)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                setClass(context, EffectivePeriodActivity::class.java)
            }
            if (isFromRn) {
                SceneActivityUtil.startActivity(
                    context as Activity,
                    intent,
                    3,
                    false
                )
            } else {
                resultLauncher?.let {
                    SceneActivityUtil.startActivityForResult(
                        context as Activity, intent, it,
                        3, false
                    )
                }
                    ?: let { SceneActivityUtil.startActivity(context as Activity, intent,3,false) }
            }

        }
    }
}
