package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.os.Bundle

/**
 * What the mini-app container asks of the host app; GZLWrapper hands each call to the configured adapter.
 */
interface IRouterAdapter {
    fun getRouterListener(): OnRouterListener?
    fun addOnRouterListener(listener: OnRouterListener)
    fun route(context: Context, url: String)
    fun route(context: Context, target: String, bundle: Bundle?)
}
