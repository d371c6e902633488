/*
 * Screen for creating a home from a name and a city, with coordinates taken from the device
 * location when it can get them. onCreate binds the views and wires the toolbar and create button
 * to HomeCreateClickListener. It then starts a location lookup only if permission is already held;
 * otherwise onRequestPermissionsResult resumes it. requestLocation uses the newest cached fix at
 * once and also asks for a single live update delivered to locationListener. setCreating locks the
 * inputs and back navigation while a creation runs, and onDestroy stops updates and the executor.
 */
package com.tuya.appsdk.sample.home.newHome

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.tuya.appsdk.sample.ui.UiActionRunnable
import home.HomeCreateClickListener
import home.HomeLocationListener
import java.util.concurrent.Executors

class NewHomeActivity : AppCompatActivity() {

    companion object {
        /**
         * Matches the permission request to its result in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 0x1001
    }

    lateinit var homeNameInputLayout: TextInputLayout
    lateinit var homeNameEdit: TextInputEditText
    lateinit var cityEdit: TextInputEditText
    lateinit var locationStatus: TextView
    lateinit var createButton: MaterialButton
    lateinit var locationManager: LocationManager
    /**
     * Stays 0.0, along with longitude, until handleLocation receives a fix.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Changed only through setCreating, which also updates the controls, so the flag and the UI
     * stay in step.
     */
    private var creating: Boolean = false
    val isCreating: Boolean
        get() = creating
    /**
     * Single background thread for the work queued by handleLocation; it is shut down in
     * onDestroy.
     */
    val executor = Executors.newSingleThreadExecutor()
    val locationListener = HomeLocationListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity_new_home)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener(HomeCreateClickListener(this, 0))
        homeNameInputLayout = findViewById(R.id.homeNameInput)
        homeNameEdit = findViewById(R.id.etHomeName)
        cityEdit = findViewById(R.id.etCity)
        locationStatus = findViewById(R.id.locationStatus)
        createButton = findViewById(R.id.btnDone)
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        createButton.setOnClickListener(HomeCreateClickListener(this, 1))

        // Back presses do nothing while creating is true, so the screen cannot close during a
        // creation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!creating) {
                    finish()
                }
            }
        })

        // When permission is missing, the lookup is deferred until the permission dialog returns.
        if (requestLocationPermissionIfNeeded()) {
            requestLocation()
        }
    }

    override fun onDestroy() {
        stopLocationUpdates()
        executor.shutdownNow()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return
        }
        // Either fine or coarse access is enough to continue.
        val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            requestLocation()
        } else {
            locationStatus.setText(R.string.home_location_manual)
        }
    }

    private fun requestLocationPermissionIfNeeded(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        // A coarse-only grant still counts as granted.
        val granted = permissions.any {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            return true
        }
        ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE)
        return false
    }

    fun requestLocation() {
        locationStatus.setText(R.string.home_location_finding)
        val providers = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
        )
        // Takes the newest cached fix across all three providers. For example, a GPS fix with time
        // 1000 and a network fix with time 2000 resolve to the network fix. A provider that throws
        // is skipped.
        val cachedLocation = providers
            .mapNotNull { provider ->
                runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull()
            }
            .maxByOrNull { it.time }
        cachedLocation?.let(::handleLocation)

        // Network is preferred over GPS for the live update, and the passive provider is never
        // used here.
        val provider = when {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> {
                LocationManager.NETWORK_PROVIDER
            }
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> {
                LocationManager.GPS_PROVIDER
            }
            else -> null
        }
        // Without an enabled provider, a cached fix remains the result; the manual-entry hint
        // appears only when nothing was found.
        if (provider == null) {
            if (cachedLocation == null) {
                locationStatus.setText(R.string.home_location_manual)
            }
            return
        }

        // A failed request falls back the same way as having no provider.
        runCatching {
            locationManager.requestSingleUpdate(provider, locationListener, mainLooper)
        }.onFailure {
            if (cachedLocation == null) {
                locationStatus.setText(R.string.home_location_manual)
            }
        }
    }

    fun handleLocation(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        locationStatus.setText(R.string.home_location_found)
        executor.execute(UiActionRunnable(this, 11))
    }

    fun stopLocationUpdates() {
        // Errors from removing updates are ignored, because this runs during teardown.
        runCatching { locationManager.removeUpdates(locationListener) }
    }

    /**
     * Each control is set from the single flag, so passing false fully restores the form.
     */
    fun setCreating(creating: Boolean) {
        this.creating = creating
        createButton.isEnabled = !creating
        createButton.text = getString(if (creating) R.string.home_creating else R.string.home_create)
        homeNameEdit.isEnabled = !creating
        cityEdit.isEnabled = !creating
    }
}
