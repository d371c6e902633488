/*
 * A factory function: each invocation builds a new string ApiInvoker with its own error provider,
 * which supplies results for thrown failures and for timeouts, and passes null as the second
 * argument.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.calverex.android.universal.apimanager2.ApiErrorProvider
import com.calverex.android.universal.apimanager2.ApiInvoker

internal class MiniAppApiChannelInvoker(private val channel: MiniAppApiChannel) :
    () -> ApiInvoker<String> {
    override fun invoke(): ApiInvoker<String> = ApiInvoker<String>(
        object : ApiErrorProvider<String> {
            override fun provideErrorResult(cause: Throwable): String {
                throw NullPointerException()
            }

            override fun provideTimeoutResult(): String {
                throw NullPointerException()
            }
        },
        null,
    )
}
