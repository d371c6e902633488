/*
 * Passes the "miniapp_debug_entrance" route to the router listener held by GZLWrapper, with all
 * arguments unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * 小程序开发者工具入口
 */
@ThingRouter("miniapp_debug_entrance")
class DToolsDebugRouter : ModuleApp() {

    /**
     * If getRouterListener() returns null, the safe call skips onMiniAppDebugEntranceRouter, so
     * nothing opens and no error is raised.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onMiniAppDebugEntranceRouter(context, path, extras, requestCode)
    }
}
