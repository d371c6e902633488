/*
 * Closed set of action states: four singleton states, plus Success with a duration or Failure with
 * a reason.
 */
package com.calverex.smart.sdk.nfclib_api.bean

sealed class NfcActionState {
    object Idle : NfcActionState()
    object ParsingNfcData : NfcActionState()
    object PreparingAction : NfcActionState()
    object AwaitingConfirmation : NfcActionState()
    data class Success(val durationMs: Long) : NfcActionState()
    /**
     * code is -1 unless given.
     */
    data class Failure(val reason: String, val code: Int = -1) : NfcActionState()
}
