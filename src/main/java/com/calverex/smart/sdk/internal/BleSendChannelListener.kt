/*
 * Turns the BLE transparent-data send callback into a resumed Result<Unit> for sendBleDataAndWait.
 * Success resumes with Result.success. Failure resumes with a BlePublishTransDataException that
 * carries the BLE code and message. Both paths skip resuming once the coroutine is no longer
 * active.
 */
package com.calverex.smart.sdk.internal

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sdk.internal.NfcManagerImpl.Companion.LOG_TAG
import com.calverex.smart.sdk.internal.exception.BlePublishTransDataException
import kotlin.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BleSendChannelListener(
    private val continuation: CancellableContinuation<Result<Unit>>
) : OnBleSendChannelListener {
    override fun onFailure(code: Int, message: String?) {
        LogUtils.logErrorWithValues(code, "publishTransparentData failed, code: ", ", message: ", message, LOG_TAG)
        if (continuation.isActive) {
            // The failure is returned as a value, so the provisioning flow rethrows it itself.
            continuation.resume(Result.failure(BlePublishTransDataException(code, "publishTransparentData failed, code: $code, message: $message")))
        }
    }

    override fun onSuccess() {
        L.i(LOG_TAG, "publishTransparentData succeeded.")
        if (continuation.isActive) {
            continuation.resume(Result.success(Unit))
        }
    }
}
