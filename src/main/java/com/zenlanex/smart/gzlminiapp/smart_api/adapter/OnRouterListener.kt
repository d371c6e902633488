package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * Opens a mini-app route that the host app handles itself.
 */
interface OnRouterListener {
    fun onMiniAppRouter(context: Context, route: String?, bundle: Bundle?, requestCode: Int?)
}
