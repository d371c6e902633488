/*
 * Collects options for a map picker screen, packs them into a Bundle and opens that screen through
 * UrlRouter under the ROUTER_TARGET_THING_MAP_ACTIVITY route. A caller chains setters on one
 * instance and then calls start, and the screen reads each option back with the companion's
 * getExtra functions, which fall back to the same defaults the fields start with. A confirmed
 * location comes back the other way: the screen passes the callback id it received to
 * callbackMapResult, which looks the callback up in a map shared by every instance in the process.
 * Entries leave that map when the owner's lifecycle is destroyed, when a weakly held callback
 * turns out to be collected, or when setCallback replaces them.
 */
package com.calverex.smart.map.starter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.marker.IThingMapMarkerIcon
import com.calverex.smart.map.marker.ThingMapMarkerBitmapIcon
import com.calverex.smart.map.marker.ThingMapMarkerResIdIcon
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.JvmOverloads

/**
 * Each setter returns this same instance so calls can be chained, and nothing leaves the instance
 * until start copies the fields into a Bundle.
 */
class ThingMapStarter(private val context: Context) {
  /**
   * Starts true, which matches the default that getExtraAutoLocate returns when the extra is
   * missing.
   */
  private var autoLocate = true
  private var title: String = ""
  private var latitude = 0.0
  private var longitude = 0.0
  private var locationName: String = ""
  private var showConfirmButton = true
  private var showSearchForGoogleMap = false
  private var geofenceRadiusMeters = 0
  private var geofenceMinRadiusMeters = 0
  private var useSimpleAddress = false
  private var setGeofence = false
  /**
   * Stays null until setCallback runs, so start then sends a null id and callbackMapResult ignores
   * any result for it.
   */
  private var callbackId: String? = null
  private var confirmButtonText: String = ""
  /**
   * Stays null unless one of the setCustomMarkerIcon overloads runs, and it is sent to the screen
   * as a Parcelable.
   */
  private var markerIcon: IThingMapMarkerIcon? = null
  private var permissionDesc : String? = null

  fun setAutoLocate(autoLocate: Boolean): ThingMapStarter = apply {
    this.autoLocate = autoLocate
  }

  /**
   * The first call creates a UUID id, and later calls reuse it, so a second callback replaces the
   * first under the same key rather than adding another entry.
   */
  fun setCallback(callback: Callback): ThingMapStarter {
    val callbackId = this.callbackId ?: generateCallbackId()
    // onDestroy on the old entry clears it and removes it from the map, and the assignment below
    // then puts the new wrapper in its place.
    if (mapCallbacks.containsKey(callbackId)) {
      mapCallbacks[callbackId]?.onDestroy()
    }

    // Lifecycle owners release the callback on destroy; other contexts only hold it weakly
    mapCallbacks[callbackId] = if (context is LifecycleOwner) {
      LifecycleAwareCallback(callbackId, callback).apply {
        context.lifecycle.addObserver(this)
      }
    } else {
      WeakRefCallback(callbackId, callback)
    }

    // setCallback has to run before start, or the Bundle carries a null callback id.
    this.callbackId = callbackId
    return this
  }

  fun setConfirmButtonText(@StringRes textResId: Int) : ThingMapStarter = setConfirmButtonText(context.resources.getString(textResId))

  fun setCustomMarkerIcon(@DrawableRes iconResId: Int): ThingMapStarter = apply {
    this.markerIcon = ThingMapMarkerResIdIcon(iconResId)
  }

  fun setGeofence(flag: Boolean): ThingMapStarter = apply {
    this.setGeofence = flag
  }

  fun setGeofenceMinRadiusMeters(meters: Int): ThingMapStarter = apply {
    this.geofenceMinRadiusMeters = meters
  }

  fun setGeofenceRadiusMeters(meters: Int): ThingMapStarter = apply {
    this.geofenceRadiusMeters = meters
  }

  fun setPermissionDesc(desc: String): ThingMapStarter = apply {
    this.permissionDesc = desc
  }

  fun setTitle(title: String): ThingMapStarter = apply {
    this.title = title
  }

  fun setUseSimpleAddress(flag: Boolean): ThingMapStarter = apply {
    this.useSimpleAddress = flag
  }

  fun showConfirmButton(show: Boolean): ThingMapStarter = apply {
    this.showConfirmButton = show
  }

  fun showSearchForGoogleMap(show: Boolean): ThingMapStarter = apply {
    this.showSearchForGoogleMap = show
  }

