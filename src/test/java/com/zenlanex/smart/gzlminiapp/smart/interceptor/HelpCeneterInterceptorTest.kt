/*
 * Checks that a browser route to a help-centre page listed in the redirect config becomes a route
 * to that page in a mini app, while an unlisted page does not. A TangramApiService is filled with
 * the redirect config and registered. The user plugin is made to return a business domain for the
 * help code through a proxy. The router adapter's listener is swapped for one that records
 * mini-app routes, and both swaps are undone in the finally block.
 */
package com.zenlanex.smart.gzlminiapp.smart.interceptor

import android.content.Context
import android.os.Bundle
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.bean.BizCodeDomainBean
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.google.gson.Gson
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart.interceptor.bean.GZLH5RedirectInfo
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class HelpCeneterInterceptorTest {

    @Test
    fun aBrowserRouteToAMappedHelpPageOpensItsMiniAppPage() {
        val app = RuntimeEnvironment.getApplication()
        ThingWrapper.init(app, object : RouteEventListener {
            override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
        }, object : ServiceEventListener {
            override fun onFaild(serviceName: String) {}
        })
        // The cloud's redirect config and the user's business domains, which the stand-ins can't fetch.
        val config = TangramApiService()
        // Redirect is switched on, and the help business maps to an entry code, a path prefix and
        // one mapped page whose value is empty.
        config.path("miniApp:redirectMatch").put("redirectEnable", true)
        config.path("miniApp:redirectMatch").put("matchBiz", mapOf("help" to GZLH5RedirectInfo().apply {
            entryCode = "tyhelp"; prefix = "/hc"; mappingPages = mapOf("/faq" to "")
        }))
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, config)
        val domain = Gson().fromJson("""{"appDomain":"help.example.com","uri":"/hc/faq"}""", BizCodeDomainBean::class.java)
        val plugins = PluginManager.service(IThingUserPlugin::class.java)
        val user = plugins.userInstance
        // A dynamic proxy over IThingUser: queryAllBizDomainsFromCache answers with the help
        // domain, and every other method goes to the real user instance, with a null args array
        // passed on as an empty one.
        val withDomains = Proxy.newProxyInstance(IThingUser::class.java.classLoader, arrayOf(IThingUser::class.java)) { _, m, args ->
            if (m.name == "queryAllBizDomainsFromCache") mapOf("help" to listOf(domain)) else m.invoke(user, *(args ?: emptyArray()))
        } as IThingUser
        // Kotlin delegation keeps every other member of the original plugin; only getUserInstance
        // is replaced.
        PluginManager.registerPlugin(IThingUserPlugin::class.java, object : IThingUserPlugin by plugins {
            override fun getUserInstance() = withDomains
        })
        val routed = mutableListOf<String>()
        val adapter = MiniAppConfig.instance.routerAdapter as RouterAdapter
        val appListener = adapter.listener
        // Only onMiniAppRouter is overridden. Other routes still reach the app's listener, which
        // must be non-null here.
        adapter.listener = object : OnRouterListener by appListener!! {
            override fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                // Joins the bundle's unique code, page path and language with spaces, so a missing
                // value appears as null.
                routed += "${bundle?.getString("uniqueCode")} ${bundle?.getString("miniPagePath")} ${bundle?.getString("lang")}"
            }
        }
        try {
            // The help page's link goes out as a web route; the interceptor turns it into its mini-app page.
            UrlRouter.execute(UrlRouter.makeBuilder(app, "browser").putString("url", "https://help.example.com/hc/faq?lang=en"))
            // A page the config doesn't map stays a web page.
            UrlRouter.execute(UrlRouter.makeBuilder(app, "browser").putString("url", "https://help.example.com/hc/other"))
        } finally {
            adapter.listener = appListener
            PluginManager.registerPlugin(IThingUserPlugin::class.java, plugins)
        }
        // One entry only: the mapped link arrives as page path pages/faq/index with the lang query
        // value, and the unmapped page adds nothing.
        assertEquals(listOf("tyhelp pages/faq/index en"), routed)
    }
}
