/*
 * Implements the NFC manager: card store lookups and writes that turn exceptions into null or
 * false, intent parsing with launch timing, and two operations run as flows on a main-thread
 * scope. A card action validates the control data, finds the stored card key and sends a remote
 * beacon, emitting PreparingAction, AwaitingConfirmation and Success. Provisioning builds NDEF
 * bytes, fetching missing app info from the cloud, and writes them over BLE. Callback-based BLE,
 * beacon and network APIs are bridged into suspend functions through suspendCancellableCoroutine
 * and listener classes, and each launched Job is returned wrapped in a Cancellable.
 */
package com.calverex.smart.sdk.internal

import android.content.Intent
import app.device.TextAndConfigUtils
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.device.AppShowInfoBusiness
import com.calverex.sdk.device.NdefDataGenerator
import com.calverex.sdk.device.NfcCardStore
import com.calverex.sdk.device.NfcIntentParser
import com.calverex.sdk.device.NfcManager
import com.calverex.sdk.device.NfcPerformanceTracker
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.internal.bean.AppShowInfo
import com.calverex.smart.sdk.internal.exception.NfcException
import com.calverex.smart.sdk.internal.exception.NfcLibException
import com.calverex.smart.sdk.nfclib_api.bean.CardActionData
import com.calverex.smart.sdk.nfclib_api.bean.CcData
import com.calverex.smart.sdk.nfclib_api.bean.DeviceKeys
import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState
import com.calverex.smart.sdk.nfclib_api.bean.NfcCardAction
import com.calverex.smart.sdk.nfclib_api.bean.ParsedNfcData
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState
import com.calverex.smart.sdk.nfclib_api.callback.Cancellable
import com.calverex.smart.sdk.nfclib_api.callback.StateCallback
import com.calverex.smart.sdk.nfclib_api.exception.NfcActionException
import com.calverex.smart.sdk.nfclib_api.exception.NfcParseException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Default implementation of the NfcManager interface.
 *
 * This class contains the core business logic for all NFC and BLE provisioning operations.
 */
internal class NfcManagerImpl : NfcManager {

