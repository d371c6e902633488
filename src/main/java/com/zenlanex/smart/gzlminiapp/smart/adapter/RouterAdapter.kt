/*
 * Routes through UrlRouter, either by target with extras or by plain URL, and stores one router
 * listener.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IRouterAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRouterListener
import com.calverex.smart.api.router.UrlRouter

class RouterAdapter : IRouterAdapter {

    /**
     * Only one listener is kept: each addOnRouterListener call replaces the previous one, and it
     * stays null until the first call.
     */
    var listener: OnRouterListener? = null
    override fun addOnRouterListener(listener: OnRouterListener) {
        this.listener = listener
    }

    override fun getRouterListener(): OnRouterListener? {
        return listener
    }

    override fun route(
        context: Context,
        target: String,
        bundle: Bundle?
    ) {
        // The bundle is attached as extras before the builder is executed.
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, target)
                .putExtras(bundle)
        )
    }

    override fun route(
        context: Context,
        url: String
    ) {
        UrlRouter.execute(context, url)
    }

}
