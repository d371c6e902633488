/*
 * Pre-control adapter for BW-capable devices. supportPreCtrl accepts a scanned device only when
 * its flag passes SupportType.isSupportBW. flash, on, off, reverse and sendData all return -1 and
 * send nothing. wake is the only path that advertises, sending command 0x03 with no payload and
 * passing the timeout on as the send delay.
 */
package com.calverex.sdk.ble.core.prectrl

import com.calverex.sdk.ble.core.bw.BWAdvTransmitter
import com.calverex.sdk.ble.core.protocol.entity.SupportType
import com.calverex.sdk.bluetooth.BeaconAdvSender
import com.calverex.smart.android.ble.IThingBleBeaconPreCtrl
import com.calverex.smart.android.ble.api.ScanDeviceBean

internal class BleWifiAdvPreControl: IThingBleBeaconPreCtrl {

    private val bwAdvTransmitterDelegate = lazy { BWAdvTransmitter() }
    /**
     * Typed as BeaconAdvSender, so only advertise is reachable; the transmitter is created on the
     * first wake.
     */
    private val bwAdvTransmitter: BeaconAdvSender by bwAdvTransmitterDelegate

    override fun flash(bean: ScanDeviceBean?, times: Int, timeout: Long): Int {
        return -1
    }

    override fun off(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1
    }

    override fun on(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1
    }

    override fun reverse(bean: ScanDeviceBean?, timeout: Long): Int {
        return -1
    }

    override fun sendData(bean: ScanDeviceBean?, data: ByteArray?, timeout: Long): Int {
        return -1
    }

    override fun supportPreCtrl(bean: ScanDeviceBean?): Boolean {
        // A null bean is reported as unsupported instead of reaching the flag check.
        if (bean == null) return false

        return SupportType.isSupportBW(bean.flag)
    }

    fun wake(mac: String, timeout: Long) {
        bwAdvTransmitter.advertise(mac, 0x03, delay = timeout)
    }
}
