/*
 * Starts UDP file-transfer mode for one device while holding bleWriteMutex, so the mode check and
 * client setup run as one step for holders of that lock. If any transfer mode is active, only the
 * listener is told. Otherwise an old client for the device is destroyed, the directories are set
 * and a new client is created. A positive id is stored and switches the mode to UDP. Listener
 * calls are launched on Dispatchers.Main in callerScope rather than made inline.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// Listener notifications are launched as children of the calling coroutine's scope.
internal suspend fun FileTransfer.startUdpMode(
    callerScope: CoroutineScope,
    devId: String,
    udpConfig: UdpModeConfig,
    listener: UdpModeListener,
) {
    bleWriteMutex.withLock {
        if (activeTransferMode != FileTransfer.ActiveTransferMode.NONE) {
            L.e("ThingFileTransfer", "start UDP mode error, $activeTransferMode is running")
            callerScope.launch(Dispatchers.Main) { notifyUdpModeRunning(listener) }
            // The return leaves startUdpMode from inside withLock, which releases the mutex on the
            // way out.
            return
        }
        if (udpClientIds.containsKey(devId)) {
            L.w("ThingFileTransfer", "device $devId client is exists, destroy old client first")
            // The !! relies on the containsKey check just above, done under the same lock.
            ThingNetworkApi.destroyClient(udpClientIds[devId]!!)
            udpClientIds.remove(devId)
        }
        // The same fileDir is used for both directories and is also passed to createClient.
        ThingNetworkApi.setUdpFileDir(udpConfig.fileDir)
        ThingNetworkApi.setUploadDir(udpConfig.fileDir)
        val clientId = ThingNetworkApi.createClient(
            udpConfig.aesKey.toByteArray(),
            udpConfig.localUdpPort,
            udpConfig.remoteIpAddress,
            udpConfig.remoteUdpPort,
            udpConfig.fileDir,
            udpClientCallbackBridge,
            30,
        )
        // Any id of zero or below counts as failure. For example, -1 is passed to the listener,
        // and udpClientIds keeps no entry for devId.
        if (clientId > 0) {
            L.i("ThingFileTransfer", "$devId create client success: $clientId")
            udpClientIds[devId] = clientId
            activeTransferMode = FileTransfer.ActiveTransferMode.UDP
            callerScope.launch(Dispatchers.Main) { notifyUdpModeStarted(listener) }
        } else {
            L.e("ThingFileTransfer", "$devId create client error: $clientId")
            activeTransferMode = FileTransfer.ActiveTransferMode.NONE
            callerScope.launch(Dispatchers.Main) { notifyUdpModeCreateFailed(listener, clientId) }
        }
    }
}
