package com.calverex.smart.sdk.nfclib_api.api

import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin
import com.calverex.smart.sdk.nfclib_api.bean.CardActionData
import com.calverex.smart.sdk.nfclib_api.bean.NfcActionState
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningInfo
import com.calverex.smart.sdk.nfclib_api.bean.ProvisioningState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Extension functions to provide [Flow] support for [IThingNfcPlugin].
 *
 * These wrappers bridge the callback-based API to Kotlin Coroutines. The flow
 * closes on a terminal state, and the running operation is cancelled when the
 * flow closes.
 */

/**
 * Executes a card action and returns the progress as a [Flow].
 *
 * @param cardData The metadata and payload for the interaction.
 * @return A [Flow] of [NfcActionState].
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun IThingNfcPlugin.performCardActionFlow(cardData: CardActionData): Flow<NfcActionState> = callbackFlow {
    // The callback is not a coroutine, so states are pushed with the non-suspending trySend.
    val cancellable = performCardAction(cardData) { state ->
        trySend(state)
        // Success and Failure are terminal. Closing here ends collection normally once the last
        // state is delivered.
        if (state is NfcActionState.Success || state is NfcActionState.Failure) {
            close()
        }
    }
    // Suspends until the channel closes, either from a terminal state or from the collector
    // cancelling. Both paths cancel the running action.
    awaitClose { cancellable.cancel() }
}

/**
 * Executes provisioning/onboarding and returns the progress as a [Flow].
 *
 * @param provisioningInfo Data required to bond the card to a device.
 * @return A [Flow] of [ProvisioningState].
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun IThingNfcPlugin.provisionDeviceFlow(provisioningInfo: ProvisioningInfo): Flow<ProvisioningState> = callbackFlow {
    val cancellable = provisionDevice(provisioningInfo) { state ->
        trySend(state)
        // Completed and Failure end provisioning, so the flow completes here.
        if (state is ProvisioningState.Completed || state is ProvisioningState.Failure) {
            close()
        }
    }
    awaitClose { cancellable.cancel() }
}
