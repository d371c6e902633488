/*
 * Binds ApiInterceptor to MiniAppInvokeContext inputs and Any results, passing enabled straight
 * through.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.calverex.android.universal.apimanager.intercept.ApiInterceptor

abstract class BaseMiniAppInterceptor(enabled: Boolean): ApiInterceptor<MiniAppInvokeContext, Any>(enabled)
