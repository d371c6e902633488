/*
 * Drives a screen that lists devices awaiting a firmware upgrade and starts single or batch
 * upgrades for them. The model is built with this presenter's handler, so list loads, status
 * changes and batch results come back as messages to handleMessage, which dispatches on the
 * message's what code. Load and status messages rebuild two shared lists: the displayed devices,
 * and the ids that are selectable for a batch upgrade. A batch flow starts with batchOtaDevCheck,
 * which stores the tapped device id. A later "group not supported" reply or startUpgradeCurrent
 * falls back to a single upgrade of that stored id.
 */
package com.calverex.smart.ota.ui.kit.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.bean.BatchFirmwareConfirmInfo
import com.calverex.smart.device.bean.FirmwareCheckResult
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.model.DevUpgradeListModel
import com.calverex.smart.ota.ui.kit.model.IUpgradeDevListModel
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.stencil.app.ApiConfig
import com.calverex.stencil.app.Wgine

class DevsListUpgradePresenter(
    val context: Context,
    private val homeId: String,
    private val mView: UpgradeDevListContract.IDevListView
) : BasePresenter(), UpgradeDevListContract.IPresenter {

    /**
     * Assigned once in init; every request the presenter makes goes through this model.
     */
    private val mModel: IUpgradeDevListModel

    /**
     * Per-device count of success callbacks, used only to decide whether the success toast is
     * shown; entries are removed on the second success.
     */
    private var mSuccessCallbackTimesMap: MutableMap<String, Int> = LinkedHashMap()

    /**
     * The list last shown to the view; handleBackPressed scans it to decide whether leaving the
     * page is blocked.
     */
    private var devUpdateList = arrayListOf<UpgradeDevUIBean>()

    /**
     * Id passed to the last batchOtaDevCheck; an empty string means no check has been started, and
     * startUpgradeCurrent then does nothing.
     */
    private var currentBatchOtaDevId: String = ""

    /**
     * Ids whose beans are not ready-upgrading and support update, the same rule checkOptional uses
     * to preselect them; batchUpgrade(null) and getUpgradeDevListSize read it.
     */
    private var currentBatchOtaDevIdList = arrayListOf<String>()

    /**
     * Constructs a new instance of [DevsListUpgradePresenter].
     */
    init {
        // Passing mHandler is what routes the model's results back into handleMessage.
        mModel = DevUpgradeListModel(homeId, context, mHandler)
    }

    override fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean) {
        mModel.removeLatestVersionFirmware(statusBean)
    }

    /**
     * 处理批量ota
     *
     * @param result
     */
    private fun handleBatchOtaSuccess(result: BatchFirmwareConfirmInfo) {
        // The tip and the per-device status updates run only when the two merged id lists are
        // non-empty; loading and the bottom dialog are hidden in every case.
        L.i(TAG, "WHAT_BATCH_OTA_SUCCESS unSupportDevIds:${result.unSupportDevIds} confirmFailureDevIds:${result.confirmFailureDevIds}")
        // 不支持升级的设备列表和确认失败的设备列表
        val disUpdateList = arrayListOf<String>()
        result.unSupportDevIds?.let {
            disUpdateList.addAll(it)
        }
        result.confirmFailureDevIds?.let {
            disUpdateList.addAll(it)
        }
        L.i(TAG, "disUpdateList:${disUpdateList}")
        if (disUpdateList.size > 0) {
            // The tip names only the first listed device and gives the total count, e.g. three ids
            // produce one tip with the first device's name and 3. If that device or its name is
            // not found, no tip is shown, but every id still gets its status update.
            val firstInfo = DeviceUtils.getDeviceBean(disUpdateList[0])
            firstInfo?.name?.apply {
                mView.showDisableBatchOtaTip(
                    this,
                    disUpdateList.size
                )
            }
            // 更新无法批量升级的设备状态（状态 4，错误码 5019）
            for (devId in disUpdateList) {
                val statusUIBean = DevOtaStatusUIBean(
                    4,
                    devId,
                    "",
                    -1,
                    "5019",
                    ""
                )
                // Each rejected device is fed to the model as an ordinary status update rather
                // than changing the view directly.
                mModel.dealWithDevOtaStatus(statusUIBean)
            }
        }

        ProgressUtils.hideLoadingViewInPage()
        mView.hideBatchOtaBottomDialog()
    }

    /**
     * 处理固件状态回调并展示
     *
     * @param target
     * @param updateList
     */
    private fun handleUpgradeListStatus(target: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) {
        L.d(
            TAG, TextAndConfigUtils.newBuilderWithStrings("handleUpgradeListStatus, 【", target.devName, "】status: ")
                .append(target.status).append(", errorCode: ").append(target.errorCode).toString()
        )
        L.i(TAG, "handleUpgradeListStatus list:${updateList}")
        // The lists are rebuilt from the full list sent with each status change, so selection and
        // the batch id list always match the latest status.
        val pickOptionalList = checkOptional(updateList)
        BleManagerCallbackHelper.printListLog("after checkOptional list:", "firmware_ota_DeviceOtaListActivity", pickOptionalList)
        devUpdateList.clear()
        devUpdateList.addAll(pickOptionalList)
        currentBatchOtaDevIdList.clear()
        for (uiBean in pickOptionalList) {
            if (!OtaDataWrapper.isReadyUpgrading(uiBean.otaStatus) && uiBean.isSupportUpdate) {
                currentBatchOtaDevIdList.add(uiBean.devId)
            }
        }
        // The view is refreshed before any dialog or toast for this status is raised.
        mView.reloadDevList(target, pickOptionalList)

        // Statuses other than 4 and 101 only refresh the list.
        when (target.status) {
            4 -> {
                if (TextUtils.equals(target.errorCode, "5005")) {
                    val confirmText = context.getString(R.string.ota_wifi_signal_weak_tips)
                    val cancelText = context.getString(R.string.ota_still_update)
                    val confirmText2 = context.getString(R.string.ota_I_know)
                    // The cancel button calls continueUpdate with false and the confirm button
                    // calls it with true; both listeners return true.
                    OtaDialogUtils.showConfirmAndCancelDialog(context, confirmText, cancelText, confirmText2,
                        object : BooleanConfirmAndCancelListener {
                            override fun onCancel(btnText: Any?): Boolean {
                                mModel.continueUpdate(target.devId, false)
                                return true
                            }

                            override fun onConfirm(btnText: Any?): Boolean {
                                //Forced OTA
                                mModel.continueUpdate(target.devId, true)
                                return true
                            }
                        })
                } else if (TextUtils.equals(target.errorCode, "5000")) {
                    //Already the latest version, prompt the user
                    mView.remindShowLatestVersion(target)
                } else if (TextUtils.equals(target.errorCode, "5002")) {
                    var dialogContent = context.getString(R.string.thing_device_upgrade_ble_device_update_max)
                    val confirmText2 = context.getString(R.string.ota_I_know)
                    OtaDialogUtils.showTipDialog(context, dialogContent, confirmText2)
                }
            }
            101 -> {
                // For device 'a': the first success makes its count 1 and shows the toast; the
                // second makes it 2, removes the entry and shows nothing; a third starts again at
                // 1 and shows the toast. A success with error code 5000 or a null device name is
                // skipped entirely.
                if (!TextUtils.equals(target.errorCode, "5000") && target.devName != null) {
                    // Only the first success callback of a device shows the toast
                    val currentSuccessTime = (mSuccessCallbackTimesMap[target.devId] ?: 0) + 1
                    mSuccessCallbackTimesMap[target.devId] = currentSuccessTime
                    L.i(TAG, "Current device has call success ${mSuccessCallbackTimesMap[target.devId]} times.")
                    if (currentSuccessTime > 1) {
                        mSuccessCallbackTimesMap.remove(target.devId)
                    } else {
                        ThingToast.show(
                            context, context.getString(
                                R.string.thing_device_upgrade_list_ota_success,
                                target.devName
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * Opens the firmware detail page through the router, flagging that it was reached from this
     * list.
     */
    private fun navigateToOtaDetails(devId: String) {
        val urlBuilder = UrlBuilder(context, "update_firmware")
        val bundle = Bundle()
        bundle.putString("devId", devId)
        bundle.putBoolean("from_dev_list", true)
        urlBuilder.putExtras(bundle)
        UrlRouter.execute(urlBuilder)
    }

    override fun batchOtaDevCheck(devId: String) {
        // Stored before the request, because the reply (message 21) may need it for a
        // single-device fallback.
        currentBatchOtaDevId = devId
        LogUtils.logInfoPair("devId:", devId, TAG)
        mModel.getBatchOtaDevList(devId)
    }

    /**
     * A null list means "use the current selectable ids". Exactly one id takes the single-device
     * path, which goes through the click checker; any other size, zero included, is sent to the
     * model's batchOta.
     */
    override fun batchUpgrade(deviceIdList: List<String>?) {
        BleManagerCallbackHelper.printListLog("batchUpgrade:", TAG, deviceIdList)
        var currentDeviceIdList = deviceIdList

        if (currentDeviceIdList == null){
            currentDeviceIdList = currentBatchOtaDevIdList
        }

        if (currentDeviceIdList.size == 1) {
            startUpgrade(currentDeviceIdList[0])
        } else {
            mModel.batchOta(currentDeviceIdList)
        }
    }

    override fun destroy() {
        mModel.destroy()
    }

    /**
     * Loading stays visible until message 16 or 17 hides it.
     */
    override fun getUpgradeDevList() {
        ProgressUtils.showLoadViewInPage(context)
        mModel.fetchDevListTobeUpgraded()
    }

    /**
     * Counts selectable devices, not every device in the list.
     */
    override fun getUpgradeDevListSize(): Int {
        return currentBatchOtaDevIdList.size
    }

    private fun dealBleOtaBackPressed() {
        val dialogContent = context.getString(R.string.thing_ota_ble_back_tip)
        val confirmText = context.getString(com.calverex.smart.base.R.string.cancel_tip)
        OtaDialogUtils.showTipDialog(context, dialogContent, confirmText)
    }

    /**
     * Only RESULT_OK results with request code 1002 reach the branch.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1002 -> {
                if (data != null) {
                    data.getIntExtra("ota_upgrade_state", 1)
                }
            }
        }
    }

    /**
     * One device that forbids leaving is enough to show the tip and stay; otherwise a return from
     * the detail page goes to home and any other case closes the page.
     */
    override fun handleBackPressed(isFromDetail: Boolean) {
        for (updateBean in devUpdateList) {
            if (forbiddenReturn(updateBean)) {
                dealBleOtaBackPressed()
                return
            }
        }
        if (isFromDetail) {
            backToHome()
            return
        }
        mView.exitPage()
    }

    /**
     * @return is Need Forbidden Return
     */
    private fun forbiddenReturn(updateBean: UpgradeDevUIBean) : Boolean{
        // Returns true only when the device is known and is not a Wi-Fi/BLE device. Its
        // communication id must not equal its device id with a positive protocol attribute. Its
        // status must be 2, and it must be sig mesh, single BLE, beacon or blue mesh.
        val devBean = DeviceUtils.getDeviceBean(updateBean.devId)?:return false
        //wifi dev with ble
        if (DeviceUtils.isWifiBleDevice(updateBean.devId)) {
            return false
        }

        if (TextUtils.equals(
                devBean.communicationId,
                devBean.devId
            ) && devBean.protocolAttribute > 0
        ) {
            return false
        }

        if(updateBean.otaStatus == 2) {
            return devBean.isSigMesh || devBean.isSingleBle || devBean.isBeacon || devBean.isBlueMesh
        }
        return false
    }


    private fun backToHome() {
        UrlRouter.execute(context, "thingSmart://home")
    }

    override fun handleDevItemClick(devId: String) {
        // Navigation is blocked when the device belongs to the online environment while the app
        // runs in any other environment.
        val env = Wgine.getEnv()
        //Determine whether the current environment is correct
        if (DeviceUtils.isDevUnderOnlineEnv(devId) && env != ApiConfig.EnvConfig.ONLINE) {
            val dialogContent = context.getString(R.string.env_wrong_tip)
            val confirmText2 = context.getString(R.string.ota_I_know)
            OtaDialogUtils.showTipDialog(context, dialogContent, confirmText2)
            return
        }
        navigateToOtaDetails(devId)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every message is cast to Result before dispatch, so a message whose obj is null or of
        // another type makes this cast throw.
        val result = msg.obj as Result
        when (msg.what) {
            // all devices upgraded
            19 -> {
                L.i(TAG, "all devices upgraded succeed in this home.")
                mView.showEmptyView()
            }
            // upgrade device list loaded
            16 -> {
                val uiBeanList = result.getObj() as List<UpgradeDevUIBean>
                ProgressUtils.hideLoadingViewInPage()
                if (mView.hasFailureView()) {
                    mView.removeFailureView()
                }
                // On an empty list the early return leaves the previously stored lists unchanged.
                if (uiBeanList.isEmpty()) {
                    mView.showEmptyView()
                    return super.handleMessage(msg)
                }
                devUpdateList.clear()
                currentBatchOtaDevIdList.clear()
                val pickOptionalList = checkOptional(uiBeanList)
                BleManagerCallbackHelper.printListLog("after checkOptional list:", "firmware_ota_DeviceOtaListActivity", pickOptionalList)
                devUpdateList.addAll(pickOptionalList)
                for (uiBean in pickOptionalList) {
                    if (!OtaDataWrapper.isReadyUpgrading(uiBean.otaStatus) && uiBean.isSupportUpdate) {
                        currentBatchOtaDevIdList.add(uiBean.devId)
                    }
                }
                mView.displayDevList(pickOptionalList)
            }
            // upgrade status changed, refresh list
            18 -> {
                val status = result.getObj() as Pair<DevOtaStatusUIBean, List<UpgradeDevUIBean>>
                handleUpgradeListStatus(status.first, status.second)
            }
            // loading upgrade device list failed
            17 -> {
                ProgressUtils.hideLoadingViewInPage()
                if (!mView.hasFailureView()) {
                    mView.showFailureView()
                }
            }
            // batch device list request succeeded
            21 -> {
                ProgressUtils.hideLoadingViewInPage()
                val firmwareCheckResult = result.getObj() as FirmwareCheckResult
                // If group upgrade is supported, the model's room-grouped list is shown for the
                // user to pick from. Otherwise the id stored by batchOtaDevCheck is upgraded on
                // its own.
                if (firmwareCheckResult.isSupportGroup) {
                    L.i(TAG, "There are devices that can be upgraded in bulk together")
                    val uiBeanList = mModel.getBatchOtaDevListByRoom()
                    mView.showBatchOtaBottomDialog(uiBeanList)
                } else {
                    L.i(TAG, "There are no devices that can be upgraded in bulk together")
                    startUpgrade(currentBatchOtaDevId)
                }
            }
            // batch device list request failed
            22 -> {
                ProgressUtils.hideLoadingViewInPage()
                LogUtils.appendInfo(
                    StringBuilder("WHAT_REQUEST_BATCH_DEV_LIST_FAILED ：").append(result.errorCode).append(' '),
                    result.error, TAG
                )
                // The server error text is shown to the user here, while a batch failure (24) is
                // only logged.
                ThingToast.show(context, result.error)
            }
            // batch ota succeeded
            23 -> {
                val batchFirmwareConfirmInfo = result.getObj() as BatchFirmwareConfirmInfo
                L.i(TAG, "WHAT_BATCH_OTA_SUCCESS :${batchFirmwareConfirmInfo}")
                handleBatchOtaSuccess(batchFirmwareConfirmInfo)
            }
            // batch ota failed
            24 -> {
                ProgressUtils.hideLoadingViewInPage()
                LogUtils.appendInfo(
                    StringBuilder("WHAT_BATCH_OTA_FAILED ：").append(result.errorCode).append(' '),
                    result.error, TAG
                )
            }
            else -> {
            }
        }
        return super.handleMessage(msg)
    }

    override fun startUpgrade(devId: String) {
        L.d(TAG, "startUpgrade, devId: ${devId}.")
        // With a null checker nothing happens; otherwise startOta runs only from the check
        // callback, so the checker decides whether the upgrade starts.
        val checker = mModel.getUpgradeClickChecker(devId)
        checker?.check {
            L.i(TAG, "startUpgrade >> after check, begin to upgrade.")
            mModel.startOta(devId)
        }
    }

    /**
     * Mutates the beans in place and returns the same list; beans that are not ready-upgrading and
     * support update get selection 1, all others get 0.
     */
    private fun checkOptional(beanList: List<UpgradeDevUIBean>): List<UpgradeDevUIBean> {
        for (uiBean in beanList) {
            if (!OtaDataWrapper.isReadyUpgrading(uiBean.otaStatus) && uiBean.isSupportUpdate) {
                uiBean.setSelect(1)
            } else {
                uiBean.setSelect(0)
            }
        }
        return beanList
    }

    /**
     * Re-runs the single upgrade for the device from the last batch check, if one was made.
     */
    override fun startUpgradeCurrent() {
        if (currentBatchOtaDevId.isNotEmpty()) {
            startUpgrade(currentBatchOtaDevId)
        }
    }

    companion object {
        const val TAG = "firmware_ota_DevsListUpgradePresenter"
    }
}
