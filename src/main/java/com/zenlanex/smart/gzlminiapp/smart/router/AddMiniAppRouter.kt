/*
 * Passes the "addMiniApp" route to the router listener held by GZLWrapper, with all arguments
 * unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * 跳转添加应用页面
 */
@ThingRouter("addMiniApp")
class AddMiniAppRouter : ModuleApp() {
    /**
     * If no listener is set, the safe call skips onAddMiniAppRouter, so the route is silently
     * ignored and requestCode goes unused.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onAddMiniAppRouter(context, path, extras, requestCode)
    }
}
