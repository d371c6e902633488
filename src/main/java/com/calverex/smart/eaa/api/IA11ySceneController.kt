/*
 * Declares scene operations that each take the hosting activity and report through an optional
 * ControlCallBack; scene execution and automation toggling receive their parameters as a single
 * string.
 */
package com.calverex.smart.eaa.api

import androidx.appcompat.app.AppCompatActivity

interface IA11ySceneController {
    fun executeScene(
        activity: AppCompatActivity,
        a11ySceneControlParams: String,
        callback: ControlCallBack?
    )

    fun setAutomationEnabled(
        activity: AppCompatActivity,
        a11ySceneControlParams: String,
        callback: ControlCallBack?
    )

    fun registerSceneDataChanged(activity: AppCompatActivity, callback: ControlCallBack?)

    fun getSceneAll(activity: AppCompatActivity, homeId: String?, callback: ControlCallBack?)
}
