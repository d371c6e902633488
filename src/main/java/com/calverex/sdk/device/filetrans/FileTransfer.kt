/*
 * Runs file transfer between the app and one device at a time over three paths: BLE transparent
 * data for control commands, a local HTTP server with a UDP session for access-point transfers,
 * and a BLE data channel for uploading files. Request methods build a command with CommandBuilder,
 * store the caller's callback in a per-kind map keyed by device id, and then send it. Replies from
 * the BLE listener or the UDP packet listener go through FileTransferParser in dispatchCommand,
 * which routes them by command byte to a handler that removes and completes the matching callback.
 * BLE uploads form a queue: each file waits for a ready reply, then uploads, then the next file
 * starts until onFinish. currentDevId, baseDir, transferListener and the server flags are shared
 * by all calls, so each public call changes which device later events are reported for.
 */
package com.calverex.sdk.device.filetrans

import android.net.Network
import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.CommandBuilder
import com.calverex.sdk.device.NetworkHelper
import com.calverex.sdk.device.filetrans.FileTransferParser
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.ThingNetworkApi
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.android.device.callback.ProgressCallback
import com.calverex.smart.android.device.callback.SendUdpCallback
import com.calverex.smart.android.device.callback.UdpPackListener
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.device.filetrans.APInfo
import com.calverex.smart.sdk.device.filetrans.ApModeConfig
import com.calverex.smart.sdk.device.filetrans.CmdChannel
import com.calverex.smart.sdk.device.filetrans.DeviceCapabilities
import com.calverex.smart.sdk.device.filetrans.FileInfoModel
import com.calverex.smart.sdk.device.filetrans.FileRequest
import com.calverex.smart.sdk.device.filetrans.FileResponse
import com.calverex.smart.sdk.device.filetrans.FileServerListener
import com.calverex.smart.sdk.device.filetrans.FileStatusInfo
import com.calverex.smart.sdk.device.filetrans.FileTransferListener
import com.calverex.smart.sdk.device.filetrans.IFileTransfer
import com.calverex.smart.sdk.device.filetrans.ReqType
import com.calverex.smart.sdk.device.filetrans.Status
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig
import com.calverex.smart.sdk.device.filetrans.UdpModeListener
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.ArrayDeque
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 *  功能:传输协议封装
 */
object FileTransfer : IFileTransfer {

    enum class ActiveTransferMode {
        NONE,
        AP,
        UDP
    }

    const val TAG = "ThingFileTransfer"
    /**
     * Used as both error code and message when a reply's data is not a list of the expected
     * element type; the file list handler pairs it with a shorter message.
     */
    const val ERROR_DATA_PARSE = "data parse error"

    /**
     * Timeouts in milliseconds. sendTimeoutMs is the value every BLE publish in this object passes
     * to publishTransparentDataAsync, so a send that gets no outcome fails after 6,000 ms.
     */
    const val serverTimeoutMs = 10_000L
    const val waitTimeoutMs = 8_000L
    const val sendTimeoutMs = 6_000L
    const val ackTimeoutMs = 6_000L
    const val readTimeoutMs = 8_000L
    const val udpTimeoutMs = 6_000L

    // 开启HTTP服务的回调
    private var fileServerListener: FileServerListener? = null

    // FileModel的基础路径
    private var baseDir: File? = null

    // 当前设备id
    private lateinit var currentDevId: String

    // AP模式配置
    private var apModeConfig: ApModeConfig? = null

    // 服务状态
    private var serverRunning = false

    // 文件传输回调
    private var transferListener: FileTransferListener? = null

    // UDP client id
    private var udpClientId = -1L

    // 传输状态
    private var transferState: Int = 0

    /**
     * Set to UDP by startUdpMode and back to NONE by stopUdpMode; both writes happen inside
     * launched coroutines, not during the call itself.
     */
    private var activeTransferMode: ActiveTransferMode = ActiveTransferMode.NONE

    private val bleWriteMutex = Mutex()

    /**
     * -1 means there is no UDP session. startHttpServer stores the id returned by initUdpSession,
     * closeTransport destroys the session and resets the value to -1, and sendByUdp plus the AP
     * branch of sendDeviceFiles send through whatever id is stored.
     */
    private var udpSessionId = -1L

    // 设备对应的UDP client
    private val udpClientIds = ConcurrentHashMap<String, Long>()

    // 回调接口
    private val transferListeners = ConcurrentHashMap<String, FileTransferListener>()

    // UDP 传输队列
    private val udpFileQueues = ConcurrentHashMap<String, ArrayDeque<FileInfoModel>>()

    // 文件id对应的设备id
    private val udpFileDevIds = ConcurrentHashMap<String, String>()

    private val clientSeqs = ConcurrentHashMap<String, Long>()

    /**
     * Background work runs on the IO dispatcher. Reply dispatch and BLE error callbacks switch to
     * Main with launch(Dispatchers.Main), so result callbacks from those paths arrive on the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Callback mapping
     */
    private val devCapabilityMutex = Mutex()
    private val fileListMutex = Mutex()
    private val apInfoMutex = Mutex()
    private val transferReadyMutex = Mutex()
    private val deleteMutex = Mutex()
    private val cancelMutex = Mutex()

    /**
     * Pending result callbacks, one per device id for each request kind. These are plain maps
     * touched from coroutines, so each one is read and written only through registerCallback and
     * removeCallback under the mutex of the same kind.
     */
    private val capabilityCallbacks =
        mutableMapOf<String, IThingResultCallback<DeviceCapabilities>>()
    private val fileListCallbacks =
        mutableMapOf<String, IThingResultCallback<List<FileInfoModel>>>()
    private val apInfoCallbacks =
        mutableMapOf<String, IThingResultCallback<APInfo>>()
    private val transferReadyCallbacks =
        mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val deleteCallbacks =
        mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()
    private val cancelCallbacks =
        mutableMapOf<String, IThingResultCallback<List<FileResponse>>>()

    // 协程超时处理
    private val timeoutJobs = mutableMapOf<String, Job>()

    /**
     * Receives every BLE reply and hands it to dispatchCommand on Main. It only receives replies
     * after initBLEChannel registers it and stops after destroyBLEChannel, so BLE requests sent
     * outside that window get no reply and can only end by timeout.
     */
    private val bleResponseListener = OnBleToDeviceListener { devId, data ->
        scope.launch(Dispatchers.Main) {
            dispatchCommand(data.byteData, devId)
        }
    }

    private val pendingSeqs = ConcurrentHashMap<String, Long>()

    private val udpClientBridge = UdpClientCallbackBridge()

