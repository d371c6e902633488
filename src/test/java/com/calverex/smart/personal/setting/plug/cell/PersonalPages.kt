/*
 * Shared helpers for the settings-row tests in this package and the channel service test.
 * packFlags writes pack config flags, recordMiniApps captures which mini app each routed open asks
 * for, and settingRows starts routing, builds SettingActivity and returns its laid-out rows keyed
 * by title. The tests set flags before calling settingRows and install the recorder after it,
 * before any click.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.personal.setting.plug.activity.SettingActivity
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.smart.wrapper.api.ThingWrapper
import com.sytanix.R
import com.zenlanex.smart.gzlminiapp.smart.adapter.RouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// The profile tab's and settings list's row tests: the pack flags, the mini-app links the rows open, the settings rows.

/** The app's mini-app router hands each opened mini app's link (or, opened by code, its code) to [links]. */
fun recordMiniApps(links: MutableList<String?>) {
    // Registers a config service returning a default MiniAppConfig only when none is registered
    // yet, so a later call keeps the earlier service.
    if (MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppConfigInjectService>(AbsMiniAppConfigInjectService::class.java.name) == null) {
        MicroServiceManager.getInstance().registerService(AbsMiniAppConfigInjectService::class.java.name,
            object : AbsMiniAppConfigInjectService() {
                override fun getMiniAppConfig() = MiniAppConfig()
            })
    }
    // Each call installs a new RouterAdapter, so only the list passed in the latest call receives
    // links.
    MiniAppConfig.instance.routerAdapter = RouterAdapter().apply {
        addOnRouterListener(object : OnRouterListener {
            override fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {
                // Takes the url extra, or the uniqueCode extra when url is null; with neither, or
                // with no bundle, null is added.
                links += bundle?.getString("url") ?: bundle?.getString("uniqueCode")
            }
            // The other routes are left empty, so only mini-app opens are recorded.
            override fun onAddMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
            override fun onAddIDEMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
            override fun onIDERemote2Router(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
            override fun onMiniAppDebugEntranceRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?) {}
            override fun onMiniWidgetRouter(context: Context?, route: String?, bundle: Bundle?, requestCode: Int?) {}
        })
    }
}

/** Sets the pack config's flags [keys] to [on]. */
fun packFlags(on: Boolean, vararg keys: String) {
    // Registers the service when none is found, so the getService() call below returns a service.
    if (PackConfig.getService() == null) {
        MicroServiceManager.getInstance().registerService(TangramApiService::class.java.name, TangramApiService())
    }
    // Every key goes under the oem:config path; tests turn a flag off by putting false, not by
    // removing the key.
    for (key in keys) PackConfig.getService().path("oem:config").put(key, on)
}

/** Starts the routes, opens the settings list and returns its rows by title; routes that fail go to [failed]. */
fun settingRows(failed: MutableList<String?>): Map<CharSequence?, View> {
    // Failed routes are recorded by their origin URL, not by their target.
    ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
        override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) { failed += urlBuilder.originUrl }
    }, object : ServiceEventListener {
        override fun onFaild(serviceName: String) {}
    })
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    val list = page.findViewById<RecyclerView>(R.id.recycler_view)
    // Polls up to 100 times, with 20 ms sleeps, for the adapter to reach at least nine items, then
    // idles ten more rounds so rows added late are in place.
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idle()
        if ((list.adapter?.itemCount ?: 0) >= 9) break
        Thread.sleep(20)
    }
    for (i in 0 until 10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    // Laid out by hand at 1080 by 6000 pixels so that rows lower in a long list also become
    // children; keys are the raw CharSequence titles, and rows without a title view share the null
    // key.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 6000)
    return (0 until list.childCount).map { list.getChildAt(it) }
        .associateBy { it.findViewById<TextView>(android.R.id.title)?.text }
}
