/*
 * Declares the app-level contract for setting up push and for opening the main, configuration,
 * device, pet, edit, scan and zone screens. The screens that return a result take a request code
 * from the caller.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import android.content.Context
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.system.bean.Zone
import com.sytanix.common.bean.EditParam

interface IMainService {

    fun initPush(context: Context, auth: Boolean, isDebug: Boolean)

    /**
     * The push ID is nullable, so callers must handle it being absent.
     */
    fun getPushId():String?

    fun startMainPage(activity: Activity)

    fun startAppConfigPage()

    fun startDeviceSettingPage(activity: Activity, psDevice: PSDevice)

    fun startPetMangerPage(activity: Activity, psDevice: PSDevice)

    /**
     * This method and the scan and zone-selection methods receive a requestCode from the caller
     * and pass it on unchanged.
     */
    fun startEditPage(activity: Activity, editParam: EditParam, requestCode: Int)

    fun startScan(activity: Activity, requestCode: Int)

    /**
     * The zone is nullable, so the selection screen can be opened without a current zone.
     */
    fun startSelectZone(activity: Activity, zone: Zone?, requestCode: Int)

    fun showModifyDeviceNameDialog(activity: Activity, deviceName: String, did: String)


}
