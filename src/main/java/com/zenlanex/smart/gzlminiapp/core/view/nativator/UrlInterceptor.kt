/*
 * Decodes navigatorInfo.extra as UTF-8 URL text, trims it when it starts with a slash, stores the
 * result back, and always continues the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import java.net.URLDecoder

// URL-decodes the navigation url before passing it down the chain
class UrlInterceptor : INavigatorInterceptor {
    override fun intercept(chain: INavigatorChain) {
        val navigatorInfo = chain.navigatorInfo
        var result: String? = navigatorInfo.extra
        try {
            result = URLDecoder.decode(navigatorInfo.extra, "UTF-8")
        } catch (e: java.lang.Exception) {
            GZLLog.logError(" NavigatorDelegate.dealUrl ", e.toString(), null)
            // If decoding fails, the error is logged, extra becomes an empty string, and the chain
            // still proceeds.
            result = ""
        }
        // Only values that already begin with "/" are trimmed, so for those only trailing
        // whitespace can be removed.
        if (result != null && result.startsWith("/")) {
            result = result.trim()
        }
        navigatorInfo.extra = result
        chain.proceed(navigatorInfo)
    }
}
