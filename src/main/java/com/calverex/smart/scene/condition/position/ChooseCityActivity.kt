/*
 * Shows a city picker inside this activity and returns the chosen city to the caller. onCreate
 * asks the view model for the city list, then collects two flows. The city-list flow configures
 * and shows the picker, and the located-city flow fills in the picker's located entry. When a city
 * is picked, its id is resolved through viewModel.getLocateCity and returned under
 * "extra_location_result". Locating uses the scene location provider when one exists; otherwise it
 * goes through the coarse-location permission and MapUtil. In both cases the coordinates go to
 * viewModel.locateCity, and the answer comes back through locationCity.
 */
package com.calverex.smart.scene.condition.position

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.index.select.CommonPicker
import com.calverex.smart.index.select.IndexSelectDialogFragment
import com.calverex.smart.index.select.api.IThingOptionCallback
import com.calverex.smart.index.select.api.IThingOptionEntity
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.NetWorkUtil
import com.calverex.smart.scene.condition.databinding.ChooseCityActivityBinding
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.utilscore.thingpermission.ThingPermission
import dagger.hilt.android.AndroidEntryPoint

/**
 * Description: 城市选择
 */
@SuppressLint("ResourceType")
@AndroidEntryPoint
class ChooseCityActivity: Hilt_ChooseCityActivity() {


    private val viewModel: ChooseCityViewModel by viewModels()

    private lateinit var binding: ChooseCityActivityBinding

    /**
     * Stays true until the first locate request. Only that first request passes a scene name and
     * limit flag to the permission UI; later requests use the defaults.
     */
    private var isFistLoaded = true

