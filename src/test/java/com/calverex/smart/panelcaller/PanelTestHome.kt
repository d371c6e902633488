/*
 * Sets up the shared state the panel tests need and returns the created home. Wrapper init uses
 * listeners that ignore route and service failures. The user signed in is an empty User.
 */
package com.calverex.smart.panelcaller

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.api.service.ServiceEventListener
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.wrapper.api.ThingWrapper
import org.robolectric.RuntimeEnvironment

/** The panel tests' start: the framework up, the panel caller registered, a user signed in, and a home. */
fun startPanelHome(caller: PanelCallerServiceImpl): HomeBean {
    ThingWrapper.init(RuntimeEnvironment.getApplication(), object : RouteEventListener {
        override fun onFaild(errorCode: Int, urlBuilder: UrlBuilder) {}
    }, object : ServiceEventListener {
        override fun onFaild(serviceName: String) {}
    })
    // Registering this instance makes lookups by the interface name reach the test's own caller,
    // which each test later destroys.
    MicroServiceManager.getInstance().registerService(AbsPanelCallerService::class.java.name, caller)
    ThingHomeSdk.getUserInstance().loginSuccess(User())
    // home is set inside the callback, so the return relies on createHome calling onSuccess before
    // it returns; otherwise reading the lateinit throws UninitializedPropertyAccessException.
    lateinit var home: HomeBean
    ThingHomeSdk.getHomeManagerInstance().createHome("Flat", 0.0, 0.0, "", emptyList(), object : IThingHomeResultCallback {
        override fun onSuccess(bean: HomeBean) { home = bean }
        // An error leaves home unset, so the return below throws instead of handing back no home.
        override fun onError(code: String?, error: String?) {}
    })
    return home
}