  /**
   * Copies the current field values at call time, so setter calls made after start do not reach
   * the screen.
   */
  fun start() {
    // Each key written here has to match the key that the companion getter for it reads.
    val bundle = Bundle().apply {
      putCharSequence(EXTRA_TITLE, title)
      putBoolean(EXTRA_AUTO_LOCATE, autoLocate)
      putDouble(EXTRA_LOCATION_LATITUDE, latitude)
      putDouble(EXTRA_LOCATION_LONGITUDE, longitude)
      putString(EXTRA_LOCATION_NAME, locationName)
      putBoolean(EXTRA_SHOW_CONFIRM_BUTTON, showConfirmButton)
      putBoolean(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, showSearchForGoogleMap)
      putBoolean(EXTRA_SET_GEOFENCE, setGeofence)
      putInt(EXTRA_GEOFENCE_RADIUS_METERS, geofenceRadiusMeters)
      putInt(EXTRA_GEOFENCE_MIN_RADIUS_METERS, geofenceMinRadiusMeters)
      putString(EXTRA_CALLBACK_ID, callbackId)
      putBoolean(EXTRA_USE_SIMPLE_ADDRESS, useSimpleAddress)
      putString(EXTRA_CONFIRM_BUTTON_TEXT, confirmButtonText)
      putParcelable(EXTRA_CUSTOM_MARKER_ICON, markerIcon)
      putString(EXTRA_PERMISSION_TEXT, permissionDesc)
    }
    val urlBuilder = UrlRouter.makeBuilder(context, ROUTER_TARGET_THING_MAP_ACTIVITY, bundle)
    UrlRouter.execute(urlBuilder)
  }

  /**
   * A null text is stored as an empty string, which is also what getExtraConfirmButtonText returns
   * when the extra is absent.
   */
  fun setConfirmButtonText(text: String?): ThingMapStarter = apply {
    this.confirmButtonText = text ?: ""
  }

  fun setCustomMarkerIcon(bitmap: Bitmap): ThingMapStarter = apply {
    this.markerIcon = ThingMapMarkerBitmapIcon(bitmap)
  }

  @JvmOverloads
  fun setLocation(latitude: Double?, longitude: Double?, name: String? = ""): ThingMapStarter =
    apply {
      this.latitude = latitude ?: 0.0
      this.longitude = longitude ?: 0.0
      this.locationName = name ?: ""
    }

  fun setTitle(@StringRes titleResId: Int): ThingMapStarter = setTitle(context.getString(titleResId))

  /**
   * Lets the shared map release any entry in one way, whichever way it holds its callback.
   */
  interface DestroyableCallback : Callback {
    fun onDestroy()
  }

  /**
   * Holds the delegate only weakly, so this entry does not keep the caller alive.
   */
  class WeakRefCallback(
    private val callbackId: String,
    delegate: Callback
  ) : DestroyableCallback {
    private val weakReference = WeakReference(delegate)

    override fun onDestroy() {
      weakReference.clear()
      mapCallbacks.remove(callbackId)
    }

    override fun onLocationConfirm(result: ThingMapResult) {
      // If the delegate has been collected, the result is dropped and the stale entry removes
      // itself on this first delivery attempt.
      weakReference.get()?.onLocationConfirm(result) ?: mapCallbacks.remove(callbackId)
    }
  }

