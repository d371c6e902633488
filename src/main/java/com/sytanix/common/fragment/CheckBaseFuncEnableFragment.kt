/*
 * Gates a step on location permission, Wi-Fi and location services, checked in that order, with
 * only the first missing one handled per pass. checkFunc finds or adds the headless fragment by
 * TAG and runs check, and a granted permission runs check again. After a settings screen nothing
 * here checks again, so the caller has to call checkFunc again. Success reaches the activity only
 * if it implements FuncEnableCallBack.
 */
package com.sytanix.common.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sytanix.baseui.utils.toast
import com.sytanix.common.resource.R
import com.sytanix.common.utils.WifiHelper

/**
 * A fragment without a view that checks what pairing needs before a screen goes on: the location
 * permission, Wi-Fi on and location on. When all hold, the activity's [FuncEnableCallBack] runs;
 * otherwise the permission is asked for, or the matching system settings open.
 */
class CheckBaseFuncEnableFragment : Fragment() {

    interface FuncEnableCallBack {
        fun funcEnable()
    }

    companion object {
        const val TAG = "CheckBaseFuncEnableFragment"
        /**
         * Ties the permission answer to this fragment's request.
         */
        private const val RC_LOCATION = 108
        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        fun checkFunc(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            // Reusing the fragment under TAG keeps repeated calls from stacking fragments;
            // commitNow attaches a new one before check needs its activity.
            val fragment = fm.findFragmentByTag(TAG) as? CheckBaseFuncEnableFragment
                ?: CheckBaseFuncEnableFragment().also {
                    fm.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
                }
            fragment.check()
        }
    }

    fun check() {
        // When detached, nothing is checked or reported.
        val activity = activity ?: return
        // Both permissions are asked for if either one is missing.
        if (PERMISSIONS.any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }) {
            requestPermissions(PERMISSIONS, RC_LOCATION)
            return
        }
        if (!WifiHelper.getInstance().isWifiEnabled()) {
            activity.toast(getString(R.string.activator_open_wifi_desc))
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            return
        }
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location services must be on as well as the permission granted.
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            activity.toast(getString(R.string.access_location_perm))
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }
        (activity as? FuncEnableCallBack)?.funcEnable()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != RC_LOCATION) return
        // An empty result, as from an interrupted request, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            check()
        } else {
            activity?.toast(getString(R.string.access_location_perm))
        }
    }
}
