/*
 * Handles location and geofence checks for scenes. It tests the system location switch and
 * location permissions, detects which map service is available, reads the current position, and
 * passes geofence calls on to the scene plugin's service. reportPermissionAndLatlon ties these
 * together: it reports coordinates when the checks pass and a bare denial otherwise. Services are
 * resolved lazily through MicroContext or PluginManager on first use.
 */
package com.calverex.smart.scene.business.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.calverex.listener.LocationImmediateListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.AbsHWmapService
import com.calverex.smart.map.R
import com.calverex.smart.map.utils.ThingMapUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.stencil.location.LocationService

object MapUtil {

    /**
     * Nullable; when no LocationService is registered, getLocation does nothing and its callback
     * never runs.
     */
    private val locationService: LocationService? by lazy {
        MicroContext.findServiceByInterface<LocationService>(LocationService::class.java.name)
    }

    /**
     * Resolved from the plugin manager on first use by the geofence and reporting methods.
     */
    private val sceneService: ISceneService by lazy {
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    }

    private val aMapService: AbsAmapService? by lazy {
        MicroContext.findServiceByInterface<AbsAmapService>(AbsAmapService::class.java.name)
    }

    /**
     * Evaluated once when the object is initialized, which forces the lazy aMapService lookup at
     * that point.
     */
    val hasAMap = aMapService != null

    /**
     * Holds the most recent location listener; each getLocation call replaces it.
     */
    private lateinit var listener: LocationImmediateListener

    /**
     * check system permission
     */
    fun checkGeofencingPermission(context: Context): Boolean {
        // Shadows the parameter with the application context for the service and permission checks
        // below.
        val context = context.applicationContext
        val systemVersion = Build.VERSION.SDK_INT
        val locationSystemService =
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.let {
                // check GPS system switch
                if (systemVersion >= 28) {
                    it.isLocationEnabled
                } else {
                    it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                }
            } ?: false
        //  check location permissions
        val fineLocationPermissionSystem = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationPermissionSystem = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Counts as granted below API 29, where no separate background permission is checked.
        var backgroundLocationPermissionSystem = true
        if (systemVersion >= 29) {
            backgroundLocationPermissionSystem =
                ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED
        }
        // All four must hold: location switched on, and coarse, fine and background location
        // granted.
        return locationSystemService &&
                coarseLocationPermissionSystem &&
                fineLocationPermissionSystem &&
                backgroundLocationPermissionSystem
    }

    /**
     * check map service is available
     */
    fun checkIfHasMap(): Boolean {
        // The is_huawei_pkg resource flag picks which map service to look for; the result is true
        // only when that service is registered.
        return if (ThingBaseSdk.getApplication().resources.getBoolean(R.bool.is_huawei_pkg)) {
            MicroContext.findServiceByInterface<AbsHWmapService>(AbsHWmapService::class.java.name) != null
        } else {
            MicroContext.findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name) != null
        }
    }

    fun getLocation(locationListener: (lon: String, lat: String) -> Unit) {
        // Longitude and latitude are converted to strings before they reach the caller.
        listener = LocationImmediateListener { lon, lat ->
            locationListener(lon.toString(), lat.toString())
        }
        locationService?.getLocationImmediate(listener)
    }

    fun isContainGeoFencing(conditions: List<SceneCondition>?): Boolean {
        if (conditions.isNullOrEmpty()) return false
        conditions.forEach {
            // Returns at the first condition whose entityType is 10; null or empty lists give
            // false.
            if (it.entityType == 10) return true
        }
        return false
    }

    /**
     * foreign account, geofence supported and map has geo fence
     */
    fun isSupportGeofence(context: Context): Boolean {
        // The checks run left to right and stop at the first false, so the map check runs only for
        // foreign accounts that support geofencing.
        return ConfigUtil.isForeignAccount()
                && ConfigUtil.isGeofenceSupport()
                && ThingMapUtils.checkIfHasGeoFence(context)
    }

    fun removeAllGeofence() {
        sceneService.extService().removeAllGeofence()
    }

    fun reportPermissionAndLatlon(sceneData: NormalScene? = null, isInitial: Boolean? = false) {
        // Proceeds only when inside/outside geofencing is supported and either the scene has a
        // geofence condition or isInitial is not false. A null isInitial passes, since null ==
        // false is false, while the default arguments (no scene, isInitial false) return right
        // away.
        if (!ConfigUtil.isSupportGeoInSideAndOutSide()
            || (
                    !isContainGeoFencing(sceneData?.conditions) && isInitial == false)
        ) return
        val context = MicroContext.getApplication()

        if (MapUtil.checkGeofencingPermission(context)) {
            // The positive report is sent from the location callback, so it is never sent when
            // there is no location service.
            MapUtil.getLocation { lon, lat ->
                sceneService.conditionService().reportPermissionAndLatlon(true, lon, lat)
            }
        } else {
            // location permission missing, report without coordinates
            sceneService.conditionService().reportPermissionAndLatlon(false, null, null)
        }
    }

    fun resetGeofence() {
        sceneService.extService().resetGeofence()
    }

}
