/*
 * Implements IMainService by passing each page request to the matching activity's launch helper,
 * and push setup and push id lookups to MainUtil. The device rename path builds an input dialog
 * and checks the entered text. It then sends a rename request through the calling activity's view
 * model, and when the result passes it broadcasts the new name over EventBus. The Activity a
 * caller supplies serves as the launch origin and, for the dialog, as the owner of the view model.
 */
package com.sytanix.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.sytanix.basesdk.adddevice.model.ModifyDeviceNameBean
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.system.bean.Zone
import com.sytanix.baseui.activity.mvvm.BaseActivity
import com.sytanix.baseui.utils.toast
import com.sytanix.baseui.view.CommonInputDialog
import com.sytanix.common.autoservice.IMainService
import com.sytanix.common.bean.EditParam
import com.sytanix.common.eventbus.ModifyDeviceNameEvent
import com.sytanix.common.resource.R
import com.sytanix.common.utils.ActivityLaunchUtils
import com.sytanix.main.ui.activity.AppConfigActivity
import com.sytanix.main.ui.activity.EditNameActivity
import com.sytanix.main.ui.activity.MainActivity
import com.sytanix.main.ui.activity.SelectZoneListActivity
import com.sytanix.main.ui.activity.device.DeviceSettingActivity
import com.sytanix.main.ui.activity.pet.PetManagerListActivity
import com.sytanix.main.utils.MainUtil
import org.greenrobot.eventbus.EventBus

class IMainServiceImpl : IMainService {
    override fun startMainPage(activity: Activity) {
        MainActivity.launchMain(activity)
    }

    override fun startAppConfigPage() {
        // Launches from the application context, so no Activity or request code is involved and no
        // result comes back to a caller.
        ActivityLaunchUtils.launchByApplication(AppConfigActivity::class.java)
    }

    override fun startDeviceSettingPage(activity: Activity, psDevice: PSDevice) {
        DeviceSettingActivity.launch(activity, psDevice)
    }

    override fun startScan(activity: Activity, requestCode: Int) {
    }

    override fun showModifyDeviceNameDialog(activity: Activity, deviceName: String, did: String) {
        // Only BaseActivity exposes mViewModel; for any other Activity the call does nothing and
        // no dialog appears.
        if (activity is BaseActivity<*, *>) {
            CommonInputDialog.Builder(activity)
                .setTitle_2(activity.getString(R.string.device_name))
                .setHint_2(activity.getString(R.string.input_device_name))
                .setContent(deviceName)
                .setOnConfirmListener(object : CommonInputDialog.OnConfirmListener {
                    override fun onClick(dialog: Dialog, content: String) {
                        // Empty input shows a toast and returns before dismiss, so the dialog
                        // stays open for another try.
                        if (TextUtils.isEmpty(content)) {
                            activity.toast(activity.getString(R.string.device_name_not_empty))
                            return
                        }
                        // Dismissed before the request starts, so a failed rename leaves no dialog
                        // on screen.
                        dialog.dismiss()
                        activity.mViewModel.launch {
                            // The result is cast to ModifyDeviceNameBean before checkResult
                            // decides whether the rename succeeded.
                            val result = activity.mViewModel.loadingCall(
                                ModifyDeviceNameBean.Send(did, content)
                            ) as ModifyDeviceNameBean
                            if (activity.mViewModel.checkResult(result)) {
                                // Only the new name is put on the event, not did, so subscribers
                                // get no device id from it.
                                EventBus.getDefault().post(
                                    ModifyDeviceNameEvent().apply {
                                        this.deviceName = content
                                    }
                                )
                            }
                        }
                    }

                })
                .create()
                .show()
        }
    }

    override fun initPush(context: Context, auth: Boolean, isDebug: Boolean) {
        MainUtil.initJiGuangPush(context, auth, isDebug)
    }

    override fun getPushId(): String {
        return MainUtil.getJiGuangPushId()
    }

    /**
     * The requestCode is passed on unchanged to EditNameActivity.launch together with the edit
     * parameters.
     */
    override fun startEditPage(activity: Activity, editParam: EditParam, requestCode: Int) {
        EditNameActivity.launch(activity, editParam, requestCode)
    }

    override fun startPetMangerPage(activity: Activity, psDevice: PSDevice) {
        PetManagerListActivity.launch(activity, psDevice)
    }

    override fun startSelectZone(activity: Activity, zone: Zone?, requestCode: Int) {
        SelectZoneListActivity.launch(activity, zone, requestCode)
    }
}
