/*
 * Handles a click in one of two ways fixed at construction. Mode 0 forwards the click and its
 * stored arguments to DeviceResetFullModeFragment.onBottomGuideClick. Mode 1 accepts a device
 * share invitation through the device share manager. Each constructor sets mode and fills only the
 * fields its path reads, leaving the others null, so the casts and non-null assertions in onClick
 * hold only for an instance built by the matching constructor.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.device.share.bean.ShareShortLinkResult
import com.tuya.appsdk.sample.main.MainPageAction
import com.tuya.appsdk.sample.main.MainSampleListActivity
import com.tuya.appsdk.sample.sharing.AcceptInvitationResultListener
import com.tuya.appsdk.sample.sharing.DeviceShareInviteCoordinator
import kotlin.jvm.internal.Ref

class ShareActionClickListener : View.OnClickListener {

    /**
     * Holds a SingleLeadBean in mode 0 and a ShareShortLinkResult in mode 1, and onClick casts it
     * according to mode.
     */
    val data: Any?
    val alertDialog: AlertDialog?
    val pageAction: MainPageAction?
    val property: String
    /**
     * Either a DeviceResetFullModeFragment or a MainSampleListActivity, depending on which
     * constructor ran.
     */
    val parent: Any?
    val callback: Ref.IntRef?
    val init: String?
    // 0: guide click on the reset page, 1: accept a device share invitation
    val mode: Int

    /**
     * Mode 1 constructor. The code is stored as property, then sent as the request code and also
     * given to the result listener.
     */
    constructor(
      alert: AlertDialog,
      parent: MainSampleListActivity,
      code: String,
      share: ShareShortLinkResult,
      action: MainPageAction
    ) {
        this.mode = 1
        this.alertDialog = alert
        this.parent = parent
        this.property = code
        this.data = share
        this.pageAction = action
        this.callback = null
        this.init = null
    }

    /**
     * Mode 0 constructor. The uname is stored as init and extra as property, and both are passed
     * to onBottomGuideClick as its fourth and fifth arguments.
     */
    constructor(
      intRef: Ref.IntRef,
      parent: DeviceResetFullModeFragment,
      data: SingleLeadBean,
      uname: String,
      extra: String
    ) {
        this.mode = 0
        this.callback = intRef
        this.parent = parent
        this.init = uname
        this.data = data
        this.property = extra
        this.alertDialog = null
        this.pageAction = null
    }

    override fun onClick(view: View) {
        // Only mode 0 goes to the reset guide. Every other value, which is 1 from the other
        // constructor, takes the share-accept path.
        when (mode) {
            0 ->
                DeviceResetFullModeFragment.onBottomGuideClick(
                    callback!!,
                    parent as DeviceResetFullModeFragment,
                    data as SingleLeadBean,
                    init!!,
                    property,
                    view
                )
            else -> {
                val pattern = DeviceShareInviteCoordinator.codePattern
                val bool = true
                // The dialog enters its accepting state before the request is sent. The same
                // dialog is handed to AcceptInvitationResultListener.
                DeviceShareInviteCoordinator.setAcceptingState(alertDialog!!, bool)

                val shareShortLinkResult = data as ShareShortLinkResult
                val activity = parent as MainSampleListActivity
                // The group id of the shared short link and the stored invitation code together
                // form the accept request.
                val groupId = shareShortLinkResult.groupId
                val request = AcceptShareRequestBean()
                request.code = property
                request.gId = groupId

                // The outcome is delivered to an AcceptInvitationResultListener built from the
                // same dialog, page action, activity and code.
                DeviceBusinessDataManager.getInstance()
                    .deviceShareManager
                    .acceptSharedDevice(
                        request,
                        AcceptInvitationResultListener(
                            alertDialog,
                            pageAction!!,
                            activity,
                            property
                        )
                    )
            }
        }
    }
}
