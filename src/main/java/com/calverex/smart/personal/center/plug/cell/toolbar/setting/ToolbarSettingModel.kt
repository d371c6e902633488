/*
 * Checks whether the current home has a firmware update and reports the outcome through
 * BaseModel's resultSuccess using one of two message codes, which the presenter reads in
 * handleMessage. Any missing piece (family service, home bean, admin rights, OTA service) or an
 * error from the OTA check ends on the cancel code with false. Only a successful OTA callback uses
 * the success code, carrying the possibly null HomeUpgradeStatus.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.panel.ota.service.AbsOTACheckService
import com.calverex.smart.sdk.api.IThingDataCallback

class ToolbarSettingModel(context: Context, handler: SafeHandler) : BaseModel(context, handler),
    ToolbarSettingContract.IModel {

    companion object {
        /**
         * Message codes shared with ToolbarSettingPresenter.handleMessage; they only have to
         * differ from each other and from other codes on the same handler.
         */
        const val WHAT_OTA_STATUS_SUCCESS = 18
        const val WHAT_OTA_STATUS_CANCEL = 19
    }


    override fun checkFirmwareUpdate() {
        val familyService =
            MicroContext.findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        // No family service means no current home id, so the check ends at once.
        if (null == familyService) {
            resultSuccess(WHAT_OTA_STATUS_CANCEL, false)
            return
        }
        val currentHomeId = familyService.currentHomeId
        val homeBean = ThingHomeSdk.getDataInstance().getHomeBean(currentHomeId)
        val absOTACheckService =
            MicroContext.findServiceByInterface<AbsOTACheckService>(
                AbsOTACheckService::class.java.name
            )
        // Non-admin users never reach the OTA service; they get the same cancel result as a
        // missing home.
        if (null == homeBean || !homeBean.isAdmin || null == absOTACheckService) {
            resultSuccess(WHAT_OTA_STATUS_CANCEL, false)
        } else {
            // The result is delivered asynchronously through the callback, so checkFirmwareUpdate
            // returns before the outcome is known.
            absOTACheckService.checkHomeFirmwares(currentHomeId.toString(),
                object : IThingDataCallback<HomeUpgradeStatus> {
                    override fun onSuccess(result: HomeUpgradeStatus?) {
                        resultSuccess(WHAT_OTA_STATUS_SUCCESS, result)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        resultSuccess(WHAT_OTA_STATUS_CANCEL, false)
                    }
                })
        }
    }

    override fun onDestroy() {

    }
}