    /**
     * Shared by the lookups, storeNfcCardAction and the card-action flow; a card action only
     * succeeds for a uid and device pair stored earlier.
     */
    private val cardStore = NfcCardStore()
    /**
     * SupervisorJob keeps one failed operation from cancelling the scope or other running
     * operations. Main.immediate runs the flows, and so the state and error callbacks, on the main
     * thread, with no redispatch when the caller is already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    companion object {
        // Also imported by the listener classes, so their log lines share this tag.
        const val LOG_TAG = "thingNfc_NfcManagerImpl"
        // Filled by String.format with the compressed app id when a base URL has to be built from
        // cloud app info.
        const val APP_LINK_URL_FORMAT = "https://%s.c.applink.example/c/l0"
    }

    // --- Interface Methods ---

    override fun findDeviceKeys(uid: String, devId: String): DeviceKeys? {
        // Store errors are logged and reported as "no keys", so callers only have to handle null.
        return try {
            cardStore.findDeviceKeys(uid, devId)
        } catch (e: Exception) {
            L.e(LOG_TAG, "findNfcCardAction failed with exception", e)
            null
        }
    }


    override fun findNfcCardAction(uid: String, devId: String): NfcCardAction? {
        return try {
            cardStore.findCardAction(uid, devId)
        } catch (e: Exception) {
            L.e(LOG_TAG, "findNfcCardAction failed with exception", e)
            null
        }
    }

    @Throws(NfcParseException::class)
    override fun parseNfcIntent(intent: Intent): ParsedNfcData {
        // Taken before parsing, so the launch mark includes parse time. Parse errors propagate as
        // NfcParseException, while any failure in the tracking below is only logged.
        val T1 = System.currentTimeMillis()
        val parsedData = NfcIntentParser.parse(intent, ThingSmartSdk.getApplication().packageName)
        try {
            val ccDataObject = parsedData.ccData
            if (ccDataObject is CcData.ControlActionData) {
                val deviceId = ccDataObject.deviceId
                if (!deviceId.isNullOrEmpty()) {
                    NfcPerformanceTracker.markLaunch(deviceId, T1, "launcher")
                }
            }
        } catch (e: Exception) {
            L.e(LOG_TAG, "Failed to log T1", e)
        }
        return parsedData
    }

    override fun performCardAction(cardData: CardActionData, callback: StateCallback<NfcActionState>): Cancellable {
        // The start time is only recorded when customData is ControlActionData with a device id.
        // Other data still launches the flow, which then fails with code 2006.
        val controlData = cardData.customData as? CcData.ControlActionData
        controlData?.deviceId?.let { deviceId ->
            NfcPerformanceTracker.markActionStart(deviceId, System.currentTimeMillis())
        }

        // Errors reach callback.onError through catch, and states reach onStateChanged on the main
        // thread; the returned Job lets cancel() stop the flow at its next suspension.
        val job = scope.launch {
            buildCardActionFlow(cardData)
                .catch { error -> callback.onError(error) }
                .collect { state -> callback.onStateChanged(state) }
        }
        return JobCancellable(job)
    }

    override fun storeNfcCardAction(info: NfcCardAction): Boolean {
        // Returns false on exception, otherwise whatever the store reports.
        return try {
            cardStore.storeCardAction(info)
        } catch (e: Exception) {
            L.e(LOG_TAG, "storeNfcCardInfo failed with exception", e)
            false
        }
    }

    override fun provisionDevice(provisioningInfo: ProvisioningInfo, callback: StateCallback<ProvisioningState>): Cancellable {
        // Unlike the card action, provisioning errors are handed to onError as thrown, without
        // being wrapped into NfcActionException.
        val job = scope.launch {
            buildProvisioningFlow(provisioningInfo)
                .catch { error -> callback.onError(error) }
                .collect { state -> callback.onStateChanged(state) }
        }
        return ProvisionCancellable(job)
    }

    // --- Helper Methods ---

    override suspend fun generateProvisioningData(info: ProvisioningInfo): ByteArray {
        // Local copies, so that empty caller values can be replaced by cloud or application
        // defaults.
        var packageName = info.appPackageName
        var baseUrl = info.baseUrl

        // The cloud is only queried when at least one value is empty. A failed request aborts
        // generation even if only the package name was missing.
        if (packageName.isEmpty() || baseUrl.isEmpty()) {
            L.d(LOG_TAG, "Package name or base URL is empty, attempting to fetch from cloud...")
            try {
                // Runs the callback-based request on the IO dispatcher; a failure or a null body
                // arrives here as an exception.
                val appInfo = withContext(Dispatchers.IO) { requestAppShowInfo() }
                L.i(LOG_TAG, "Successfully fetched app info from cloud: $appInfo")
                if (packageName.isEmpty()) {
                    // Falls back to the application's own package when the cloud gives no Android
                    // package name.
                    packageName = appInfo.packageNameAndroid ?: ThingSmartSdk.getApplication().packageName
                }
                if (baseUrl.isEmpty()) {
                    val compressId = appInfo.appIdCompress
                    if (!compressId.isNullOrEmpty()) {
                        // If appIdCompress is null or empty, baseUrl stays empty and the check
                        // below throws code 1002.
                        baseUrl = String.format(APP_LINK_URL_FORMAT, compressId)
                        L.i(LOG_TAG, "Constructed baseUrl from appIdCompress: $baseUrl")
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled provisioning job is not reported as
                // error 1001.
                throw e
            } catch (e: Exception) {
                L.e(LOG_TAG, "Failed to fetch app info from cloud. This will cause data generation to fail.", e)
                throw NfcException(1001, "Failed to fetch required app info from cloud: ${e.message}")
            }
        }

        // Still empty only if the cloud returned an empty package name; the application's package
        // is used instead.
        if (packageName.isEmpty()) {
            packageName = ThingSmartSdk.getApplication().packageName
            LogUtils.logWarnConcat("Package name is still empty, using application default: ", packageName, LOG_TAG)
        }

        if (baseUrl.isEmpty()) {
            L.e(LOG_TAG, "Base URL is required but could not be obtained from local config or cloud.")
            throw NfcException(1002, "Base URL is required but could not be obtained.")
        }

        L.i(LOG_TAG, "Generating NDEF data with final parameters: package='$packageName', url='$baseUrl'")
        // Example: a caller package with an empty base URL and appIdCompress "abc" gives a message
        // built from that package, the link format filled with "abc", and the info's device id,
        // protocol version, action type and sub type, which is then serialised to bytes.
        return NdefDataGenerator.toBytes(
            NdefDataGenerator.createNdefMessage(
                packageName,
                baseUrl,
                info.deviceId,
                info.protocolVersion,
                info.actionType,
                info.subType
            )
        )
    }

    /**
     * Runs anew on each collection; an error from generation or from the BLE write ends the flow
     * before Completed is emitted.
     */
    private fun buildProvisioningFlow(info: ProvisioningInfo): Flow<ProvisioningState> = flow {
            emit(ProvisioningState.GeneratingNdef)
            val payload = generateProvisioningData(info)
            emit(ProvisioningState.WritingToDevice)
            val result = sendBleDataAndWait(info.deviceId, payload)
            if (result.isFailure) {
                // The failed Result is turned back into a thrown exception, so the outer catch
                // delivers it to onError.
                throw result.exceptionOrNull() ?: Exception("Unknown BLE write error")
            }
            emit(ProvisioningState.Completed)
        }