    /**
     * Filled only by handleFileListResponse and keyed by file name. progressCallback looks HTTP
     * transfer events up here, so events for names missing from the last file list are logged and
     * dropped.
     */
    private val fileInfoByName: MutableMap<String, FileInfoModel> = mutableMapOf()

    // BLE 发送文件
    private var pendingFiles = ArrayDeque<FileInfoModel>()

    // UDP callback, used for receiving UDP data packets.
    private val udpPackListener = object : UdpPackListener {
        // Every non-null packet is treated as coming from currentDevId, because no device id is
        // taken from the packet. The isInitialized check drops packets that arrive before any
        // public call has set a device id, which would otherwise throw on the lateinit read.
        override fun onDataReceived(
            seq: Long,
            type: Int,
            data: ByteArray?,
            fromIp: String?,
            fromPort: Int
        ) {
            L.d(
                TAG,
                "onDataReceived: seq:$seq, type:$type, data:$data, fromIp:$fromIp, fromPort:$fromPort"
            )
            if (data == null) {
                L.e(TAG, "onDataReceived: data is null")
                return
            }
            if (!::currentDevId.isInitialized) {
                L.w(TAG, "onDataReceived: no current device id")
                return
            }
            // Parsing and callback routing run on Main, the same thread used for BLE replies, so
            // both reply sources reach the handlers the same way.
            scope.launch(Dispatchers.Main) {
                dispatchCommand(data, currentDevId)
            }
        }

        // Session errors are only logged; no pending callback is failed here.
        override fun onError(seq: Long, errorCode: Int, message: String?) {
            L.w(TAG, " udp session error: seq:$seq, errorCode:$errorCode, message:$message")
        }
    }

    // 文件传输进度回调
    private val progressCallback = object : ProgressCallback() {
        // State shared across the events of one HTTP transfer. onStart resets lastSize and records
        // fileSize, onProgress updates lastSize and lastProgress, and onEnd reports the last
        // recorded values when a transfer fails. A new onStart replaces the state of any earlier
        // transfer.
        private var lastSize = 0L
        private var lastProgress = 0
        private var fileSize = 0L
        private var reqType: ReqType = ReqType.PUT
        override fun onStart(reqType: Int, fileName: String?, size: Long) {
            // The native request type is mapped as 0 to GET and any other value to PUT, and the
            // result is kept for the later progress and end events of the same transfer.
            this.reqType = if (reqType == 0) ReqType.GET else ReqType.PUT
            L.i(
                TAG,
                "onStart: reqType:$reqType, fileName:$fileName"
            )
            if (fileName == null) {
                L.e(TAG, "onStart: fileName is null")
                return
            }
            // Without a matching entry from the last file list, no Begin event is sent and the
            // counters are not reset.
            val fileInfoModel = fileInfoByName[fileName]
            if (fileInfoModel == null) {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }
            lastSize = 0
            fileSize = size
            val fileStatusInfo = FileStatusInfo()
            fileStatusInfo.fileId = fileInfoModel.fileId
            fileStatusInfo.fileType = fileInfoModel.fileType
            fileStatusInfo.filePath = fileName
            fileStatusInfo.fileSize = size.toInt()
            fileStatusInfo.setReqType(this.reqType)
            fileStatusInfo.status = Status.Begin
            transferListener?.onFileTransfer(currentDevId, fileStatusInfo)
        }

        override fun onEnd(reqType: Int, fileName: String?, status: Int) {
            L.i(
                TAG,
                "onEnd: reqType:$reqType, fileName:$fileName, status:$status"
            )
            if (fileName == null) {
                L.e(TAG, "onStart: fileName is null")
                return
            }
            val fileInfoModel = fileInfoByName[fileName]
            if (fileInfoModel == null) {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }
            val fileStatusInfo = FileStatusInfo()
            fileStatusInfo.fileId = fileInfoModel.fileId
            fileStatusInfo.fileType = fileInfoModel.fileType
            val reqType1 = this.reqType
            fileStatusInfo.reqType = reqType1
            // Status 0 becomes Success with progress 100 and currentSize equal to fileSize. Any
            // other status becomes Failure carrying the last progress and byte count seen, for
            // example 40 and 4096 if the last progress event reported those values.
            val status1: Status = if (status == 0) Status.Success else Status.Failure
            fileStatusInfo.status = status1
            fileStatusInfo.filePath = fileName
            fileStatusInfo.fileSize = fileSize.toInt()
            if (status == 0) {
                fileStatusInfo.progress = 100
                fileStatusInfo.currentSize = fileSize.toInt()
            } else {
                fileStatusInfo.progress = lastProgress
                fileStatusInfo.currentSize = lastSize.toInt()
            }
            transferListener?.onFileTransfer(currentDevId, fileStatusInfo)
        }

        override fun onProgress(
            fileName: String?,
            progress: Int,
            doneSize: Long,
            totalSize: Long
        ) {
            L.d(
                TAG,
                "onProgress: fileName:$fileName, progress:$progress"
            )
            val fileInfoModel = fileInfoByName[fileName]
            if (fileInfoModel == null) {
                L.e(TAG, "onStart: fileInfoModel is null")
                return
            }
            // Speed is the number of bytes since the previous event. For example, with lastSize
            // 4096 and doneSize 10240 it is 6144. A negative doneSize gives 0, and the value is
            // still stored as the new lastSize.
            val size = (if (doneSize >= 0) doneSize - this.lastSize else 0).toInt()
            this.lastSize = doneSize
            this.lastProgress = progress
            val fileStatusInfo = FileStatusInfo()
            fileStatusInfo.setReqType(this.reqType)
            fileStatusInfo.status = Status.Working
            fileStatusInfo.fileSize = totalSize.toInt()
            fileStatusInfo.currentSize = doneSize.toInt()
            fileStatusInfo.progress = progress
            fileStatusInfo.fileId = fileInfoModel.fileId
            fileStatusInfo.fileType = fileInfoModel.fileType
            fileStatusInfo.speed = size
            // The reported path is baseDir joined with the file name when a base directory was set
            // by sendDeviceFiles; otherwise it is the bare name passed in by the native layer.
            val path = if (baseDir == null) fileName else
                "${baseDir?.absolutePath}${File.separator}$fileName"
            fileStatusInfo.filePath = path
            transferListener?.onFileTransfer(currentDevId, fileStatusInfo)
        }
    }

