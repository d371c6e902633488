/*
 * Tears down a device's UDP client while holding bleWriteMutex. It drops the device's listener and
 * every fileId and size entry that points at the device, then resets the active mode from UDP to
 * NONE.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import kotlinx.coroutines.sync.withLock

internal suspend fun FileTransfer.stopUdpModeBody(devId: String) {
    bleWriteMutex.withLock {
        val client = udpClientIds[devId]
        if (client != null) {
            ThingNetworkApi.destroyClient(client)
            udpClientIds.remove(devId)
            transferListeners.remove(devId)
            // filter builds a new map, so removing entries from udpFileDevIds inside the loop does
            // not disturb the key set being iterated.
            val filesToRemove = udpFileDevIds.filter { it.value == devId }.keys
            for (fileId in filesToRemove) {
                udpFileDevIds.remove(fileId)
                clientSeqs.remove(fileId)
            }
            L.i("ThingFileTransfer", "device $devId client: $client is stop")
        } else {
            L.w("ThingFileTransfer", "NOT found $devId client")
        }
        // The mode reset runs even when no client was found for the device.
        if (activeTransferMode == FileTransfer.ActiveTransferMode.UDP) {
            activeTransferMode = FileTransfer.ActiveTransferMode.NONE
        }
    }
}
