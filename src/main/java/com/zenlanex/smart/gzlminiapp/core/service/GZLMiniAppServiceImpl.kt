/*
 * Opens a mini app by URL by handing url, animationType and an optional launchIcon in a Bundle to
 * the router listener held by GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.app.Activity
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService")
class GZLMiniAppServiceImpl : AbsMiniAppService() {

    override fun openMiniAppWithAnimationType(
        activity: Activity,
        url: String,
        animationType: Int,
        launchIcon: String?
    ) {
        // With no router listener registered, the call does nothing and reports nothing to the
        // caller.
        GZLWrapper.getRouterListener()?.let { listener ->
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putInt("animationType", animationType)
            // When launchIcon is null the key is left out entirely instead of being stored with a
            // null value.
            if (launchIcon != null) {
                bundle.putString("launchIcon", launchIcon)
            }
            // An empty string and -1 are passed as the remaining router arguments.
            listener.onMiniAppRouter(activity, "", bundle, -1)
        }
    }
}
