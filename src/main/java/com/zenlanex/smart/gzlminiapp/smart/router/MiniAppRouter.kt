/*
 * Passes the "miniApp" route to the router listener held by GZLWrapper, with all arguments
 * unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * 【我的小程序】页面
 *
 */
@ThingRouter("miniApp")
class MiniAppRouter : ModuleApp() {
    /**
     * If getRouterListener() returns null, the safe call skips onMiniAppRouter, so the route is
     * silently ignored with no error.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onMiniAppRouter(context, path, extras, requestCode)
    }
}
