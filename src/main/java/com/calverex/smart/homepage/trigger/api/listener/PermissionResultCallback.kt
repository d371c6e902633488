/*
 * Declares a deprecated abstract permission-result callback bound to a FragmentActivity target.
 * Subclasses must implement both the standard ActivityCompat callback and an overload that also
 * receives the activity.
 */
package com.calverex.smart.homepage.trigger.api.listener

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

@Deprecated(message = "This file has been deprecated. Please use the latest business logic code for modifying business logic or SAAS/KA customization.")
abstract class PermissionResultCallback(val target : FragmentActivity) : ActivityCompat.OnRequestPermissionsResultCallback{


    abstract override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    /**
     * The activity parameter is separate from target, so callers decide which activity to pass.
     */
    abstract fun onRequestPermissionsResult(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
