package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * Opens the mini-app routes (a mini-app, one added by scan, the IDE's, the debug entrance, a
 * widget) that the host app handles itself.
 */
interface OnRouterListener {
    fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)

    fun onAddMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)

    fun onAddIDEMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)

    fun onIDERemote2Router(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)

    fun onMiniAppDebugEntranceRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)

    fun onMiniWidgetRouter(context: Context?, route: String?, bundle: Bundle?, requestCode: Int?)
}
