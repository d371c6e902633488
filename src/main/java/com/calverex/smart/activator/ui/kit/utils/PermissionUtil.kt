package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import androidx.core.content.ContextCompat

/** The permission checks the pairing screens make before scanning. */
object PermissionUtil {
    /** Whether either the fine or the coarse location permission is granted. */
    @JvmStatic
    fun checkOneLocationPermission(context: Context?): Boolean = context != null &&
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /** Whether the fine location permission, which Wi-Fi names need, is granted. */
    @JvmStatic
    fun checkLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Whether the system's location service is switched on. */
    @JvmStatic
    fun checkSystemGPSLocation(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.let { LocationManagerCompat.isLocationEnabled(it) } == true

    /** Whether the phone can talk Bluetooth LE at all. */
    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /**
     * Asks for the location permission: granted already, [onResult] hears true at once; otherwise
     * the system asks the user (the page checks again when it resumes) and [onResult] hears false.
     * The permission prompt is the system's own, so the dialog listeners are not called.
     */
    @JvmStatic
    fun requestLocationPermission(
        context: Context,
        tag: String,
        force: Boolean,
        title: String,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        onResult: (Boolean) -> Unit,
        clickListener: ClickConfirmAndIgnoreListener,
    ) {
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (checkLocationPermission(context)) {
            listener.onGranted(perms.toList(), true)
            onResult(true)
            return
        }
        (context as? Activity)?.let { ActivityCompat.requestPermissions(it, perms, REQUEST_LOCATION) }
        onResult(false)
    }

    /**
     * Asks for the location permission with no explanation title and no result callback: the
     * page hears the system's answer when it resumes.
     */
    @JvmStatic
    fun requestLocationPermission(
        context: Context,
        tag: String,
        force: Boolean,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        clickListener: ClickConfirmAndIgnoreListener?,
    ) {
        val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (checkLocationPermission(context)) {
            listener.onGranted(perms.toMutableList(), true)
            return
        }
        (context as? Activity)?.let { ActivityCompat.requestPermissions(it, perms, REQUEST_LOCATION) }
    }

    /**
     * Asks for the location permission; [onRequested] runs when the system's prompt is shown (the
     * page hears the answer when it resumes).
     */
    @JvmStatic
    fun requestLocationPermission(
        context: Context,
        tag: String,
        force: Boolean,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        onRequested: () -> Unit,
    ) = request(context, LOCATION_PERMISSIONS, listener) { granted: Boolean -> if (!granted) onRequested() }

    /**
     * Asks for the location permission; [onRequested] runs when the system's prompt is shown (the
     * page hears the answer when it resumes). The prompt is the system's own: [onDismiss] is not
     * called.
     */
    @JvmStatic
    @JvmName("requestLocationPermissionThen")
    fun requestLocationPermission(
        context: Context,
        tag: String,
        force: Boolean,
        listener: PermissionUIListener,
        onDismiss: () -> Unit,
        onRequested: () -> Unit,
    ) = request(context, LOCATION_PERMISSIONS, listener) { granted: Boolean -> if (!granted) onRequested() }

    /** The kit's helper object, for the pages' own extensions on it. */
    @JvmStatic
    fun getInstance(): PermissionUtil = this

    /** Whether [permission] is granted. */
    @JvmStatic
    fun checkSinglePermission(permission: String, context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Whether the system would explain the location permission before asking again (not refused for good). */
    @JvmStatic
    fun shouldShowLocationRequestPermissionRationale(activity: Activity?): Boolean = activity != null &&
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    /** As [requestLocationPermission], with the Bluetooth scan and connect permissions (Android 12 on) as well. */
    @JvmStatic
    fun requestLocationAndBluePermission(
        context: Context,
        tag: String,
        force: Boolean,
        listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener,
        onResult: PermissionResultCallback,
    ) {
        val blue = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            emptyList()
        }
        request(context, LOCATION_PERMISSIONS + blue, listener) { granted -> onResult.onResult(granted) }
    }

    /** Hears whether the permissions asked for were all held ([granted]) or the system's prompt was shown. */
    fun interface PermissionResultCallback {
        fun onResult(granted: Boolean)
    }

    private val LOCATION_PERMISSIONS = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun request(context: Context, perms: List<String>, listener: PermissionUIListener, onResult: (Boolean) -> Unit) {
        val missing: List<String> = perms.filter { p: String -> ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            listener.onGranted(perms.toMutableList(), true)
            onResult(true)
            return
        }
        (context as? Activity)?.let { a: Activity -> ActivityCompat.requestPermissions(a, missing.toTypedArray(), REQUEST_LOCATION) }
        onResult(false)
    }

    /** Closes the permission explanation; the system's prompt closes itself. */
    @JvmStatic
    fun dismissPermission() {
    }

    /** Whether the phone's Bluetooth adapter is switched on. */
    @JvmStatic
    fun checkBLEEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? android.bluetooth.BluetoothManager)
            ?.adapter?.isEnabled == true

    /** Android 16 (API 36) with the app targeting 36 or more, where Wi-Fi scans need Bluetooth. */
    @JvmStatic
    fun isAndroid16WithTargetSdk36OrAbove(context: Context): Boolean =
        android.os.Build.VERSION.SDK_INT >= 36 && context.applicationInfo.targetSdkVersion >= 36

    private const val REQUEST_LOCATION = 0x4c
}
