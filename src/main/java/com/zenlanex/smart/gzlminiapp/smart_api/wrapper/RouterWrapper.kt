/*
 * Re-declares each IRouterAdapter member as an abstract override, adding none, so an implementer
 * supplies listener lookup and registration plus both route overloads.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener

interface RouterWrapper : IRouterAdapter {
    override fun getRouterListener(): OnRouterListener?
    override fun addOnRouterListener(listener: OnRouterListener)
    override fun route(context: Context, url: String)
    override fun route(context: Context, target: String, bundle: Bundle?)
}
