package com.calverex.smart.ota.ui.kit.model

import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean

/**
 * The firmware updates of a home's devices: which devices have one, their upgrades and the batch
 * upgrade of devices that can update together. Answers reach the presenter through the handler.
 */
interface IUpgradeDevListModel {
    fun fetchDevListTobeUpgraded()

    fun dealWithDevOtaStatus(statusBean: DevOtaStatusUIBean)

    fun removeLatestVersionFirmware(statusBean: DevOtaStatusUIBean)

    fun continueUpdate(devId: String, isForce: Boolean)

    fun getBatchOtaDevList(devId: String)

    fun getBatchOtaDevListByRoom(): MutableList<BatchOtaListUIBean>

    fun batchOta(devIds: List<String>)

    fun getUpgradeClickChecker(devId: String): UpgradeClickChecker?

    fun startOta(devId: String)

    fun destroy()
}