    /**
     * Wraps the callback-based BLE publish as a suspending call that returns a Result. A timer
     * coroutine fails the call after timeoutMs. PublishDataCallback receives the continuation and
     * the timer job, so the outcome comes from that callback, from the timer, or from
     * cancellation. When getBleManager returns null, nothing is sent and only the timer can finish
     * the call.
     */
    private suspend fun publishTransparentDataAsync(
        devId: String,
        data: ByteArray,
        timeoutMs: Long,
        needRegister: Boolean = true,
        isNeedResponse: Boolean = true
    ): Result<Unit> = suspendCancellableCoroutine { cont ->
        val timeoutJob = scope.launch {
            delay(timeoutMs)
            // Skips the resume when the continuation has already completed or been cancelled,
            // because resuming it a second time is not allowed.
            if (!cont.isActive) return@launch
            L.e(TAG, "发送超时，devId=$devId，during=${timeoutMs}ms")
            cont.resume(Result.failure(IllegalStateException("Transaction timed out")))
        }

        // needRegister is passed to the BLE manager and isNeedResponse to the callback. Both
        // default to true, and every caller in this object keeps both defaults.
        val callback = PublishDataCallback(devId, isNeedResponse, timeoutJob, cont)

        // 取消并清理
        cont.invokeOnCancellation { cause ->
            timeoutJob.cancel()
            // The timer is cancelled on cancellation so that it cannot try to resume the call
            // later.
            L.e(
                TAG,
                "发送被取消 devId=$devId cause=${cause?.message}"
            )
        }

        // 发送
        getBleManager()?.publishTransparentData(devId, data, needRegister, callback)
    }

    /**
     * Starts the HTTP server and UDP session from apModeConfig, so startFileServer, which stores
     * that config, must run first; without it the call only logs and notifies nobody. It reports
     * through callback.onStart: false on any thrown error or a negative server result, and true
     * otherwise. The listener is kept for the stop notification only on success.
     */
    fun startHttpServer(callback: FileServerListener?) {
        if (apModeConfig == null) {
            L.e(TAG, "apModeConfig is null")
            return
        }
        if (baseDir != null) {
            // The upload directory is set before the server starts so that incoming files land
            // under the same baseDir that progress paths are built from.
            ThingNetworkApi.setUploadDir(baseDir!!.absolutePath)
        } else {
            L.w(TAG, "baseDir is null")
        }

        val startServerResult: Long
        try {
            // A running server or a leftover UDP session is torn down first, so a restart does not
            // leave the previous session open.
            if (serverRunning || udpSessionId != -1L) {
                closeTransport()
            }

            // progressCallback is registered here, so HTTP transfers report Begin, Working and end
            // events through transferListener.
            startServerResult = ThingNetworkApi.startServer(
                apModeConfig?.pskKey, apModeConfig?.pskId, apModeConfig!!.httpPort,
                apModeConfig!!.httpServerTimeout, progressCallback
            )

            // The UDP session talks to the device's remote IP and port using the configured secure
            // key, encoded with Kotlin's default UTF-8 toByteArray. Its id is what sendByUdp later
            // sends on.
            udpSessionId = ThingNetworkApi.initUdpSession(
                apModeConfig!!.localUdpPort, apModeConfig!!.udpSecureKey.toByteArray(),
                apModeConfig!!.remoteIpAddress,
                apModeConfig!!.remoteUdpPort, udpPackListener
            )
            // The socket of the new session is bound to the Android Network chosen for the remote
            // IP address, so its packets go out on that network. The binder is initialised first
            // with the handle resolver that this binding relies on.
            val udpSock = ThingNetworkApi.getUdpSock(udpSessionId)
            L.i(TAG, "udpSock: $udpSock")

            ThingNetworkBinder.getInstance()
                .init({ handle -> findNetworkByHandle(handle) }, NetworkBindCallback())

            //绑定网络
            val application = ThingSmartSdk.getApplication()
            val network = NetworkHelper.findNetworkId(application, apModeConfig!!.remoteIpAddress)
            ThingNetworkBinder.getInstance().bindNetwork(network, udpSock)

            L.i(
                TAG,
                "init http server result : " + startServerResult + ", udp sessionId : " + udpSessionId
            )
        } catch (e: Throwable) {
            L.i(TAG, "init http server failed result : " + e.message)
            callback?.onStart(false, "init http server failed: ${e.message}")
            return
        }

        // A non-negative server result counts as success; only then is serverRunning set, which
        // the UDP-based commands check before they send.
        if (startServerResult >= 0) {
            serverRunning = true
            L.i(TAG, "init http server success")
            callback?.onStart(true, null)
            fileServerListener = callback
        } else {
            L.e(TAG, "init http server failed: $startServerResult")
            callback?.onStart(false, "init http server failed: $startServerResult")
        }
    }

    /**
     * Runs through the stop-server listener set in startFileServer. It notifies once and clears
     * the listener, so later stops notify nobody. serverRunning is reset here.
     */
    private fun stopHttpServer() {
        L.i(TAG, "http server stop")
        serverRunning = false
        fileServerListener?.onStopped()
        fileServerListener = null
    }

    /**
     * Stores callback under key while holding mutex. A second registration for the same device
     * replaces the first one, so only the latest caller of a request kind gets the reply.
     */
    private suspend fun <K, V> registerCallback(
        map: MutableMap<K, V>,
        mutex: Mutex,
        key: K,
        callback: V
    ) {
        mutex.withLock {
            map[key] = callback
            L.d(TAG, "Registered callback for key $key")
        }
    }

    /**
     * Removes and returns the callback under the mutex, or null if none is stored. Callers use the
     * null result so that a reply and an error path do not both complete the same callback.
     */
    private suspend fun <K, V> removeCallback(
        map: MutableMap<K, V>,
        mutex: Mutex,
        key: K
    ): V? {
        return mutex.withLock {
            map.remove(key)
        }
    }

    /**
     * Resolver passed to ThingNetworkBinder.init in startHttpServer. It turns a native handle into
     * an Android Network using the application context.
     */
    private fun findNetworkByHandle(handle: Long): Network? {
        return ThingNetworkBinder.findNetworkByHandle(ThingSmartSdk.getApplication(), handle)
    }

    // 关闭设备AP和UDP连接
    override fun closeDeviceAp(
        devId: String,
        cmdChannel: CmdChannel,
        resultCallback: IThingResultCallback<APInfo>
    ) {
        // BLE is refused with an error before anything else. For other channels it clears the
        // device's UDP-mode state and sends the close command over the UDP session.
        currentDevId = devId
        L.i(TAG, "closeDeviceAp: devId:$devId")
        val cmd = CommandBuilder.buildCloseApCommand(cmdChannel == CmdChannel.BLE)
        // 蓝牙通道不支持关闭AP
        if (cmdChannel == CmdChannel.BLE) {
            L.e(TAG, "closeTransport: NOT SUPPORT")
            resultCallback.onError("16012", "NOT SUPPORT")
            return
        }

        // 关闭UDP模式
        stopUdpMode(devId)
        L.i(TAG, "closeDeviceAp: stop UDP mode for device $devId")

        // The UDP-mode state was already cleared above, so a device's UDP entries are dropped even
        // when this check fails and an error is returned.
        if (!serverRunning) {
            L.w(TAG, "http server not init")
            resultCallback.onError("16014", "Not init server")
            return
        }

        // The send outcome is only logged, and success is reported on the next line without
        // waiting for it or for any device reply.
        sendByUdp(cmd) { seq, errorCode ->
            scope.launch(Dispatchers.Main) {
                L.i(TAG, "closeDeviceAp: seq:$seq, errorCode:$errorCode")
            }
        }
        resultCallback.onSuccess(APInfo(true, "", 1))
    }

