package com.tuya.appsdk.sample.push

import android.content.Context

/**
 * Every vendor callback that receives this ends in SytaNixPushManager.onToken.
 */
internal class TokenDeliverer(
    private val receiver: SytaNixPushManager,
) : (Context, PushProvider, String?) -> Unit {
    override fun invoke(context: Context, provider: PushProvider, token: String?) =
        receiver.onToken(context, provider, token)
}
