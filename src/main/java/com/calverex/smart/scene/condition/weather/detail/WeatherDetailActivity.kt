/*
 * Edits one weather condition for a scene. The intent supplies the weather type, the index of an
 * existing condition and the condition genre, and onCreate uses them to choose a temperature,
 * numeric-value or enum fragment for the container. Location comes from several sources: home
 * coordinates, a location provider, a map picker, the routed location map, or the system map
 * behind a permission prompt. Each of these ends in locateCity, while the city chooser hands back
 * a LocationCity directly. The view model's locationCity and weatherData state drive the city cell
 * and the toolbar title, and onSaveClick reads that same state before saving and returning
 * RESULT_OK.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherDetailActivityBinding
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.utilscore.thingpermission.ThingPermission
import dagger.hilt.android.AndroidEntryPoint
import com.calverex.smart.scene.business.R as BusinessR
import com.calverex.smart.theme.R as ThemeR

/**
 * 查询气象的执行条件，统一编辑
 */
@AndroidEntryPoint
class WeatherDetailActivity : Hilt_WeatherDetailActivity(){
    /**
     * Launches the city chooser. It is registered in onCreate, so it exists before the activity
     * starts, and its result is handled by onLocateCityResult.
     */
    private lateinit var locateForResult: ActivityResultLauncher<Intent>

    private lateinit var binding: WeatherDetailActivityBinding

    private val viewModel: WeatherDetailViewModel by viewModels()

    /**
     * Position of the condition being edited, or -1 when none was passed. It is forwarded to every
     * load and save call, and a non-negative value stops the automatic location lookup in
     * showFamilyLocationSetting.
     */
    private var index = -1

    private var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * Set only when the container holds a WeatherValueFragment. dispatchTouchEvent offers it each
     * ACTION_DOWN first.
     */
    private var valueFragmentBridge: WeatherValueTypeFragmentBridge? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        index = intent.getIntExtra(EXTRA_WEATHER_INDEX, -1)
        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // A missing or unknown type string falls back to temperature.
        val type = WeatherType.getByType(intent.getStringExtra(EXTRA_WEATHER_TYPE)) ?: WeatherType.WEATHER_TYPE_TEMP

        binding.toolbar.setToolbarBackgroundColor(0)
            .hideTitleBarLine()
            .addBackAction(WeatherDetailClickListener(this, 0))
            .addRightAction(
                ToolbarBean(ToolbarActionType.Text, BusinessR.string.next, TextType.Bold) {
                    onSaveClick(type)
                }
            )
        binding.cellLocateCity.setOnClickListener(WeatherDetailClickListener(this, 1))

