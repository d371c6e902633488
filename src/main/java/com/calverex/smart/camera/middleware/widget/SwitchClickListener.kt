/*
 * One View.OnClickListener class that branches on the integer type and passes its four untyped
 * slots, cast to the types that branch expects, together with the clicked view. Types 0 to 6 hand
 * off to static handlers on other classes. Type 7 checks an e-mail address and starts a personal
 * information export. Every other value checks a new device name and renames the camera device.
 * Callers must fill the slots with objects of the matching types for the chosen type; otherwise
 * the cast throws ClassCastException when the click happens, not when the listener is built.
 */
package com.calverex.smart.camera.middleware.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy
import com.calverex.smart.camera.middleware.MultiCameraItem
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device_detail.cell.HeaderArcherCell
import com.calverex.smart.home.GuideContainerLayout
import com.calverex.smart.home.GuideParam
import com.calverex.smart.panel.common.ai.PanelAIAgentFragment
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.pull.ui.LoftView
import com.calverex.smart.uispecs.component.dialog.CustomDialog
import com.calverex.utilscore.ThingFileDownloader
import com.tuya.appsdk.sample.user.info.ProfileUtilityActivity
import com.tuya.appsdk.sample.user.info.`ProfileUtilityActivity$submitPersonalInformationExport$listener$1`
import com.tuya.smart.android.demo.camera.CameraSettingActivity
import com.tuya.smart.android.demo.camera.`CameraSettingActivity$showEditDeviceNameDialog$1$1$1`
import kotlin.jvm.internal.Ref

/**
 * type chooses the branch in onClick; what obj1 to obj4 hold depends entirely on that branch.
 */