    // 注册蓝牙监听
    private fun registerBleListener() {
        L.i(TAG, "Registering BLE response listener")
        getBleManager()?.registerBleRespListener(bleResponseListener)
    }

    /**
     * Over BLE, the callback waits for a delete reply (0x14) that arrives through dispatchCommand.
     * Over other channels, the command goes out on the UDP session, which requires a running
     * server, and the same callback map receives the reply.
     */
    override fun deleteDeviceFile(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        L.i(
            TAG, "deleteDeviceFile: " +
                    "devId:" + devId + ", " +
                    "cmdChannel:" + cmdChannel + ", " +
                    "deleteInfoList:" + deleteInfoList
        )
        currentDevId = devId
        val cmd = CommandBuilder.buildDeleteCommand(cmdChannel == CmdChannel.BLE, deleteInfoList)
        // 蓝牙通道直接透传
        if (cmdChannel == CmdChannel.BLE) {
            // Registration and publish run in the same coroutine so the callback is in the map
            // before the device can reply. A failed or timed-out send removes it and reports code
            // 16011.
            scope.launch {
                registerCallback(deleteCallbacks, deleteMutex, devId, resultCallback)
                publishTransparentDataAsync(devId, cmd, sendTimeoutMs).onFailure { error ->
                    handleBleError(
                        devId, "16011", error.message ?: "send failed",
                        deleteMutex, deleteCallbacks, resultCallback
                    )
                }
            }
            return
        }

        if (!serverRunning) {
            L.w(TAG, "http server not init")
            resultCallback.onError("16014", "Not init server")
            return
        }
        scope.launch { registerCallback(deleteCallbacks, deleteMutex, devId, resultCallback) }
        sendByUdp(cmd) { seq, errorCode ->
            L.w(TAG, "send deleteDeviceFile error: seq:$seq, errorCode:$errorCode")
            // A non-zero errorCode from the UDP send removes the pending callback and fails it.
            // Errorcode 0 only logs, and the result then waits for the device's reply.
            if (errorCode != 0) {
                scope.launch { removeCallback(deleteCallbacks, deleteMutex, devId) }
                resultCallback.onError("16011", "errorCode: $errorCode")
            } else {
                L.i(TAG, "send deleteDeviceFile cmd success: seq:$seq")
            }
        }
    }

    /**
     * Destroy BLE channel
     */
    override fun destroyBLEChannel() {
        // Removes the listener registered by initBLEChannel. After this, BLE replies no longer
        // reach dispatchCommand.
        getBleManager()?.unRegisterBleRespListener(bleResponseListener)
    }

    /**
     * Get device file list.
     */
    override fun getDeviceFilesList(
        devId: String,
        fileRequest: FileRequest,
        resultCallback: IThingResultCallback<List<FileInfoModel>>
    ) {
        // This request always travels over BLE. The reply (0x02) completes the callback and also
        // rebuilds fileInfoByName, which HTTP progress events depend on.
        L.i(TAG, "Getting device files list for device $devId")
        currentDevId = devId
        val getFilesListCommand = CommandBuilder.buildFileListCommand(fileRequest)
        scope.launch {
            registerCallback(fileListCallbacks, fileListMutex, devId, resultCallback)
            publishTransparentDataAsync(devId, getFilesListCommand, sendTimeoutMs).onFailure { error ->
                handleBleError(
                    devId, "16012", error.message ?: "send failed",
                    fileListMutex, fileListCallbacks, resultCallback
                )
            }
        }
    }

    /**
     * Initialize BLE channel
     */
    override fun initBLEChannel() {
        // Must be called before the BLE-based requests, because their replies only arrive through
        // bleResponseListener.
        registerBleListener()
    }

    // 开启设备AP
    override fun openDeviceAP(devId: String, resultCallback: IThingResultCallback<APInfo>) {
        // Sent over BLE. The reply (0x11) is cast to APInfo and passed to the callback; if the
        // cast fails, the callback gets null.
        currentDevId = devId
        val command = CommandBuilder.buildOpenApCommand()
        scope.launch {
            registerCallback(apInfoCallbacks, apInfoMutex, devId, resultCallback)
            publishTransparentDataAsync(devId, command, sendTimeoutMs).onFailure { error ->
                handleBleError(
                    devId, "16012", error.message ?: "send failed",
                    apInfoMutex, apInfoCallbacks, resultCallback
                )
            }
        }
    }

    /**
     * Sent over BLE. The reply (0x10) is cast to DeviceCapabilities and passed to the callback; if
     * the cast fails, the callback gets null.
     */
    override fun queryDeviceAbilities(
        devId: String,
        resultCallback: IThingResultCallback<DeviceCapabilities>
    ) {
        L.i(TAG, "queryDeviceAbilities: $devId")
        currentDevId = devId
        val cmdData = CommandBuilder.buildAbilitiesCommand()
        scope.launch {
            registerCallback(capabilityCallbacks, devCapabilityMutex, devId, resultCallback)
            publishTransparentDataAsync(devId, cmdData, sendTimeoutMs).onFailure { error ->
                handleBleError(
                    devId, "16012", error.message ?: "send failed",
                    devCapabilityMutex, capabilityCallbacks, resultCallback
                )
            }
        }
    }

