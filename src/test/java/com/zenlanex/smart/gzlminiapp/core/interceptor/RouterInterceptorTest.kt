/*
 * Builds a RouterInterceptor whose only allowed route is "panel", and sends it a TUNIRouterManager
 * router call whose JSON carries data.url. A URL with a leading slash and a query still matches
 * and returns NEXT, while an unlisted route returns CONSUMED.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A widget's router call goes on only to a route its mini app configured. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouterInterceptorTest {
    @Test
    fun aRouterCallPassesOnlyForAConfiguredRoute() {
        val interceptor = RouterInterceptor().apply { routes = listOf("panel") }
        fun call(url: String) = interceptor.intercept(
            InterceptorInfo(null, "app1", "TUNIRouterManager", "router", """{"data":{"url":"$url"}}"""), null)
        assertEquals(BaseInterceptor.DealAction.NEXT, call("/panel/detail?x=1"))
        assertEquals(BaseInterceptor.DealAction.CONSUMED, call("settings/home"))
    }
}
