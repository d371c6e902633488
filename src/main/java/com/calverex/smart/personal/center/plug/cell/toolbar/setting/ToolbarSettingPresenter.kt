/*
 * Connects the settings cell to its model and works out the red-dot state. The model shares this
 * presenter's mHandler, so its results come back as messages in handleMessage. A family-shift
 * observer is registered in the constructor and removed in onDestroy, so onDestroy must run once
 * the cell is done. The dot shows when the OTA status is NEW_VERSION or when PersonalCore reports
 * the DIY home dot. A cancelled check or a family shift uses the DIY flag alone.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import android.os.Message
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.personal.core.PersonalCore

class ToolbarSettingPresenter(private val context: Context, private val mView: ToolbarSettingContract.IView) :
    BasePresenter(context), ToolbarSettingContract.IPresenter, OnFamilyChangeObserver {

    companion object {
        const val TAG = "PersonalCenter" + "ToolbarSettingPresenter"
    }

    /**
     * Built with mHandler from BasePresenter so that resultSuccess in the model posts to this
     * handleMessage.
     */
    private val mModel: ToolbarSettingModel = ToolbarSettingModel(context, mHandler)

    init {
        registerFamilyShiftObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterFamilyShiftObserver()
        mModel.onDestroy()
    }


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            ToolbarSettingModel.WHAT_OTA_STATUS_SUCCESS -> {
                // The model wraps its payload in Result; result.obj may be null when the OTA
                // callback passed null, and null falls through to the DIY flag.
                val result = msg.obj as Result
                val homeUpgradeStatus: HomeUpgradeStatus? = result.obj as HomeUpgradeStatus?
                mView.updateSettingRedDotStatus(homeUpgradeStatus == HomeUpgradeStatus.NEW_VERSION
                        || PersonalCore.isDiyHomeRedDotShow())
            }
            // The false payload from the cancel path is ignored; only the DIY flag decides.
            ToolbarSettingModel.WHAT_OTA_STATUS_CANCEL -> mView.updateSettingRedDotStatus(PersonalCore.isDiyHomeRedDotShow())
        }
        // Both branches still hand the message to the base handler.
        return super.handleMessage(msg)
    }

    override fun checkFirmwareUpdate() {
        mModel.checkFirmwareUpdate()
    }

    override fun onFamilyShift(familyId: Long, familyName: String?) {
        LogUtils.logInfoPair("Shift family to: ", familyName, TAG)
        // A home switch does not start a new firmware check; the dot reflects only the DIY flag
        // until the next resume or tab entry.
        mView.updateSettingRedDotStatus(PersonalCore.isDiyHomeRedDotShow())
    }

    private fun registerFamilyShiftObserver() {
        val familyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        familyService?.registerFamilyShiftObserver(this)
    }

    private fun unregisterFamilyShiftObserver() {
        val familyService =
            MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
                AbsFamilyService::class.java.name
            )
        familyService?.unRegisterFamilyShiftObserver(this)
    }


}
