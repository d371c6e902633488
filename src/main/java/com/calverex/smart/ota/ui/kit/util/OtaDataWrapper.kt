/*
 * Filters lists of UpgradeInfoBean by numeric upgradeStatus codes, checks whether they can be
 * upgraded, and builds the text shown to users about firmware versions, sizes, failures and
 * warnings. Most status filters go through getTargetStatusFirmwares, which keeps the caller's list
 * order, so any "first" result means first in that list. getFirmwaresUpgradeSpanStringBuilder
 * needs getFirmwareTipSpanStringPair to return text that begins with its title, because it bolds
 * exactly that prefix. Size text always goes through getFormatFileSize. The object keeps no state
 * between calls.
 */
package com.calverex.smart.ota.ui.kit.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import java.math.RoundingMode
import java.text.DecimalFormat

@SuppressLint("DefaultResStringNoneChinese,JavaChineseString")
object OtaDataWrapper {
    fun getFirmwareInfo(otaInfoList: List<UpgradeInfoBean>): UpgradeInfoBean? {
        // Returns the earliest bean in list order whose status is 1, 13, 100, 14, 2 or 5; the
        // order of the vararg codes sets no priority.
        val upgradeTypeList = getTargetStatusFirmwares(otaInfoList, 1, 13, 100, 14, 2, 5)
        return upgradeTypeList.firstOrNull()
    }

    fun extractFirmwareByType(source: List<UpgradeInfoBean>, type: Int): UpgradeInfoBean? {
        // Returns null when nothing matches; if several beans share the type, the first one wins.
        return source.firstOrNull { it.type == type }
    }

    fun getFirstTargetStatusFirmware(status: Int, otaList: List<UpgradeInfoBean>): UpgradeInfoBean? {
        // The whole filtered list is built even though only its head is used; an empty match gives
        // null.
        val targetInfoList = getTargetStatusFirmwares(otaList, status)
        return if (targetInfoList.isNotEmpty()) {
            targetInfoList[0]
        } else null
    }

    fun getFirstReadyFirmware(versionList: List<UpgradeInfoBean>): UpgradeInfoBean? {
        return getFirstTargetStatusFirmware(1, versionList)
    }

    fun isUpgrading(status: Int): Boolean {
        // Differs from isShowUpgrading only by also accepting 14; isReadyUpgrading accepts these
        // codes plus 100 and 13.
        return status == 2 || status == 5 || status == 102 || status == 14
    }

    fun isShowUpgrading(status: Int): Boolean {
        return status == 2 || status == 5 || status == 102
    }

    fun isReadyUpgrading(status: Int): Boolean {
        return status == 2 || status == 5 || status == 102 || status == 100 || status == 13 || status == 14
    }

    fun getFormatFileSize(fileSize: Long): String {
        // Bytes below 1024 print as a whole number, e.g. 1023 gives "1023B".
        if (0 <= fileSize && fileSize < 1024) {
            return fileSize.toString() + "B"
        }

        if (fileSize >= 1024 && fileSize < 1024 * 1024) {
            // Example: 1536 / 1024.0 = 1.5, formatted as "1.50KB"; 1029 bytes gives 1.0049, which
            // rounds half-up to "1.00KB".
            var s1 = fileSize / 1024.0
            val df = DecimalFormat("#.00")
            df.roundingMode = RoundingMode.HALF_UP
            return df.format(s1) + "KB"
        }
        // Every size from 1 MiB upward stays in MB, e.g. 2 GiB gives "2048.00MB"; there is no
        // larger unit.
        var s2 = fileSize / (1024.0 * 1024)
        val df = DecimalFormat("#.00")
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(s2) + "MB"
    }