  /**
   * Registered as an observer on the LifecycleOwner context, so it lives until that owner reaches
   * ON_DESTROY.
   */
  inner class LifecycleAwareCallback(
    private val callbackId: String,
    var delegate: Callback?
  ) : LifecycleObserver, DestroyableCallback {

    /**
     * Drops the delegate and removes the map entry, so results that arrive later find nothing to
     * call.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
      delegate = null
      mapCallbacks.remove(callbackId)
    }

    override fun onLocationConfirm(result: ThingMapResult) {
      // Once onDestroy has run, delegate is null and the result is ignored.
      delegate?.onLocationConfirm(result)
    }
  }

  /**
   * Unlike the nullable overload, this one leaves locationName unchanged. In Kotlin,
   * setLocation(1.0, 2.0) resolves here and keeps the earlier name.
   */
  fun setLocation(latitude: Double, longitude: Double): ThingMapStarter = apply {
    this.latitude = latitude
    this.longitude = longitude
  }

  companion object {
    const val ROUTER_TARGET_THING_MAP_ACTIVITY =
      "thing_map_tool_cmp"

    private const val EXTRA_TITLE = "title"
    private const val EXTRA_AUTO_LOCATE = "autoLocate"
    private const val EXTRA_LOCATION_LATITUDE = "locationLatitude"
    private const val EXTRA_LOCATION_LONGITUDE = "locationLongitude"
    private const val EXTRA_LOCATION_NAME = "locationName"
    private const val EXTRA_SHOW_CONFIRM_BUTTON = "showConfirmButton"
    private const val EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP = "showSearchForGoogleMap"
    private const val EXTRA_GEOFENCE_RADIUS_METERS = "geofenceRadiusMeters"
    private const val EXTRA_GEOFENCE_MIN_RADIUS_METERS = "geofenceMinRadiusMeters"
    private const val EXTRA_SET_GEOFENCE = "isSetGeofence"
    private const val EXTRA_CALLBACK_ID = "callbackId"
    private const val EXTRA_USE_SIMPLE_ADDRESS = "simplifiedAddress"
    private const val EXTRA_CUSTOM_MARKER_ICON = "markerIcon"
    private const val EXTRA_CONFIRM_BUTTON_TEXT = "confirmButtonText"
    private const val EXTRA_PERMISSION_TEXT = "permissionDesc"

    private const val TAG = "ThingMapStarter"

    /**
     * Keyed by callback id and held by the companion, so entries outlive the starter instance that
     * created them.
     */
    private val mapCallbacks = HashMap<String, DestroyableCallback>()

    private fun generateCallbackId() = UUID.randomUUID().toString()

    /**
     * A null id or an id with no entry does nothing, and the result is simply not delivered.
     */
    fun callbackMapResult(callbackId: String?, result: ThingMapResult) {
      if(callbackId == null){
        return
      }
      mapCallbacks[callbackId]?.onLocationConfirm(result)
    }

    /**
     * Each getter uses the same default for a null intent as for a missing extra, so both read
     * like a starter that was never configured.
     */
    fun getExtraAutoLocate(intent: Intent?): Boolean {
      return intent?.getBooleanExtra(EXTRA_AUTO_LOCATE, true) ?: true
    }

    fun getExtraCallbackId(intent: Intent?): String? {
      return intent?.getStringExtra(EXTRA_CALLBACK_ID)
    }

    fun getExtraConfirmButtonText(intent: Intent?): String {
      return intent?.getStringExtra(EXTRA_CONFIRM_BUTTON_TEXT) ?: ""
    }

    fun getExtraCustomMarkerIcon(intent: Intent?): IThingMapMarkerIcon? {
      return intent?.getParcelableExtra(EXTRA_CUSTOM_MARKER_ICON)
    }

    fun getExtraGeofenceMinRadiusMeters(intent: Intent?): Int {
      return intent?.getIntExtra(EXTRA_GEOFENCE_MIN_RADIUS_METERS, 0) ?: 0
    }

    fun getExtraGeofenceRadiusMeters(intent: Intent?): Int {
      return intent?.getIntExtra(EXTRA_GEOFENCE_RADIUS_METERS, 0) ?: 0
    }

    fun getExtraIsSetGeofence(intent: Intent?): Boolean {
      return intent?.getBooleanExtra(EXTRA_SET_GEOFENCE, false) ?: false
    }

    /**
     * Returns latitude first and longitude second, with 0.0 for either one when it is absent.
     */
    fun getExtraLocationCoordinate(intent: Intent?): Pair<Double, Double> {
      val lat = intent?.getDoubleExtra(EXTRA_LOCATION_LATITUDE, 0.0) ?: 0.0
      val lng = intent?.getDoubleExtra(EXTRA_LOCATION_LONGITUDE, 0.0) ?: 0.0
      return lat to lng
    }

    fun getExtraLocationName(intent: Intent?): String {
      return intent?.getStringExtra(EXTRA_LOCATION_NAME) ?: ""
    }

    fun getExtraShowConfirmButton(intent: Intent?): Boolean {
      return intent?.getBooleanExtra(EXTRA_SHOW_CONFIRM_BUTTON, true) ?: true
    }

    fun getExtraShowSearchForGoogleMap(intent: Intent?): Boolean {
      return intent?.getBooleanExtra(EXTRA_SHOW_SEARCH_FOR_GOOGLE_MAP, false) ?: false
    }

    fun getExtraTitle(intent: Intent?): String {
      return intent?.getStringExtra(EXTRA_TITLE) ?: ""
    }

    fun getExtraUseSimpleAddress(intent: Intent?): Boolean {
      return intent?.getBooleanExtra(EXTRA_USE_SIMPLE_ADDRESS, false) ?: false
    }

    /**
     * Unlike the other string getters, this returns null rather than "" when nothing was set.
     */
    fun getPermissionDesc(intent: Intent?): String? {
      return intent?.getStringExtra(EXTRA_PERMISSION_TEXT)
    }

  }

  interface Callback {
    fun onLocationConfirm(result: ThingMapResult)
  }
}
