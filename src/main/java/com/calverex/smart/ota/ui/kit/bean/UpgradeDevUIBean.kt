package com.calverex.smart.ota.ui.kit.bean

/**
 * One device row of the upgrade list: the device, its gateway (null when it has none), its OTA
 * status and whether it may be upgraded now. [selected] is 1 when the device can join a batch
 * upgrade, 0 when it can't (it is already upgrading or doesn't support it).
 */
data class UpgradeDevUIBean(
    val devId: String,
    val devName: String?,
    val gwName: String?,
    val otaStatus: Int,
    val isSupportUpdate: Boolean,
    val canUpgrade: Boolean,
    val warningRemind: String?
) {
    var selected: Int = 0
        private set

    fun setSelect(select: Int) {
        selected = select
    }
}
