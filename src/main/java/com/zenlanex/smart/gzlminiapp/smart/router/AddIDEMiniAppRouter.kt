/*
 * Passes the "addIDEMiniApp" route to the router listener held by GZLWrapper, with all arguments
 * unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart.router

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.thingmodule_annotation.ThingRouter

@ThingRouter("addIDEMiniApp")
class AddIDEMiniAppRouter : ModuleApp() {
    /**
     * If getRouterListener() returns null, the safe call skips the callback, so this route does
     * nothing and raises no error.
     */
    override fun route(context: Context, path: String?, extras: Bundle?, requestCode: Int) {
        GZLWrapper.getRouterListener()?.onAddIDEMiniAppRouter(context, path, extras, requestCode)
    }
}