    fun getFirmwareTipSpanStringPair(
        context: Context,
        lastOne: Boolean, upgradeInfoBean: UpgradeInfoBean,
    ): Pair<String, String> {
        // The title, typeDesc plus its newline, is returned as the pair's second value so callers
        // can bold it; its length counts that newline.
        val titleStringBuilder = StringBuilder()
        titleStringBuilder.append(upgradeInfoBean.typeDesc).append("\n")
        val firmwareDescStringBuilder = StringBuilder()
        firmwareDescStringBuilder.append(titleStringBuilder.toString())
        // The resulting block looks like "typeDesc\n<current label>:V1.0\n<new label>:V1.1\ndesc"
        // followed by the ending chosen below.
        firmwareDescStringBuilder.append(context.getString(com.calverex.smart.base.R.string.current_version))
            .append(":V").append(upgradeInfoBean.currentVersion).append("\n");
        firmwareDescStringBuilder.append(context.getString(R.string.ota_new_version)).append(":V")
            .append(upgradeInfoBean.version).append("\n");
        firmwareDescStringBuilder.append(upgradeInfoBean.desc);
        // A non-final block ends with a blank line to separate it from the next one, while the
        // last block ends with a single newline.
        if (lastOne) {
            firmwareDescStringBuilder.append("\n")
        } else {
            firmwareDescStringBuilder.append("\n\n");
        }
        return Pair(firmwareDescStringBuilder.toString(), titleStringBuilder.toString())
    }

    fun getSingleFirmwareUpgradingTip(
        context: Context,
        total: Int,
        upgradeInfoBean: UpgradeInfoBean,
    ): String {
        val firmwareTipStringBuilder = StringBuilder()
        // The version number follows the colon only when total > 1; with one firmware the line
        // ends at the colon.
        firmwareTipStringBuilder.append(upgradeInfoBean.typeDesc + " ").append(context.getString(R.string.ota_new_version)).append(":");
        if (total > 1) {
            firmwareTipStringBuilder.append("V").append(upgradeInfoBean.version)
        }
        // Each tip ends with a newline, so tips concatenated by getMultiFirmwaresUpgradingTip
        // start on their own lines.
        firmwareTipStringBuilder.append("\n").append(upgradeInfoBean.desc).append("\n");
        return firmwareTipStringBuilder.toString()
    }

    fun getMultiFirmwaresUpgradingTip(
        context: Context,
        total: Int,
        upgradeInfoBeanList: List<UpgradeInfoBean>,
    ): String {
        val firmwareTipStringBuilder = StringBuilder()
        for (upgradeInfoBean in upgradeInfoBeanList) {
            // Only beans with status 1 or 2 add a tip; other beans or an empty list leave the
            // result as "".
            if (upgradeInfoBean.upgradeStatus == 1 || upgradeInfoBean.upgradeStatus == 2) {
                firmwareTipStringBuilder.append(
                    getSingleFirmwareUpgradingTip(
                        context,
                        total,
                        upgradeInfoBean
                    )
                )
            }
        }
        return firmwareTipStringBuilder.toString()
    }

