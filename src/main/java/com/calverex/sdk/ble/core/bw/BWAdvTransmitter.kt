/*
 * Sends one beacon advertisement per call. advertise has a lazily created BWDataFactory build the
 * frame from the MAC, command and optional payload, logs it as hex, and passes it to the shared
 * advertise manager. The callback only logs success and errors, and a null or empty frame is
 * dropped before sending.
 */
package com.calverex.sdk.ble.core.bw

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.sdk.bluetooth.BeaconAdvSender
import com.calverex.sdk.bluetooth.BleAdvManagerProvider
import com.calverex.sdk.bluetooth.BleAdvertiseManager
import com.calverex.sdk.bluetooth.ByteUtils2
import com.calverex.smart.android.common.utils.L

internal class BWAdvTransmitter: BeaconAdvSender {

    private val tag = "BeaconAdvTransmitter"

    private val bwDataFactoryDelegate = lazy { BWDataFactory() }

    val bwDataFactory by bwDataFactoryDelegate

    override fun advertise(mac: String, cmd: Int, data: ByteArray?, delay: Long) {
        L.d(tag, "[BEACON_ADV] advertise, mac:$mac, cmd:$cmd")

        val assembleData = bwDataFactory.buildAdvData(mac, cmd, data)
        CommonUtils.debugLog("assembleData : ", ByteUtils2.bytesToHexString(assembleData), tag)

        // The Long delay is narrowed with toInt, which keeps only the low 32 bits, so values above
        // Int.MAX_VALUE wrap.
        sendAdvData(assembleData, delay.toInt(), resultCallback)
    }

    private val resultCallback = object: BleAdvertiseManager.AdvResultCallback {
        override fun onSuccess() {
            L.d(tag, "[BEACON_ADV] BleAdvertiseManager.IResultCallback onSuccess")
        }

        override fun onFailure(str: String?) {

        }

        override fun onError(str: String?) {
            CommonUtils.debugLog("[BEACON_ADV] BleAdvertiseManager.IResultCallback onError ", str, tag)
        }
    }

    private fun sendAdvData(data: ByteArray?, delay: Int, callback: BleAdvertiseManager.AdvResultCallback) {
        // buildAdvData returns null whenever a step throws, so a failed build ends here and
        // nothing is sent.
        if (data.isNullOrEmpty()) return

        BleAdvManagerProvider.getManager().sendAdv(2, data, delay, callback)
    }
}