    private fun buildCardActionFlow(data: CardActionData): Flow<NfcActionState> {
        // NfcActionException passes through with its code; any other error becomes one with code
        // -1 and its message, or an empty string.
        return performCardActionInternal(data).catch { cardError ->
            throw if (cardError is NfcActionException) cardError else NfcActionException(cardError.message.orEmpty(), -1)
        }
    }

    private fun performCardActionInternal(cardData: CardActionData): Flow<NfcActionState> = flow {
        emit(NfcActionState.PreparingAction)

        // Checks run in this order, each failing with an NfcActionException. A wrong data type or
        // a missing deviceId or randomBytes gives 2006. No stored card for the uid and device
        // gives 1003. Hex that does not convert to non-empty bytes gives 2006.
        val controlData = cardData.customData as? CcData.ControlActionData
            ?: throw NfcActionException("Invalid data for card action: CcData is not ControlActionData", 2006)

        val deviceId = controlData.deviceId
        val randomBytesHex = controlData.randomBytes

        if (deviceId.isNullOrEmpty() || randomBytesHex.isNullOrEmpty()) {
            throw NfcActionException("Invalid control data: deviceId or randomBytes is missing", 2006)
        }

        val storedCardInfo = cardStore.findCardAction(cardData.uid, deviceId)
            ?: throw NfcActionException(
                TextAndConfigUtils.concatThreeStrings(
                    "Card key not found for device ",
                    controlData.deviceId,
                    ". Please add the card first."
                ),
                1003
            )

        L.i(LOG_TAG, "Found stored card info: $storedCardInfo")

        // Convert hex string to byte array before use
        val randomBytes: ByteArray? = try {
            // The conversion rejects malformed or empty hex before any beacon is sent.
            HexUtil.hexStringToBytes(randomBytesHex)
        } catch (e: Exception) {
            throw NfcActionException("Invalid randomBytes format: not a valid hex string.", 2006)
        }

        // After successful conversion, check if the resulting byte array is valid
        if (randomBytes == null || randomBytes.isEmpty()) {
            throw NfcActionException("Invalid randomBytes: resulted in empty payload.", 2006)
        }

        // Emitted just before the beacon round trip, which suspends until the beacon callback
        // reports back.
        emit(NfcActionState.AwaitingConfirmation)
        val result = sendBeaconAndWait(controlData, storedCardInfo)
        // getOrThrow rethrows the NfcActionException built by BeaconResultCallback, ending the
        // flow before Success is emitted.
        val remoteTime = result.getOrThrow()

        L.i(LOG_TAG, "performCardAction completed successfully in $remoteTime ms.")
        // remoteTime is -1 when the beacon callback supplied no cost time.
        NfcPerformanceTracker.reportEvent(controlData.deviceId, "ble_unlock_check", "nfc_unlock", System.currentTimeMillis(), remoteTime)
        emit(NfcActionState.Success(remoteTime))
    }