    fun getFirmwaresUpgradeSpanStringBuilder(
        context: Context,
        total:Int,
        upgradeInfoBeanList: List<UpgradeInfoBean>
    ): SpannableStringBuilder {
        // i counts only the beans that pass the status filter. total == i marks the final block
        // only when total equals that count.
        var i=0
        val spanStringBuilder: SpannableStringBuilder =
            SpannableStringBuilder()
        for (upgradeInfoBean in upgradeInfoBeanList) {
            // This status set (1, 2, 13, 100, 14) is wider than the 1 or 2 used by
            // getMultiFirmwaresUpgradingTip.
            if (upgradeInfoBean.upgradeStatus == 1
                || upgradeInfoBean.upgradeStatus == 2
                || upgradeInfoBean.upgradeStatus == 13
                || upgradeInfoBean.upgradeStatus == 100
                || upgradeInfoBean.upgradeStatus == 14
            ) {

                i++
                // first: full firmware tip, second: its title (typeDesc line)
                val spannableStringBuilderPair: Pair<String, String> =
                    getFirmwareTipSpanStringPair(context, total == i, upgradeInfoBean)
                // spanStringBuilder控制加粗部分
                val start = spanStringBuilder.length
                spanStringBuilder.append(spannableStringBuilderPair.first)
                // Example: with start 0 and title "MCU\n", characters 0 to 4 are bolded, covering
                // only the title line of this block.
                val end = start + spannableStringBuilderPair.second.length
                val span = StyleSpan(Typeface.BOLD)
                // With EXCLUSIVE_INCLUSIVE, text inserted exactly at end would also be bold. Later
                // blocks are appended after the whole block, not at end, so they are not affected.
                spanStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        return spanStringBuilder
    }

    fun getReadyFirmwarePackagesTotalSize(versionList: List<UpgradeInfoBean>): String {
        // Beans with status 2 or 5 are not counted in the total.
        val upgradeTypeList = getTargetStatusFirmwares(
            versionList,
            1,
            13,
            100,
            14
        )
        upgradeTypeList.let {
            // An empty match returns "" instead of "0B".
            if (it.isNotEmpty()) {
                var fileSize = 0L
                for (ota in it) {
                    fileSize += ota.fileSize
                }
                // Example: 614400 + 614400 = 1228800 bytes, which is 1.171875 MiB and formats as
                // "1.17MB".
                return getFormatFileSize(fileSize)
            }
        }
        return ""
    }


    fun getTargetStatusFirmwares(versionList: List<UpgradeInfoBean>, vararg status: Int): List<UpgradeInfoBean> {
        // Keeps the input order and any duplicates; calling with no codes gives an empty list.
        val list = mutableListOf<UpgradeInfoBean>()
        versionList.forEach { vInfo ->
            if (status.contains(vInfo.upgradeStatus)) list += vInfo
        }
        return list
    }

    fun checkIfCanUpgrade(otaInfoList: List<UpgradeInfoBean>): Boolean {
        var canUpgrade = false
        // An empty list returns false, so true needs at least one bean.
        if (otaInfoList.isEmpty()) return canUpgrade
        for (bean in otaInfoList) {
            // The value is compared as text, so any canUpgrade whose text is not "false" counts as
            // upgradable; one "false" ends the loop with false.
            if (TextUtils.equals(bean.canUpgrade.toString(), "false")) {
                canUpgrade = false
                break
            }
            canUpgrade = true
        }
        return canUpgrade
    }

    fun getLatestVersionTips(
        otaInfoList: List<UpgradeInfoBean>,
        latestSecureVersion: String?=null
    ): String {
        val size = otaInfoList.size
        val versionTipStringBuilder = StringBuilder()
        // With several beans, each line reads "typeDesc: v<currentVersion>". Only the first bean's
        // line can carry the secure label, e.g. latestSecureVersion "2.0" and current "1.5" give
        // "typeDesc: v2.0(1.5)".
        if (size > 1) {
            for (bean in otaInfoList) {
                var version = bean.currentVersion
                if (otaInfoList.indexOf(bean) == 0) {
                    val secureVersion =
                        if (TextUtils.isEmpty(latestSecureVersion)) bean.currentVersion else "$latestSecureVersion($version)"
                    version = secureVersion
                }
                versionTipStringBuilder.append(bean.typeDesc).append(": v").append(version).append("\n")
            }
        } else if (size == 1) {
            val bean = otaInfoList[0]
            val secureVersion =
                if (TextUtils.isEmpty(latestSecureVersion)) bean.currentVersion else "$latestSecureVersion(${bean.currentVersion})"
            versionTipStringBuilder.append("V").append(secureVersion).append("\n")
        }
        return versionTipStringBuilder.toString()
    }

    fun hasNewVersion(otaInfoList: List<UpgradeInfoBean>?): Boolean {
        if (otaInfoList.isNullOrEmpty()) return false
        for (bean in otaInfoList) {
            val upgradeStatus = bean.upgradeStatus
            // Status codes 100 and 5 do not count as a new version here, unlike in
            // getFirmwareInfo.
            if (upgradeStatus == 1 || upgradeStatus == 2 || upgradeStatus == 13 || upgradeStatus == 14) return true
        }
        return false
    }

    fun isLowPowerDevType(otaInfoList: List<UpgradeInfoBean>): Boolean {
        // Only the first bean's devType is checked.
        return otaInfoList.isNotEmpty() && otaInfoList[0].devType == 1
    }

    fun getCantUpgradeReason(otaInfoList: List<UpgradeInfoBean>): String {
        for (bean in otaInfoList) {
            // Uses the same "false" text test as checkIfCanUpgrade, so when that returns false for
            // a non-empty list, this returns the first such bean's remind, or "" if remind is
            // null.
            if (TextUtils.equals(bean.canUpgrade.toString(), "false")) {
                return bean.remind ?: ""
            }
        }
        return ""
    }

    fun getErrorTipByCode(
        context: Context,
        devId: String,
        errorCode: String?,
        errorMsg: String?
    ): String {
        val failureTitle = context.getString(R.string.thing_device_upgrade_failure_title)
        // This default stays for codes 5004 and 5011 when errorMsg is null, and for 5015 unless
        // its message matches.
        var failureContent = context.getString(com.calverex.smart.base.R.string.equipment_network_error)
        // Looked up before the when, although only the else branch reads it.
        val bleMethod = DeviceUtils.obtainOtaMethod(devId)

        when (errorCode) {
            "5006" -> {
                failureContent = context.getString(R.string.ota_ble_device_disconnect_warning)
            }

            "5019" ->{
                failureContent = context.getString(R.string.ota_batch_upgrade_failure_reason)
            }

            "5005" ->{
                failureContent = context.getString(R.string.ota_wifi_signal_weak_tips)
            }

            "5012" -> {
                failureContent = if (DeviceUtils.isWifiBleDevice(devId)) {
                    context.getString(R.string.dualmode_equipment_network_error)
                } else {
                    context.getString(com.calverex.smart.base.R.string.equipment_network_error)
                }
            }

            "5004", "5011" -> {
                // Only a null errorMsg falls back; an empty message is used as is.
                failureContent = errorMsg ?: failureContent
            }

            "5015" -> {

                // Only the exact message "ZIGBEE_UPGRADE_ING_ALREADY" swaps in the sub-device
                // limit text.
                failureContent = if (!TextUtils.isEmpty(errorMsg) && TextUtils.equals(
                        "ZIGBEE_UPGRADE_ING_ALREADY",
                        errorMsg
                    )
                ) {
                    context.getString(R.string.thing_device_upgrade_sub_device_update_max)
                } else {
                    failureContent
                }
            }

            "5003" -> {
                failureContent =
                    context.getString(com.calverex.smart.base.R.string.bluetooth_firmware_downloadfailure)
            }

            "5010" -> {
                failureContent =
                    context.getString(com.calverex.smart.base.R.string.bluetooth_firmware_upgradefailure)
            }

            "5014" -> {
                failureContent =
                    context.getString(R.string.bluemesh_please_open_bluetooth)
            }

            "5013" -> {
                // A null or empty errorMsg gives "" here, not the default text.
                failureContent =
                    errorMsg.takeUnless { it.isNullOrEmpty() } ?: ""
            }

            "5002" -> {
                failureContent =
                    context.getString(R.string.thing_device_upgrade_ble_device_update_max)
            }
            "5020" -> {
                failureContent = context.getString(R.string.ble_multimode_ota_wifi_offline_tips)
            }
            "5021" -> {
                failureContent = context.getString(R.string.ble_singlepoint_ota_limit_tips)
            }

            else -> when {
                // Unknown or null codes get the Bluetooth failure text when the device's OTA
                // method is SingleBleMethod or BeaconMethod, and the generic failure text
                // otherwise.
                bleMethod == SingleBleMethod || bleMethod == BeaconMethod -> {
                    failureContent =
                        context.getString(com.calverex.smart.base.R.string.bluetooth_firmware_upgradefailure)
                }

                else -> {
                    failureContent =
                        context.getString(com.calverex.smart.base.R.string.firmware_upgrade_failure)
                }
            }
        }
        return failureContent
    }

    fun getWarningTip(context: Context,warningCode:String):String{
        var string=""
        // Only 5020 and 5021 produce text, the same strings getErrorTipByCode uses for them; any
        // other code gives "".
        when(warningCode){
            "5020" ->{
                string=context.getString(R.string.ble_multimode_ota_wifi_offline_tips)
            }
            "5021" ->{
                string=context.getString(R.string.ble_singlepoint_ota_limit_tips)
            }
        }
        return string
    }


    fun hasPending(list: List<UpgradeDevUIBean>): Boolean {
        // The empty check only returns early; the loop would also return false for an empty list.
        if (list.isEmpty()) return false
        for (bean in list) {
            if (bean.otaStatus == 13) {
                return true
            }
        }
        return false
    }

    fun isControllable(filterList: List<UpgradeInfoBean>): Boolean {
        for (bean in filterList) {
            // Beans with status 0 are ignored; one other bean with controlType 0 makes the list
            // uncontrollable, and an empty list counts as controllable.
            if (bean.upgradeStatus != 0 && bean.controlType == 0) return false
        }
        return true
    }

    fun isBleSupportedFirmware(type: Int): Boolean {
        // True for 1, 9 and 10 through 19; && binds tighter than ||, so the range test is grouped
        // as one condition.
        return if (type == 1 ||
            type == 9 ||
            type >= 10 && type < 20) {
            true
        }else false
    }
}
