/*
 * Passes both the "miniWidget" and "miniWidgetSheet" routes to one listener callback held by
 * GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * 小程序 Widget 路由
 *
 */
@ThingRouter("miniWidget", "miniWidgetSheet")
class MiniWidgetRouter : ModuleApp() {
    /**
     * Both names share this method, so any difference between them must come from path or extras;
     * a null listener skips the call.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onMiniWidgetRouter(context, path, extras, requestCode)
    }
}