    companion object {

        private const val TWO_DAY = 2

        /**
         * 跳转到选择城市页面
         *
         * @param resultLauncher 结果接收者
         * @param context 启动activity的上下文
         */
        fun launchChooseCity(resultLauncher: ActivityResultLauncher<Intent>, context: Context) {
            // The caller's launcher starts the activity, so the result from finishResult goes to
            // that launcher's callback.
            val intent = Intent(context, ChooseCityActivity::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker theme is set before inflation, so the inflated views pick it up.
        setTheme(com.calverex.smart.index.select.R.style.DefaultAreaPickerTheme);
        binding = ChooseCityActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The list request starts here, and its result is handled by the cityList collector
        // registered below.
        viewModel.getCityList()
        lifecycleScope.launchWhenCreated {
            viewModel.locationCity.collect {
                // Emissions that arrive while the activity is finishing are dropped, so the picker
                // is not updated on a closing page.
                if (isFinishing) return@collect
                // A null value means no city has been located, and nothing is pushed to the
                // picker.
                if (it != null) {
                    // The located city is wrapped as a LocatedAreaOptionEntity. Its label gets a
                    // "-" plus the positioning-address string, and it keeps its city id.
                    CommonPicker.from(this@ChooseCityActivity).locateComplete(
                        LocatedAreaOptionEntity(
                            it.city,
                            it.province,
                            "-" + MicroContext.getApplication()
                                .getString(R.string.thing_smart_positioning_address),
                            it.cityId
                        ),
                        132
                    )
                }
            }
        }
        // This collector runs only while the activity is at least started. Each emission adds
        // options, reconfigures the picker and shows it again.
        lifecycleScope.launchWhenStarted {
            viewModel.cityList.collect {
                CommonPicker.from(this@ChooseCityActivity).apply {
                    // If the list is empty while the network is available, the collector returns
                    // without showing anything. If it is empty while offline, the picker is still
                    // shown, with no options.
                    if (it.isEmpty()) {
                        if (NetWorkUtil.isNetWorkAvailable()) {
                            return@collect
                        }
                        addAllOption(it)
                    } else {
                        addAllOption(it)
                    }
                    // The located entry is cleared here; the locationCity collector fills it in
                    // later.
                    setLocatedCity(null)
                    setEnableSearch(true)
                    setOpenLocation(true)
                    setTitle(getString(R.string.thing_smart_positioning_selectcity))
                    setOnPickListener(object : IThingOptionCallback {
                        // The activity finishes without calling setResult, so the caller receives
                        // RESULT_CANCELED.
                        override fun onCancel() {
                            this@ChooseCityActivity.finish()
                        }

                        override
                        fun onPickCallback(position: Int, data: IThingOptionEntity?) {
                            // A located entry maps to an empty id and a CustomCityEntity maps to
                            // its own cityId. Any other value, null included, is ignored and the
                            // page stays open.
                            val cityId =
                                if (data is LocatedAreaOptionEntity) {
                                    ""
                                } else if (data is CustomCityEntity) {
                                    data.cityId
                                } else {
                                    return
                                }
                            finishResult(cityId)
                        }

                        override fun onLocateCallback() {
                            if (isFistLoaded) {
                                isFistLoaded = false
                                locatePosition("ChooseCityActivity", true)
                            } else {
                                locatePosition()
                            }
                        }

                    })
                    show()
                }
                // This runs after show(), because it looks up the dialog fragment that show()
                // adds.
                setFragmentInfo()
            }
        }
    }

    private fun setFragmentInfo() {
        // The work is posted so the lookup runs after the current message, when the picker may
        // already be attached under its tag. If it is not found, nothing changes.
        window.decorView.post {
            val fragment: Fragment? = supportFragmentManager.findFragmentByTag("CityPicker")
            if (fragment is IndexSelectDialogFragment) {
                val dialog: Dialog? = fragment.dialog
                dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
                    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                        // back key closes the page together with the picker
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            this@ChooseCityActivity.finish()
                            // Returning true consumes the back key, so the dialog's own back
                            // handling does not run.
                            return true
                        }
                        return false
                    }
                })
                // The search box hint is replaced with the city-search string.
                fragment.searchView.commonClearEditText?.setEditHint(
                    MicroContext.getApplication().getString(R.string.thing_smart_city_search)
                )
            }
        }
    }

    /**
     * An empty id comes from the located entry. The view model turns the id into the city object
     * that is returned.
     */
    private fun finishResult(cityId: String = "") {
        val currentCity = viewModel.getLocateCity(cityId)
        val intent = Intent().apply {
            putExtra("extra_location_result", currentCity)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * scene and isLimit are used only by addLimitForScene on the permission builder.
     */
    private fun locatePosition(scene: String = "", isLimit: Boolean = false) {
        val locationProvider =
            SceneExtProviderManager.getInstance().sceneLocationProvider
        locationProvider?.let {
            val location = it.location
            // Coordinates of exactly (0.0, 0.0) count as no fix. The method returns without
            // locating and does not fall back to the permission path.
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            locateCity(
                location.longitude.toString(),
                location.latitude.toString()
            )
        } ?: run {
            // If the permission is already held, the location is fetched right away. The
            // permission UI below is still built and shown in either case.
            if (ThingPermission.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                MapUtil.getLocation { lon, lat -> locateCity(lon, lat) }
            }
            ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene(scene, isLimit)
                .setLimitTimeCallBack { isAllowed ->
                    if (isAllowed && ThingPermission.hasPermissions(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) {
                        MapUtil.getLocation { lon, lat -> locateCity(lon, lat) }
                    }
                }
                .setListener(object : PermissionUIListener {
                    override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                        MapUtil.getLocation { lon, lat -> this@ChooseCityActivity.locateCity(lon, lat) }
                    }

                    override fun onPermissionOriginResult(
                        permissions: Array<out String>?,
                        grantResults: IntArray?
                    ) {
                    }

                    // On denial nothing happens, and the picker keeps no located city.
                    override fun onDenied(permissions: MutableList<String>?) {
                    }


                })
                .create().showPermissionUI()
        }

    }

    /**
     * Longitude comes first here. The view model's answer arrives later through the locationCity
     * flow.
     */
    private fun locateCity(longitude: String, latitude: String) {
        viewModel.locateCity(longitude, latitude)
    }


}
