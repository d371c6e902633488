package com.calverex.smart.panel.common.guide

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/** Opens what a panel guide links to: a web page or a mini-app, through the app's routes. */
object Navigator {
    fun navigateToWeb(context: Context, url: String) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url).putString("Title", " "))
    }

    fun navigateToMiniApp(context: Context, url: String) {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", Bundle().apply { putString("url", url) }))
    }
}
