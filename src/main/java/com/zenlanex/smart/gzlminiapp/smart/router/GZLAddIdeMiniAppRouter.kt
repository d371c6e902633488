/*
 * Passes the "ideRemote2" route to the router listener held by GZLWrapper, through its
 * onIDERemote2Router callback.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

/**
 * ide添加应用
 */
@ThingRouter("ideRemote2")
class GZLAddIdeMiniAppRouter : ModuleApp() {
    /**
     * If no listener is set, the safe call skips the callback, so this route does nothing and
     * raises no error.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onIDERemote2Router(context, path, extras, requestCode)
    }
}