        // Temperature has its own fragment, types in valueTypeArray share WeatherValueFragment,
        // and every other type is shown as an enum list. The fragment is built on every creation
        // but added only on a fresh start.
        val fragment = when {
                type == WeatherType.WEATHER_TYPE_TEMP -> {
                    valueFragmentBridge = null
                    WeatherTempFragment.newInstance()
                }
                WeatherType.valueTypeArray.contains(type) -> {
                    WeatherValueFragment().apply {
                        valueFragmentBridge = this
                    }
                }
                else -> {
                    valueFragmentBridge = null
                    WeatherEnumFragment.newInstance(type)
                }
            }
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fcv_weather_detail, fragment, null)
            }
        } else {
            // After recreation the system restores the earlier fragment, so the bridge must point
            // to that instance. The fragment built above is never attached, and pointing the
            // bridge at it would send touches to a detached fragment.
            valueFragmentBridge =
                supportFragmentManager.findFragmentById(R.id.fcv_weather_detail) as? WeatherValueTypeFragmentBridge
        }

        // Runs before the data load. It may start coordinate lookups whose results later arrive
        // through the view model.
        showFamilyLocationSetting()
        if (type == WeatherType.WEATHER_TYPE_TEMP){
            viewModel.loadTempData(index, conditionGenre)
        }else{
            viewModel.loadWeatherData(type, index, conditionGenre)
        }
        locateForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            onLocateCityResult()
        )
        // Both flows expose a current value, which onSaveClick reads. A null city leaves the cell
        // text unchanged.
        lifecycleScope.launchWhenCreated {
            viewModel.locationCity.collect {
                it?.city?.also { city->
                    binding.cellLocateCity.setInfoText(city)
                }
            }
        }
        // Collected only while started, so title updates pause in the background and resume with
        // the latest value.
        lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect {
                it?.also { data ->
                    binding.toolbar.setTitle(data.entityName.orEmpty())
                }
            }
        }
    }

    /**
     * A city is required for every type. Types outside valueTypeArray also need at least one
     * checked entry. If no weather data is loaded, the same choose-condition toast is shown. On
     * success the view model saves under the same index and genre, RESULT_OK is set and the screen
     * closes.
     */
    private fun onSaveClick(type: WeatherType) {
        if (viewModel.locationCity.value == null) {
            UIUtil.showToast(this, getString(BusinessR.string.thing_smart_scene_nocity))
            return
        }
        viewModel.weatherData.value?.also { wd ->
            if (!WeatherType.valueTypeArray.contains(type)) {
                // 枚举类型至少需要选中一项
                if (wd.enumData?.any { it.checked } != true) {
                    UIUtil.showToast(
                        this,
                        getString(BusinessR.string.scene_please_choose_condition)
                    )
                    return
                }
            }
            val weatherCondition = viewModel.weatherData.value
            if (weatherCondition != null) {
                viewModel.saveWeatherCondition(index, type, conditionGenre)
                setResult(RESULT_OK)
                finish()
            }
        } ?: run {
            UIUtil.showToast(
                this,
                getString(BusinessR.string.scene_please_choose_condition)
            )
        }
    }

    /**
     * Builds the callback registered for the city chooser. Only an OK result is read, and its
     * serializable extra, which may be absent, is passed to updateLocationCity as a nullable
     * LocationCity.
     */
    private fun onLocateCityResult() = { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val difCity =
                result.data?.getSerializableExtra("extra_location_result")
                        as LocationCity?
            viewModel.updateLocationCity(difCity)
        }
    }

    /**
     * Picks the location source in priority order. A registered map provider comes first and its
     * address becomes the forced name. Next is the routed location map for foreign accounts with a
     * map, answered in onActivityResult under request code 0. Last is the condition service's city
     * chooser, answered through locateForResult.
     */
    private fun onLocateCityClick() {
        if (SceneExtProviderManager.getInstance().sceneMapProvider != null) {
           SceneExtProviderManager.getInstance().sceneMapProvider?.openMapActivity(this) { lon, lat, address, _ ->
               locateCity(lon.toString(), lat.toString(), if (address.isNullOrEmpty()) "" else address)
           }
        }else if (ConfigUtil.isForeignAccount() && MapUtil.checkIfHasMap()) {
            // 用户选择地图定位
            RouterManager.launchLocationMap(this, EXTERNAL_LOCATION_MAP_REQ_CODE)
        } else {
            MicroServiceUtil.getConditionService()?.launchChooseCity(this, locateForResult)
        }
    }

    /**
     * Automatic location for a new condition, tried in order: stored home coordinates, then the
     * location provider's fix, then the map location with a prompt to set the home location.
     * Coordinates of exactly 0.0 on both axes count as missing.
     */
    private fun showFamilyLocationSetting() {
        if (index > -1) return
        // 已经存在家庭位置信息
        if (RelationUtil.getHomeLat() != 0.0 || RelationUtil.getHomeLon() != 0.0) {
            locateCity(RelationUtil.getHomeLon().toString(), RelationUtil.getHomeLat().toString())
            return
        }
        // 没有家庭位置信息则通过系统位置信息获取距离最近获取气象的位置
        if (RelationUtil.getHomeLat() == 0.0 && RelationUtil.getHomeLon() == 0.0) {
            val location = SceneExtProviderManager.getInstance().sceneLocationProvider?.location
            if(location != null){
                // A provider fix at 0,0 falls through with no lookup and no prompt.
                if (location.latitude != 0.0 || location.longitude != 0.0) {
                    locateCity(location.longitude.toString(), location.latitude.toString())
                    return
                }
            }else{
                // 获取地图的定位
                if (MapUtil.hasAMap || (MapUtil.checkIfHasMap() && ConfigUtil.isForeignAccount())) {
                    // 获取已有权限，无将不会弹出系统弹窗
                    if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Fetches the map location only if coarse location is already granted, so
                        // no system dialog appears here.
                        MapUtil.getLocation { lon, lat ->
                            locateCity(lon, lat)
                        }
                    }
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        // 判断用户触发定位多久
                        lifecycleScope.launchWhenStarted {
                            // times.first is the last stored reject time and times.second is a
                            // flag from the view model. With no stored time, the settings dialog
                            // is shown. At 3 days ago, or with a future time that gives a negative
                            // span, the cycle is saved as true and the settings dialog shows
                            // again. At 1 day ago with the flag set, false is saved and the tip
                            // dialog shows. An exact 2-day span, or under 2 days with the flag
                            // clear, shows nothing.
                            val times =
                                viewModel.queryLastRejectTime(RelationUtil.getRelationId())
                            if (times.first <= 0L) {
                                showSelectCityDialog(isShowSetting = true)
                            } else {
                                if (TimeUtil.getSpanDayByNow(times.first) < 0 || TimeUtil.getSpanDayByNow(
                                        times.first
                                    ) > TWO_DAY
                                ) {
                                    viewModel.saveCycle(true)
                                    showSelectCityDialog(isShowSetting = true)
                                } else if (TimeUtil.getSpanDayByNow(times.first) < TWO_DAY && times.second) {
                                    viewModel.saveCycle(false)
                                    showSelectCityDialog(isShowSetting = false)
                                }
                            }
                        }
                    }
                }else{
                    // Without a usable map source, falls back to locatePosition, which may request
                    // the permission.
                    locatePosition()
                }
            }
        }
    }

    /**
     * 权限指定的定位，如果权限未打开，则弹出系统权限
     */
    private fun locatePosition() {
        // A provider fix takes precedence and no permission UI is shown. A 0,0 fix ends the lookup
        // with nothing set.
        val sceneLocationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (sceneLocationProvider != null) {
            val location = sceneLocationProvider.location
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            locateCity(location.longitude.toString(), location.latitude.toString())
            return
        }
        // Without a provider, the permission UI asks for coarse location. Both the limit-time
        // callback (when allowed and actually granted) and onGranted fetch the map location, while
        // a denial does nothing.
        ThingPermissionUI.Builder(this@WeatherDetailActivity)
            .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .addLimitForScene(WeatherDetailActivity::class.simpleName, true)
            .setLimitTimeCallBack { allowed ->
                if (allowed && ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }
            }
            .setListener(object : PermissionUIListener {
                override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }

                override fun onDenied(permissions: MutableList<String>?) {}

                override fun onPermissionOriginResult(
                    permissions: Array<out String>?, grantResults: IntArray?
                ) {
                }
            })
            .create()
            .showPermissionUI()

    }

    /**
     * Runs only while the activity is resumed and not finishing. The caller waits only for
     * STARTED, so a dialog that comes due while the activity is merely started is skipped, not
     * deferred.
     */
    private fun showSelectCityDialog(isShowSetting: Boolean) {
        if (isFinishing || isDestroyed) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        // In the settings variant, confirming opens the family map with request code 0. The other
        // callback records a reject time, which feeds the two-day check on the next visit, and
        // tries locatePosition. The tip variant only informs.
        if (isShowSetting) {
            val msg = getString(BusinessR.string.thing_scene_goto_set_home_location_2)
            UIUtil.showConfirmDialog(
                this,
                msg,
                getString(BusinessR.string.thing_scene_no_home_location),
                BusinessR.string.thing_scene_home_location_set,
                confirmCallback = {
                    RouterManager.launchFamilyUpdateMap(
                        this, 0
                    )
                }) {
                viewModel.saveRejectTime()
                locatePosition()
            }
        } else {
            val msg = getString(BusinessR.string.thing_scene_goto_set_home_location_tips)
            UIUtil.showTintDialog(
                this,
                msg,
                getString(BusinessR.string.thing_scene_no_home_location),
                BusinessR.string.thing_scene_goto_set_home_location_know
            )
        }
    }

    /**
     * Single funnel for every coordinate source. forceName stays null unless a map provider
     * supplied an address.
     */
    private fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModel.locateCity(lon, lat, forceName)
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, ThemeR.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resultCode of 0 equals RESULT_CANCELED, so a cancelled map screen leaves the city
        // untouched.
        if (resultCode == 0) {
            return
        }
        // The family map in showSelectCityDialog is also launched with request code 0, so a
        // non-cancelled result from either screen is read as lng/lat. Missing extras, or a null
        // data intent, give "0.0".
        if (requestCode == EXTERNAL_LOCATION_MAP_REQ_CODE) {
            locateCity(
                (data?.getDoubleExtra("lng", 0.0) ?: 0.0)
                    .toString(),
                (data?.getDoubleExtra("lat", 0.0) ?: 0.0)
                    .toString()
            )
        }
    }

    /**
     * If the value fragment reports that it handled an ACTION_DOWN, given the focused view, the
     * event is not dispatched further and false is returned. Other actions, and the other fragment
     * types, pass through normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            valueFragmentBridge?.apply {
                if (this.dispatchTouchFromActivity(
                        ev,
                        currentFocus
                    )
                ) {
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    companion object {
        /**
         * Day threshold for the reject-time check in showFamilyLocationSetting.
         */
        private const val TWO_DAY = 2

        /**
         * Static handlers that take the activity explicitly. onPrimaryClick closes the screen and
         * onSecondaryClick opens location selection.
         */
        @JvmStatic
        fun onPrimaryClick(activity: WeatherDetailActivity, view: View?) {
            activity.finish()
        }

        @JvmStatic
        fun onSecondaryClick(activity: WeatherDetailActivity, view: View?) {
            activity.onLocateCityClick()
        }

        /**
         * Shared by the routed location map and the family map, and both are read in
         * onActivityResult.
         */
        private const val EXTERNAL_LOCATION_MAP_REQ_CODE = 0

        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"

        private const val EXTRA_WEATHER_INDEX = "extra_weather_index"

        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        /**
         * Starts the editor. With a resultLauncher, the caller receives the RESULT_OK set by
         * onSaveClick. Without one, the activity is started plainly and no caller receives that
         * result. The index is stored as given and read back with -1 as the default.
         */
        fun launchWeatherDetail(
            context: Context,
            weatherType: String,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) {
            val intent = Intent(context, WeatherDetailActivity::class.java).apply {
                putExtra(EXTRA_WEATHER_INDEX, index)
                putExtra(EXTRA_WEATHER_TYPE, weatherType)
                putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            }
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
                return
            }
            context.startActivity(intent)
        }
    }
}
