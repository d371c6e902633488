package com.tuya.appsdk.sample.push

import android.content.Context

/** Polls MiPush again for its registration id, as the next attempt. */
internal class XiaomiTokenRetry(
    private val attempt: Int,
    private val context: Context,
    private val deliver: (Context, PushProvider, String?) -> Unit,
) : Runnable {
    override fun run() = SytaNixPushManager.VendorPushAdapters.fetchXiaomiToken(attempt + 1, context, deliver)
}
