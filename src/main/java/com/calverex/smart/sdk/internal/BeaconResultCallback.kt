/*
 * Receives the outcome of a remote beacon action and resumes the waiting coroutine with a
 * kotlin.Result instead of an exception. sendBeaconAndWait therefore returns normally, and its
 * caller decides through getOrThrow. Beacon error codes are translated into NfcActionException
 * codes, and each path is guarded so nothing is resumed after cancellation.
 */
package com.calverex.smart.sdk.internal

import android.text.TextUtils
import app.device.TextAndConfigUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.ble.enums.BeaconRemoteErrorCode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.internal.NfcManagerImpl.Companion.LOG_TAG
import com.calverex.smart.sdk.nfclib_api.bean.CcData
import com.calverex.smart.sdk.nfclib_api.exception.NfcActionException
import kotlin.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BeaconResultCallback(
    private val cont: CancellableContinuation<Result<Long>>,
    private val data: CcData.ControlActionData
) : IThingResultCallback<Long> {

    override fun onSuccess(costTime: Long?) {
        if (cont.isActive) {
            LogUtils.logInfoPair("sendRemoteActionBeaconRequest onSuccess for device: ", data.deviceId, LOG_TAG)
            // A null cost time is reported as -1 rather than failing the action.
            cont.resume(Result.success(costTime ?: -1L))
        }
    }

    override fun onError(errCode: String?, error: String?) {
        if (cont.isActive) {
            L.e(LOG_TAG, TextAndConfigUtils.newBuilderWithFiveStrings("sendRemoteActionBeaconRequest onError for device: ", data.deviceId, ". Code: ", errCode, ", Error: ").append(error).toString())

            // The literal "timeout" is checked first, and the other codes are compared as strings
            // against each enum's numeric code; TextUtils.equals tolerates a null errCode. For
            // example, errCode "timeout" yields code 2003 with a fixed message, while a null or
            // unrecognised code yields 2002 with the error text or "Beacon send failed".
            val exception = when {
                errCode == "timeout" -> NfcActionException("Beacon receive timed out", 2003)
                TextUtils.equals(errCode, BeaconRemoteErrorCode.ALREADY_OPEN.code.toString()) -> NfcActionException(error ?: "Already Open", 2007)
                TextUtils.equals(errCode, BeaconRemoteErrorCode.ANTI_LOCK_REFUSAL.code.toString()) -> NfcActionException(error ?: "Electronic anti-lock refusal to unlock", 2008)
                TextUtils.equals(errCode, BeaconRemoteErrorCode.FAILURE.code.toString()) -> NfcActionException(error ?: "Failure", 2004)
                TextUtils.equals(errCode, BeaconRemoteErrorCode.TRIAL_ERROR_LOCK.code.toString()) -> NfcActionException(error ?: "Trial error lock", 2009)
                else -> NfcActionException(error ?: "Beacon send failed", 2002)
            }
            cont.resume(Result.failure(exception))
        }
    }
}