class SwitchClickListener(
    @JvmField val type: Int,
    @JvmField val obj1: Any?,
    @JvmField val obj2: Any?,
    @JvmField val obj3: Any?,
    @JvmField val obj4: Any?,
) : View.OnClickListener {

    /**
     * Builds a type 3 listener, but stores anchorView in obj2 and guideParam in obj3, the reverse
     * of the argument order; onClick reads them back from those slots for dismissGuideView.
     */
    constructor(guideLayout: GuideContainerLayout, guideParam: GuideParam, callback: () -> Unit, anchorView: View) : this(
        type = 3,
        obj1 = guideLayout,
        obj2 = anchorView,
        obj3 = guideParam,
        obj4 = callback
    )

    override fun onClick(view: View?) {
        when (type) {
            0 -> ThingMultiCameraView.onCameraViewClick(
                obj1 as ThingMultiCameraView,
                obj2 as View,
                obj3 as AbsMonitorViewProxy,
                obj4 as MultiCameraItem,
                view
            )

            // The slots are cast into named locals first; the call is the same shape as the other
            // branches.
            1 -> {
                val homeItemUIBean = obj1 as HomeItemUIBean
                val param = obj2 as DataToDeviceCardConvertImpl
                val iDeviceListCtl = obj3 as IDeviceListController
                val bean = obj4 as IHomeDeviceCardUIBean
                DataToDeviceCardConvertImpl.handleSwitchClick(
                    homeItemUIBean,
                    param,
                    iDeviceListCtl,
                    bean,
                    view
                )
            }

            2 -> HeaderArcherCell.handleHeaderClick(
                obj1 as HeaderArcherCell,
                obj2 as DeviceBean,
                obj3 as android.content.Context,
                obj4 as GroupBean,
                view
            )

            // The cast of obj4 to a function type checks only that it is a function with no
            // arguments, because the Unit return type is not checked at runtime.
            3 -> GuideContainerLayout.dismissGuideView(
                obj1 as GuideContainerLayout,
                obj3 as GuideParam,
                obj4 as () -> Unit,
                obj2 as View,
                view
            )

            // Types 4 and 6 use the same slot layout; they differ only in whether the last slot
            // must be a Context or an Activity.
            4 -> PanelAIAgentFragment.onSelectIconClick(
                obj1 as Ref.BooleanRef,
                obj2 as ImageView,
                obj3 as Drawable,
                obj4 as Context,
                view
            )

            5 -> ApConnectionOtaAutoChecker.onDialogCloseClick(
                obj1 as ApConnectionOtaAutoChecker,
                obj2 as CustomDialog,
                obj3 as Context,
                obj4 as ThingFileDownloader.DownloadTask,
                view
            )

            6 -> LoftView.onIconClick(
                obj1 as Ref.BooleanRef,
                obj2 as ImageView,
                obj3 as Drawable,
                obj4 as Activity,
                view
            )

            // Validates the e-mail address and starts the personal information export
            7 -> {
                val emailInput = obj1 as TextInputEditText
                val emailLayout = obj2 as TextInputLayout
                val activity = obj3 as ProfileUtilityActivity
                val dialog = obj4 as AlertDialog
                // Null text becomes an empty string, which fails the address pattern like any
                // other invalid input.
                val email = emailInput.text?.toString()?.trim() ?: ""
                // On an invalid address the dialog stays open, with the error shown on the layout
                // and focus moved back to the field.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailLayout.error = activity.getString(R.string.account_email_invalid)
                    emailInput.requestFocus()
                } else {
                    emailLayout.error = null
                    dialog.dismiss()
                    // If an export is already flagged as running, a valid address only closes the
                    // dialog and sends no second request.
                    if (!activity.isExporting) {
                        var privacyCore = activity.privacyCore
                        // The privacy core is created on first use and cached on the activity; if
                        // creation throws, an "unavailable" message is shown and the method
                        // returns before isExporting is set.
                        if (privacyCore == null) {
                            val coreResult = runCatching { PersonalCore.newPersonalPrivacyCore() }
                            if (coreResult.exceptionOrNull() != null) {
                                activity.showMessage(activity.getString(R.string.profile_settings_export_unavailable))
                                return
                            }
                            privacyCore = coreResult.getOrThrow()
                            activity.privacyCore = privacyCore
                        }
                        // The flag and progress indicator are set before the request; if starting
                        // the request throws right away, finishExport is called in the error path
                        // below.
                        activity.isExporting = true
                        activity.progress.visibility = View.VISIBLE
                        val listener = `ProfileUtilityActivity$submitPersonalInformationExport$listener$1`(activity)
                        // runCatching catches only exceptions thrown while starting the request;
                        // later results go to the listener built from the activity.
                        val error = runCatching { privacyCore.exportInformation(email, listener) }.exceptionOrNull()
                        if (error != null) {
                            Log.e("ProfileUtilityActivity", "Personal information export request could not be started", error)
                            activity.finishExport()
                            // A null or blank exception message falls back to the generic "export
                            // failed" string.
                            val message = error.localizedMessage?.takeIf { !it.isBlank() }
                                ?: activity.getString(R.string.profile_settings_export_failed)
                            activity.showMessage(message)
                        }
                    }
                }
            }

            // Validates the new device name and renames the device
            else -> {
                // This branch serves type 8 and any other value not matched above.
                val nameInput = obj1 as EditText
                val activity = obj2 as CameraSettingActivity
                val currentName = obj3 as String?
                val dialog = obj4 as AlertDialog
                val name = nameInput.text?.toString()?.trim() ?: ""
                // A blank name leaves the dialog open, with an error shown on the input field.
                if (name.isBlank()) {
                    nameInput.error = activity.getString(R.string.ipc_device_name_required)
                } else if (name == currentName) {
                    dialog.dismiss()
                } else {
                    // When the activity has no device, nothing happens and the dialog stays open;
                    // otherwise the input is disabled while the rename runs, and the callback
                    // receives the activity, dialog and input.
                    activity.device?.let { device ->
                        nameInput.isEnabled = false
                        device.renameDevice(
                            name,
                            `CameraSettingActivity$showEditDeviceNameDialog$1$1$1`(activity, dialog, nameInput)
                        )
                    }
                }
            }
        }
    }
}
