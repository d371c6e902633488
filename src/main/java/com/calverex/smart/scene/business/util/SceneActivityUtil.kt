/*
 * Starts or finishes activities, then applies the transition chosen by a direction constant
 * through ActivityUtils.overridePendingTransition. Each launcher returns silently when the
 * activity or fragment is null, and it can finish the caller after launching. The transition
 * override always comes after the start and finish calls, which is when Android applies a pending
 * transition.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.calverex.stencil.utils.ActivityUtils

/**
 * 场景中的页面动画跳转和回退操作类
 */
object SceneActivityUtil {

    /**
     * Direction codes are passed through unchanged to ActivityUtils.overridePendingTransition,
     * which decides the animation for each value.
     */
    const val ANIMATE_NONE = -1
    const val ANIMATE_FORWARD = 0
    const val ANIMATE_BACK = 1
    const val ANIMATE_EASE_IN_OUT = 2
    const val ANIMATE_SLIDE_TOP_FROM_BOTTOM = 3
    const val ANIMATE_SLIDE_BOTTOM_FROM_TOP = 4
    const val ANIMATE_SCALE_IN = 5
    const val ANIMATE_SCALE_OUT = 6


    fun startActivity(
        activity: Activity?,
        intent: Intent?,
        direction: Int,
        finishLastActivity: Boolean
    ) {
        if (activity == null) {
            return
        }
        activity.startActivity(intent)
        if (finishLastActivity) {
            activity.finish()
        }
        ActivityUtils.overridePendingTransition(activity, direction)
    }
    fun startActivityForResult(
        activity: Activity?,
        intent: Intent?,
        result: ActivityResultLauncher<Intent>?,
        direction: Int,
        finishLastActivity: Boolean
    ) {
        if (activity == null) {
            return
        }
        // When the launcher is null, nothing is launched, but the caller is still finished if
        // requested and the transition is still applied.
        result?.launch(intent)
        if (finishLastActivity) {
            activity.finish()
        }
        ActivityUtils.overridePendingTransition(activity, direction)
    }
    fun startActivityForResult(
        activity: Activity?,
        intent: Intent?,
        backCode: Int,
        direction: Int,
        finishLastActivity: Boolean
    ) {
        if (activity == null) {
            return
        }
        // The backCode comes back in the caller's onActivityResult along with the result data.
        activity.startActivityForResult(intent, backCode)
        if (finishLastActivity) {
            activity.finish()
        }
        ActivityUtils.overridePendingTransition(activity, direction)
    }
    fun startActivityForResult(
        fragment: Fragment?,
        intent: Intent?,
        backCode: Int,
        direction: Int
    ) {
        if (fragment == null) {
            return
        }
        // Unlike the Activity overloads, this one requires a non-null intent. The transition is
        // applied through the fragment's host activity.
        fragment.startActivityForResult(intent!!, backCode)
        ActivityUtils.overridePendingTransition(fragment.activity, direction)
    }
    /**
     * Finishes the activity with the ANIMATE_BACK transition, which suits returning to the
     * previous screen.
     */
    fun back(activity: Activity) {
        activity.finish()
        ActivityUtils.overridePendingTransition(activity, ANIMATE_BACK)
    }
    fun back(activity: Activity, direction: Int) {
        activity.finish()
        ActivityUtils.overridePendingTransition(activity, direction)
    }

}
