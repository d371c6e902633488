/*
 * Starts activities and services by class, with each shorter overload supplying a fresh Intent, a
 * request code of 0, or both, and passing them to the full form. Launches use one of three
 * contexts: the application from BaseApplication.sApplication, a caller's Activity, or a
 * Fragment's host. Every path calls setClass on the given Intent, which changes and returns that
 * same object, so the caller's extras are kept but its component is replaced.
 */
package com.sytanix.common.utils

import android.app.Activity
import android.app.Service
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sytanix.baselib.BaseApplication

class ActivityLaunchUtils {
    companion object {

        fun launchByApplication(clazz: Class<out Activity>) {
            launchByApplication(clazz, Intent())
        }

        fun launchByApplication(clazz: Class<out Activity>, intent: Intent) {
            // The !! throws NullPointerException if sApplication is not set yet, while the service
            // helpers below simply do nothing in that case.
            launchByApplication(intent.setClass(BaseApplication.sApplication!!, clazz))
        }

        fun launchByApplication(intent: Intent) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws an AndroidRuntimeException.
            BaseApplication.sApplication!!.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun launchByActivity(activity: Activity, clazz: Class<out Activity>) {
            launchByActivity(activity, clazz, Intent())
        }

        fun launchByActivity(activity: Activity, clazz: Class<out Activity>, intent: Intent) {
            // A request code of 0 is not negative, so the calling activity still gets
            // onActivityResult with code 0 when the started activity finishes.
            launchByActivityForResult(activity, clazz, intent, 0)
        }

        fun launchByActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int) {
            launchByActivityForResult(activity, clazz, Intent(), requestCode)
        }

        fun launchByActivityForResult(activity: Activity, clazz: Class<out Activity>, intent: Intent, requestCode: Int) {
            activity.startActivityForResult(intent.setClass(activity, clazz), requestCode)
        }

        fun launchByFragment(fragment: Fragment, clazz: Class<out Activity>) {
            launchByFragment(fragment, clazz, Intent())
        }

        fun launchByFragment(fragment: Fragment, clazz: Class<out Activity>, intent: Intent) {
            launchByFragmentForResult(fragment, clazz, intent, 0)
        }

        fun launchByFragmentForResult(fragment: Fragment, clazz: Class<out Activity>, requestCode: Int) {
            launchByFragmentForResult(fragment, clazz, Intent(), requestCode)
        }

        fun launchByFragmentForResult(fragment: Fragment, clazz: Class<out Activity>, intent: Intent, requestCode: Int) {
            // requireActivity throws IllegalStateException when the fragment is not attached, and
            // the result goes to the fragment's own onActivityResult.
            fragment.startActivityForResult(intent.setClass(fragment.requireActivity(), clazz), requestCode)
        }

        fun launchServiceByApplication(clazz: Class<out Service>) {
            launchServiceByApplication(clazz, Intent())
        }

        fun launchServiceByApplication(clazz: Class<out Service>, intent: Intent) {
            val application = BaseApplication.sApplication
            if (application != null) {
                application.startService(intent.setClass(BaseApplication.sApplication!!, clazz))
            }
        }

        fun stopServiceByApplication(clazz: Class<out Service>) {
            val application = BaseApplication.sApplication
            if (application != null) {
                application.stopService(Intent().setClass(BaseApplication.sApplication!!, clazz))
            }
        }
    }
}