    /**
     * Returns null when the plugin service is missing, which is logged, or when the plugin has no
     * BLE manager, which is not logged.
     */
    private fun resolveBleManager(): IThingBleManager? {
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        if (blePlugin == null) {
            L.e(LOG_TAG, "IThingBlePlugin is not available.")
        }
        return blePlugin?.thingBleManager
    }

    private suspend fun sendBleDataAndWait(deviceId: String, data: ByteArray): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            val bleManager = resolveBleManager()
            // Missing BLE support becomes a failed Result rather than an exception, the same shape
            // BleSendChannelListener delivers.
            if (bleManager == null) {
                continuation.resume(Result.failure(NfcLibException("IThingBleManager is not available.")))
                return@suspendCancellableCoroutine
            }
            // Two-byte header placed in front of the payload before it is sent over BLE
            val prefix = byteArrayOf(0x20.toByte(), 0x02.toByte())
            // The two header bytes go first, so a 3-byte payload is sent as 5 bytes.
            val hexData = prefix + data

            continuation.invokeOnCancellation { }

            LogUtils.logInfoPair("Sending data to device via BLE: ", HexUtil.bytesToHexString(hexData), LOG_TAG)
            // The listener resumes this continuation once the send succeeds or fails.
            bleManager.publishTransparentData(deviceId, hexData, true, BleSendChannelListener(continuation))
        }

    private suspend fun sendBeaconAndWait(data: CcData.ControlActionData, action: NfcCardAction): Result<Long> = suspendCancellableCoroutine { continuation ->
        val blePlugin = PluginManager.service(IThingBlePlugin::class.java)
        // A missing plugin or a missing beacon manager both fail with code 2001 without contacting
        // the device.
        if (blePlugin == null) {
            L.e(LOG_TAG, "sendBeaconAndWait failed: IThingBlePlugin service is not available.")
            continuation.resume(Result.failure(NfcActionException("BLE service unavailable.", 2001)))
            return@suspendCancellableCoroutine
        }

        val beaconManager = blePlugin.thingBeaconManager
        if (beaconManager == null) {
            L.e(LOG_TAG, "sendBeaconAndWait failed: IThingBeaconManager is not available.")
            continuation.resume(Result.failure(NfcActionException("Beacon manager unavailable.", 2001)))
            return@suspendCancellableCoroutine
        }

        // The callback holds the continuation and the control data, so it can resume with the
        // mapped result and log the device id.
        val listener = BeaconResultCallback(continuation, data)

        continuation.invokeOnCancellation {
            LogUtils.logWarnConcat("Coroutine for sendBeaconAndWait was cancelled for device: ", data.deviceId, LOG_TAG)
        }

        CommonUtils.logDebugConcat("Invoking beaconManager.sendRemoteActionBeaconRequest for device: ", data.deviceId, LOG_TAG)

        try {
            beaconManager.sendRemoteActionBeaconRequest(
                action.uid,
                data.deviceId,
                data.randomBytes,
                action.phoneKey,
                action.isAdmin,
                action.memberId,
                listener
            )
        } catch (e: Exception) {
            // A synchronous throw from the request call is reported as code -1. The isActive check
            // skips this if the listener has already resumed or the job was cancelled.
            if (continuation.isActive) {
                L.e(LOG_TAG, "Exception while invoking sendRemoteActionBeaconRequest", e)
                continuation.resume(Result.failure(NfcActionException("Failed to initiate beacon request: ${e.message}", -1)))
            }
        }
    }

    private suspend fun requestAppShowInfo(): AppShowInfo = suspendCancellableCoroutine { cont ->
        val listener = AppShowInfoListener(cont)
        // The request is started first, and its listener later resumes or fails this continuation;
        // cancellation only adds a log line.
        AppShowInfoBusiness().getAppShowInfo(listener)
        cont.invokeOnCancellation {
            L.d(LOG_TAG, "getAppShowInfo coroutine was cancelled.")
        }
    }
}
