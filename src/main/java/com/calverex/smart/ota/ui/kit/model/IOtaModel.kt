package com.calverex.smart.ota.ui.kit.model

import com.calverex.sdk.device.bean.UpgradeInfoCheckResult
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.OtaMethod

/**
 * The firmware upgrade of one device: its firmware, its upgrade and progress, and the automatic
 * upgrade switch. Answers reach the presenter through the model's handler.
 */
interface IOtaModel {
    val otaMethod: OtaMethod?

    fun cancelWaitingToWakeUp(type: Int)

    fun checkDeviceBatchOta(devId: String)

    fun checkSupportUpgrade(upgradeInfoBeans: List<UpgradeInfoBean>): UpgradeInfoCheckResult

    fun continueUpgrade(isContinue: Boolean)

    fun destroy()

    fun fetchFirmwareInfo()

    fun getAutoUpgradeState()

    suspend fun getDeviceSecurityVersion(): String?

    fun queryUpgradingProgress(firmwareType: Int)

    fun setLocalDirectDevOtaFinish(version: String, channel: Int)

    fun startUpgrade()

    fun switchAutoUpgradeState(isOpen: Boolean)

    fun cancelUpgrade(type: Int)
}