    // 获取蓝牙管理器
    private fun getBleManager(): IThingBleManager? {
        // Returns null when either the BLE plugin or its manager is unavailable. Callers use a
        // safe call, so nothing is sent in that case.
        return PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)?.thingBleManager
    }

    /**
     * Sends a stop command for upload type 1 on the BLE data channel for currentDevId, with no
     * listener, so any result is not observed. A missing plugin or manager only logs.
     */
    private fun stopBleFileUpload() {
        val plugin = PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)
        if (plugin == null) {
            L.e(TAG, "[bleFileUpload] iThingBlePlugin is NULL")
            return
        }
        val bleManager = plugin.thingBleManager
        if (bleManager == null) {
            L.e(TAG, "[bleFileUpload] bleManager is NULL")
            return
        }
        // Uses the same keys as startBleFileUpload; only command differs and filePath is empty.
        val options = mapOf("devId" to currentDevId, "command" to "stop", "type" to 1, "filePath" to "")
        bleManager.postDataChannel(options, null)
        L.i(TAG, "stopBleFileUpload: stop ble file upload")
    }

    // 发送文件
    override fun sendDeviceFiles(
        devId: String,
        reqType: ReqType,
        baseDir: File,
        files: List<FileInfoModel>,
        cmdChannel: CmdChannel,
        fileTransferListener: FileTransferListener
    ) {
        // Stores the device, base directory and listener for later events, then chooses the path
        // by channel. UDP starts UDP mode with a config built from the device and the AP config,
        // AP sends a file info command on the UDP session, and BLE starts the sequential upload
        // queue.
        currentDevId = devId
        // The base directory is updated for every channel before dispatch. HTTP progress paths and
        // BLE upload paths are both built from it.
        FileTransfer.baseDir = baseDir
        transferListener = fileTransferListener
        when (cmdChannel) {
            // 通过UDP模式接收文件
            CmdChannel.UDP -> {
                var devInfoBean = getDeviceBean(currentDevId)
                // Missing values fall back to empty strings or port 0 instead of aborting. For
                // example, a device without a cached bean gets an empty localKey.
                var localKey = devInfoBean?.localKey ?: ""
                var remoteIpAddress = apModeConfig?.remoteIpAddress ?: ""
                var remotePort = apModeConfig?.fileRemotePort ?: 0
                var localPort = apModeConfig?.fileLocalPort ?: 0
                var fileDir = baseDir.absolutePath ?: ""
                val udpModeConfig = UdpModeConfig(localKey, remoteIpAddress, remotePort, localPort, fileDir)
                L.i(TAG, "localKey: *** , remoteIp: ${apModeConfig?.remoteIpAddress}, " +
                        "remotePort: ${apModeConfig?.fileRemotePort}, localPort: ${apModeConfig?.fileLocalPort}, " +
                        "fileDir: ${baseDir.absolutePath}")
                startUdpMode(currentDevId, udpModeConfig, UdpModeCallback(fileTransferListener, devId, files))
            }
            CmdChannel.AP -> {
                L.i(TAG, "send by AP")
                // Sent only when the server is running and udpSessionId is set. Otherwise the call
                // returns without notifying the listener.
                if (serverRunning && udpSessionId != -1L) {
                    // The second argument is false here, matching the form used elsewhere when
                    // cmdChannel is not BLE.
                    val cmdBytes = CommandBuilder.buildFileInfoCommand(
                        reqType,
                        false,
                        files
                    )
                    sendByUdp(cmdBytes) { _, _ -> }
                }
            }

            // 上传文件列表给设备
            CmdChannel.BLE -> {
                L.i(TAG, "send by BLE")
                // Files go one at a time through the ready handshake and data-channel upload, and
                // onFinish follows the last one.
                sendBleFiles(files)
            }

            else -> {
                L.e(TAG, "unSupport: $cmdChannel")
            }
        }
    }

    // 开启http服务
    @Synchronized
    override fun startFileServer(
        apConfig: ApModeConfig,
        resultCallback: FileServerListener
    ) {
        // Stores the config before starting, because startHttpServer reads it. The native stop
        // event is routed to stopHttpServer so that the listener hears onStopped once.
        // @Synchronized serialises this method with stopFileServer.
        apModeConfig = apConfig

        ThingNetworkApi.setStopServerListener { stopHttpServer() }
        fileServerListener = resultCallback
        startHttpServer(fileServerListener)
    }

    // 关闭http服务
    @Synchronized
    override fun stopFileServer() {
        // Destroys the UDP session and stops the server through closeTransport. fileServerListener
        // is not notified here; only the native stop event calls stopHttpServer.
        closeTransport()
    }

    // 终止文件发送
    override fun stopTransportFiles(
        devId: String,
        cmdChannel: CmdChannel,
        deleteInfoList: List<FileInfoModel>,
        resultCallback: IThingResultCallback<List<FileResponse>>
    ) {
        // BLE stops the data-channel upload and then sends the stop command, whose reply (0x15)
        // completes the callback. AP and LAN send the stop command on the UDP session. UDP cancels
        // the downloads locally and reports at once without a device reply.
        currentDevId = devId
        val stopCmd = CommandBuilder.buildStopCommand(cmdChannel == CmdChannel.BLE, deleteInfoList)

        when (cmdChannel) {
            CmdChannel.BLE -> {
                // The local data-channel upload is told to stop before the stop command is
                // published. Neither step waits for the other to finish.
                stopBleFileUpload()
                scope.launch {
                    registerCallback(cancelCallbacks, cancelMutex, devId, resultCallback)
                    publishTransparentDataAsync(devId, stopCmd, sendTimeoutMs).onFailure { error ->
                        handleBleError(
                            devId, "16012", error.message ?: "send failed",
                            cancelMutex, cancelCallbacks, resultCallback
                        )
                    }
                }
            }
            // Same rules as the UDP path of deleteDeviceFile: a running server is required, and a
            // non-zero send errorCode removes and fails the pending cancel callback.
            CmdChannel.AP, CmdChannel.LAN -> {
                if (!serverRunning) {
                    L.w(TAG, "http server not init")
                    resultCallback.onError("16014", "Not init server")
                    return
                }
                scope.launch { registerCallback(cancelCallbacks, cancelMutex, devId, resultCallback) }
                sendByUdp(stopCmd) { seq, errorCode ->
                    L.w(TAG, "send stopTransportFiles error: seq:$seq, errorCode:$errorCode")
                    if (errorCode != 0) {
                        scope.launch { removeCallback(cancelCallbacks, cancelMutex, devId) }
                        resultCallback.onError("16012", "errorCode: $errorCode")
                    } else {
                        L.i(TAG, "send stopTransportFiles success: seq:$seq")
                    }
                }
            }
            CmdChannel.UDP -> {
                L.i(TAG, "stop $devId trans UDP file")
                // The UDP client id exists only while UDP mode is registered for this device.
                // stopUdpMode removes it, after which this branch returns an error.
                val udpClientId = udpClientIds[devId]
                if (udpClientId == null) {
                    L.w(
                        TAG,
                        "stop error $devId, client is null"
                    )
                    resultCallback.onError("16014", "UDP mode NOT start")
                    return
                }
                val result: MutableList<FileResponse> = ArrayList()
                for (fileInfo in deleteInfoList) {
                    L.d(TAG, "stopping UDP " + fileInfo.fileId)
                    // Each requested file is cancelled on the client by fileId. A FileResponse
                    // with status byte 0 is reported for each one whether or not a download was
                    // running, for example two entries for two files.
                    ThingNetworkApi.cancelDownload(udpClientId, fileInfo.fileId)
                    result.add(
                        FileResponse(fileInfo.fileType, fileInfo.fileId, 0.toByte())
                    )
                }
                resultCallback.onSuccess(result)
            }

            else -> {
            }
        }
    }

    /**
     * Either part may already be closed, and each is checked on its own, so calling this twice is
     * harmless. serverRunning is cleared here without notifying fileServerListener.
     */
    private fun closeTransport() {
        if (udpSessionId == -1L) {
            L.w(TAG, "closeTransport: udp session not init")
        } else {
            ThingNetworkApi.destroyUdpSession(udpSessionId)
            udpSessionId = -1L
        }

        // serverRunning is cleared only after stopServer, so the UDP commands stop accepting sends
        // from now on.
        if (serverRunning) {
            ThingNetworkApi.stopServer()
            serverRunning = false
        }
        L.i(TAG, "stop file server.")
    }

    /**
     * 启动UDP模式
     */
    @Synchronized
    private fun startUdpMode(devId: String, config: UdpModeConfig, listener: UdpModeListener) {
        // Logs the config and marks UDP as the active mode from a launched coroutine. The flag is
        // therefore set after this call returns.
        L.i(TAG, "start open $devId UDP mode, config: $config")
        scope.launch {
            activeTransferMode = ActiveTransferMode.UDP
        }
    }

    /**
     * 停止指定设备的UDP模式
     */
    @Synchronized
    fun stopUdpMode(devId: String) {
        // The removals run in a coroutine on the IO scope, after the call returns. A
        // processNextUdpFile that runs in between can still see the old queue and client.
        L.i(TAG, "stop $devId UDP mode")
        scope.launch {
            udpClientIds.remove(devId)
            udpFileQueues.remove(devId)
            transferListeners.remove(devId)
            activeTransferMode = ActiveTransferMode.NONE
        }
    }

    /**
     * 处理设备UDP传输队列中的下一个文件
     */
    private fun processNextUdpFile(devId: String) {
        // Takes one file from the device's queue per call. With no UDP client it fails every
        // queued file with error -1 and drops the queue. Otherwise it starts downloading the head
        // file. An empty or missing queue ends the batch with onFinish and clears the UDP-mode
        // state.
        val queue = udpFileQueues[devId]
        if (queue != null && queue.isNotEmpty()) {
            val clientId = udpClientIds[devId]
            if (clientId == null) {
                L.w(TAG, "Cannot process next UDP file, client for $devId is not available.")
                val listener = transferListeners[devId]
                for (fileInfo in queue) {
                    listener?.onFileTransfer(devId, FileStatusInfo().apply {
                        status = Status.Failure
                        fileId = fileInfo.fileId
                        reqType = ReqType.GET
                        this.error = com.calverex.smart.sdk.device.filetrans.Error(-1, "UDP client not available.")
                    })
                }
                udpFileQueues.remove(devId)
                return
            }
            // The fileId is recorded against the device before the download starts, so later
            // events carrying only a fileId can be traced back to the device. The id is sent to
            // the client as UTF-8 bytes.
            val fileInfo = queue.removeFirst()
            L.i(TAG, "Processing next UDP file for device $devId: ${fileInfo.fileId}")
            udpFileDevIds[fileInfo.fileId] = devId
            val bytes = fileInfo.fileId.toByteArray(StandardCharsets.UTF_8)
            ThingNetworkApi.downloadFile(clientId, fileInfo.fileType, bytes)
            return
        }
        L.i(TAG, "UDP transfer queue for device $devId is empty. Finishing.")
        transferListeners[devId]?.onFinish(devId)
        stopUdpMode(devId)
    }

    /**
     * When the server is down, it first tries startHttpServer with the stored listener, which
     * needs apModeConfig from startFileServer. The sequence number returned by the send is only
     * logged; the caller learns the outcome through callback.
     */
    private fun sendByUdp(data: ByteArray, callback: SendUdpCallback) {
        if (!serverRunning) {
            startHttpServer(fileServerListener)
        }
        L.i(TAG, "sendByUdp: seq:" + ThingNetworkApi.sendUdpPayload(udpSessionId, data, callback))
    }

    /**
     * Runs on Main. It removes the pending callback unless callbackRemoved says that was already
     * done, then reports the error through the callback given here. That callback is called even
     * if a reply already removed the map entry.
     */
    private fun <T> handleBleError(
        devId: String,
        errorCode: String,
        errorMsg: String,
        mutex: Mutex,
        map: MutableMap<String, IThingResultCallback<T>>,
        callback: IThingResultCallback<T>,
        callbackRemoved: Boolean = false
    ) {
        scope.launch(Dispatchers.Main) {
            if (!callbackRemoved) {
                removeCallback(map, mutex, devId)
            }
            callback.onError(errorCode, errorMsg)
        }
    }

    /**
     * An empty list finishes at once with onFinish. Otherwise the files are copied into a fresh
     * queue that replaces any earlier batch, and the first file is started.
     */
    private fun sendBleFiles(files: List<FileInfoModel>) {
        if (files.isEmpty()) {
            L.w(TAG, "sendBLE: File list is empty for device.")
            transferListener?.onFinish(currentDevId)
            return
        }
        pendingFiles = ArrayDeque(files)
        processNextBleFile(pendingFiles)
    }

    /**
     * Called once at the start and again after every success or failure, so the batch always moves
     * forward. For example, three files give three rounds and then one onFinish.
     */
    private fun processNextBleFile(pendingFiles: ArrayDeque<FileInfoModel>) {
        if (pendingFiles.isEmpty()) {
            L.i(TAG, "sendBLE: All files processed for device")
            transferListener?.onFinish(currentDevId)
            return
        }
        val fileInfo = pendingFiles.removeFirst()
        L.i(TAG, "[processNextFile] fileId:${fileInfo.fileId}")
        sendFileInfoCommand(fileInfo)
    }

    /**
     * The ready callback is registered before the file info command is published, because the
     * device's ready reply (0x12 or 0x13) may arrive as soon as the command is sent.
     */
    private fun sendFileInfoCommand(fileInfo: FileInfoModel) {
        val cmdBytes = CommandBuilder.buildFileInfoCommand(ReqType.PUT, true, listOf(fileInfo))
        scope.launch {
            waitForFileReadyResponse(fileInfo)
            // A send failure is reported only if the ready callback is still registered. If a
            // reply already consumed it, the upload path has taken over and no second failure
            // event is sent.
            publishTransparentDataAsync(currentDevId, cmdBytes, sendTimeoutMs)
                .onFailure { error ->
                    if (removeCallback(transferReadyCallbacks, transferReadyMutex, currentDevId) != null) {
                        handleFileTransferError(fileInfo, error.message ?: "Unknown error")
                    }
                }
        }
    }

    /**
     * Reports Failure with error code 1 for this file, then moves on to the next queued file, so
     * one bad file does not stop the batch.
     */
    private fun handleFileTransferError(fileInfo: FileInfoModel, error: String) {
        L.i(TAG, "[handleFileTransferError] fileId: ${fileInfo.fileId}, error:$error")
        transferListener?.onFileTransfer(
            currentDevId,
            FileStatusInfo().apply {
                status = Status.Failure
                fileId = fileInfo.fileId
                fileSize = fileInfo.fileSize
                reqType = ReqType.PUT
                fileType = fileInfo.fileType
                this.error = com.calverex.smart.sdk.device.filetrans.Error(1, error)
            }
        )
        // 继续处理下一个文件
        processNextBleFile(pendingFiles)
    }

    // 等待设备准备就绪回复
    private suspend fun waitForFileReadyResponse(fileInfo: FileInfoModel) {
        // Keyed by currentDevId and resolved by a 0x12 or 0x13 reply in dispatchCommand.
        // Registered before the file info command is sent.
        run {
            // The registered callback continues the queue: a ready reply starts the data-channel
            // upload, and a malformed reply goes to handleFileTransferError and on to the next
            // file.
            registerCallback(
                transferReadyCallbacks, transferReadyMutex, currentDevId,
                object : IThingResultCallback<List<FileResponse>> {
                    override fun onSuccess(result: List<FileResponse>?) {
                        startFileUpload(fileInfo)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        handleFileTransferError(fileInfo, errorMessage ?: "Unknown error")
                    }
                }
            )
        }
    }

    // 启动文件上传
    private fun startFileUpload(fileInfo: FileInfoModel) {
        // The local path is baseDir joined with fileId, so the file to upload must be stored under
        // its id. Progress, success and failure are all reported with this path.
        val filePath = "${baseDir?.absolutePath}/${fileInfo.fileId}"
        L.d(TAG, "startFileUpload: $filePath")
        if (filePath.isBlank()) {
            handleFileTransferError(fileInfo, "File path is null")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        startBleFileUpload(
            currentDevId, filePath,
            object : DataCustomChannelSpeedListener {
                override fun onProgress(progressMap: MutableMap<String, Double>) {
                    // Events without a progress key are skipped. The Double is truncated, for
                    // example 42.7 is reported as 42.
                    val progress = progressMap["progress"] ?: return
                    transferListener?.onFileTransfer(currentDevId, FileStatusInfo().apply {
                        status = Status.Working
                        fileId = fileInfo.fileId
                        fileType = fileInfo.fileType
                        fileSize = fileInfo.fileSize
                        reqType = ReqType.PUT
                        this.filePath = filePath
                        this.progress = progress.toInt()
                    })
                }

                override fun onResult(resultMap: MutableMap<String, Any?>) {
                    // Status 1 reports Success and moves to the next file, and status 0 reports
                    // the message as a failure and moves on. Any other status, or a missing one,
                    // does nothing, so the queue waits.
                    when (resultMap["status"]) {
                        1 -> {
                            L.i(TAG, "[startFileUpload] success, cost: ${System.currentTimeMillis() - currentTimeMillis}ms")
                            transferListener?.onFileTransfer(currentDevId, FileStatusInfo().apply {
                                status = Status.Success
                                fileId = fileInfo.fileId
                                fileType = fileInfo.fileType
                                fileSize = fileInfo.fileSize
                                reqType = ReqType.PUT
                                this.filePath = filePath
                                progress = 100
                            })
                            processNextBleFile(pendingFiles)
                        }

                        0 -> {
                            val message = resultMap["message"] as? String
                            handleFileTransferError(fileInfo, message ?: "Unknown error")
                        }
                    }
                }

                override fun onFail(code: Int, errorMsg: String) {
                    handleFileTransferError(fileInfo, errorMsg)
                }
            }
        )
    }

    /**
     * 通过蓝牙数据通道上传文件
     */
    private fun startBleFileUpload(
        devId: String?,
        filePath: String,
        listener: DataCustomChannelSpeedListener
    ) {
        // 获取蓝牙插件
        val plugin =
            PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)
        // Failing to get the plugin or the manager calls onFail with -1 or -2. startFileUpload
        // turns that into a file failure and continues with the next file.
        if (plugin == null) {
            L.e(TAG, "[bleFileUpload] iThingBlePlugin is NULL")
            listener.onFail(-1, "iThingBlePlugin is NULL")
            return
        }

        // 获取蓝牙管理器
        val bleManager = plugin.thingBleManager
        if (bleManager == null) {
            L.e(TAG, "[bleFileUpload] bleManager is NULL")
            listener.onFail(-2, "bleManager is NULL")
            return
        }

        // Upload type 1 with command start. stopBleFileUpload sends the same keys with command
        // stop.
        val options = mapOf("devId" to devId, "command" to "start", "type" to 1, "filePath" to filePath)

        // 开始文件上传
        bleManager.postDataChannel(options, listener)
        L.d(TAG, "[bleFileUpload] bleManager.postDataChannel start 0x12")
    }

    /**
     * 解析设备回复并分发到对应的处理方法
     *
     * @param rawData 原始回复数据
     */
    private suspend fun dispatchCommand(rawData: ByteArray, devId: String) {
        // 解析响应
        val response = FileTransferParser.parse(rawData)
        // Both BLE and UDP replies come here on Main. The command byte picks the handler, and the
        // parsed data is passed on untyped for each handler to check. Unknown bytes are only
        // logged, which leaves any pending callback waiting for its timeout.
        L.i(TAG, "get: cmd=" + response.cmdByte.toInt())
        when (response.cmdByte.toInt()) {
            0x02 -> {
                // 设备返回文件列表
                cancelTimeoutJob(devId)
                handleFileListResponse(devId, response.data)
            }
            0x10 -> {
                // 查询设备能力的回复
                cancelTimeoutJob(devId)
                handleDeviceCapabilityResponse(devId, response.data)
            }
            0x11 -> {
                // 设备回复 AP模式配置
                cancelTimeoutJob(devId)
                handleWifiConfigResponse(devId, response.data)
            }
            0x12, 0x13 -> {
                // 设备回复 传输就绪
                cancelTimeoutJob(devId)
                handleTransferReadyResponse(devId, response.data)
            }
            0x14 -> {
                // 设备回复 删除文件
                cancelTimeoutJob(devId)
                handleDeleteFileResponse(devId, response.data)
            }
            0x15 -> {
                // 设备回复 停止传输
                cancelTimeoutJob(devId)
                handleCancelTransferResponse(devId, response.data)
            }
            else -> {
                L.w(TAG, "error cmd: " + response.cmdByte.toInt())
            }
        }
    }

    /**
     * Reads the device from the device plugin's cache. It returns null when the plugin, the cache
     * or the device is missing, and sendDeviceFiles then uses an empty localKey.
     */
    private fun getDeviceBean(devId: String?): DeviceBean? {
        return PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)?.devListCacheManager?.getDev(devId)
    }

    /**
     * A callback is present only if queryDeviceAbilities registered one for this device; late or
     * unexpected replies find null and are ignored.
     */
    private suspend fun handleDeviceCapabilityResponse(devId: String, data: Any?) {
        val capabilities = data as? DeviceCapabilities
        L.i(TAG, "Handling device capability response for device $devId: $capabilities")
        val callback = removeCallback(capabilityCallbacks, devCapabilityMutex, devId)
        callback?.onSuccess(capabilities)
    }

    /**
     * Completes the pending openDeviceAP callback, with null when the data is not APInfo.
     */
    private suspend fun handleWifiConfigResponse(devId: String, data: Any?) {
        val apInfo = data as? APInfo
        L.i(TAG, "Handling Wi-Fi config response for device $devId: $apInfo")
        val callback = removeCallback(apInfoCallbacks, apInfoMutex, devId)
        callback?.onSuccess(apInfo)
    }

    /**
     * The reply must be a list whose elements are all FileResponse. For example, a three-element
     * list with one other object gives 2 ≠ 3 and a parse error. An empty list passes and succeeds
     * with no entries. During a BLE upload, success starts the upload and an error skips to the
     * next file.
     */
    private suspend fun handleTransferReadyResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.w(TAG, "Transfer ready response for device $devId is not a List type")
            val callback = removeCallback(transferReadyCallbacks, transferReadyMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        L.i(TAG, "Handling transfer ready response for device $devId")
        val readyFiles = mutableListOf<FileResponse>()
        for (item in data) {
            when (item) {
                is FileResponse -> readyFiles.add(item)
            }
        }

        if (readyFiles.size != data.size) {
            L.w(
                TAG,
                "Transfer ready response for device $devId contains non-ReadyFileInfo elements"
            )
            val callback = removeCallback(transferReadyCallbacks, transferReadyMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }

        val callback = removeCallback(transferReadyCallbacks, transferReadyMutex, devId)
        callback?.onSuccess(readyFiles)
    }

    /**
     * Checks the same all-elements rule as the other list handlers. Only a valid list replaces
     * fileInfoByName and reaches the callback.
     */
    private suspend fun handleFileListResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.w(TAG, "File list response for device $devId is not a List type")
            val callback = removeCallback(fileListCallbacks, fileListMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, "data parse")
            return
        }
        val fileList = mutableListOf<FileInfoModel>()
        for (item in data) {
            when (item) {
                is FileInfoModel -> fileList.add(item)
            }
        }

        if (fileList.size != data.size) {
            L.w(
                TAG,
                "File list response for device $devId contains non-FileInfoModel elements"
            )
            val callback = removeCallback(fileListCallbacks, fileListMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, "data parse")
            return
        }

        // The map is cleared first, so it only holds the latest listing. A file without a name is
        // keyed by its fileId, and when two files share a name the later one wins.
        fileInfoByName.clear()
        for (fileInfo in fileList) {
            if (TextUtils.isEmpty(fileInfo.fileName)) {
                fileInfo.fileName = fileInfo.fileId
            }
            fileInfoByName[fileInfo.fileName] = fileInfo
        }

        L.i(TAG, "Handling file list response for device $devId: $fileList")
        val callback = removeCallback(fileListCallbacks, fileListMutex, devId)
        callback?.onSuccess(fileList)
    }

    /**
     * Completes the pending deleteDeviceFile callback once every element is a FileResponse.
     * Otherwise it reports a parse error.
     */
    private suspend fun handleDeleteFileResponse(devId: String, data: Any?) {
        if (data !is List<*>) {
            L.w(TAG, "Delete file response for device $devId is not a List type")
            val callback = removeCallback(deleteCallbacks, deleteMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }
        val deleteFileInfos = mutableListOf<FileResponse>()
        for (item in data) {
            when (item) {
                is FileResponse -> deleteFileInfos.add(item)
            }
        }

        if (deleteFileInfos.size != data.size) {
            L.w(
                TAG,
                "Delete file response for device $devId contains non-DeleteOrStopFileAck elements"
            )
            val callback = removeCallback(deleteCallbacks, deleteMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }

        L.i(TAG, "Handling delete file response for device $devId: $deleteFileInfos")
        val callback = removeCallback(deleteCallbacks, deleteMutex, devId)
        callback?.onSuccess(deleteFileInfos)
    }

    /**
     * Completes the pending stopTransportFiles callback from BLE, AP or LAN once every element is
     * a FileResponse. Otherwise it reports a parse error.
     */
    private suspend fun handleCancelTransferResponse(devId: String, data: Any?) {
        L.i(TAG, "Handling cancel transfer response for device $devId")
        cancelTimeoutJob(devId)

        if (data !is List<*>) {
            L.w(TAG, "Cancel transfer response for device $devId is not a List type")
            val callback = removeCallback(cancelCallbacks, cancelMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }

        val cancelFileAcks = mutableListOf<FileResponse>()
        for (item in data) {
            when (item) {
                is FileResponse -> cancelFileAcks.add(item)
            }
        }

        if (cancelFileAcks.size != data.size) {
            L.w(
                TAG,
                "Cancel transfer response for device $devId contains non-DeleteOrStopFileAck elements"
            )
            val callback = removeCallback(cancelCallbacks, cancelMutex, devId)
            callback?.onError(ERROR_DATA_PARSE, ERROR_DATA_PARSE)
            return
        }

        L.i(TAG, "Handling cancel transfer response for device $devId: $cancelFileAcks")
        val callback = removeCallback(cancelCallbacks, cancelMutex, devId)
        callback?.onSuccess(cancelFileAcks)
    }

    // Job 取消
    private fun cancelTimeoutJob(devId: String) {
        // 清理超时协程
        val job = timeoutJobs[devId]
        // Cancels and removes any Job stored for the device. With no entry, both calls do nothing,
        // so calling this more than once is harmless.
        job?.cancel()
        timeoutJobs.remove(devId)
        L.i(TAG, "Cancelled timeout job for device $devId")
    }
}
