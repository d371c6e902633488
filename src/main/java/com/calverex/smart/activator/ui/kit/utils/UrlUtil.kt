package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.api.router.UrlRouter

/** Opens the pairing help and manual pages in the app's web container. */
object UrlUtil {

    /** The help page for a pairing way; nothing opens without a url or a context. */
    @JvmStatic
    fun gotoHelpUrl(context: Context?, url: String?, title: String?) {
        gotoWebUrl(context, url, title)
    }

    /** A help step's page; [fromReset] says whether the reset guide opened it. */
    @JvmStatic
    fun gotoStepHelp(context: Context?, url: String?, title: String?, fromReset: Boolean) {
        gotoWebUrl(context, url, title)
    }

    @JvmStatic
    fun gotoWebUrl(context: Context?, url: String?, title: String?) {
        if (context == null || url.isNullOrEmpty()) return
        UrlRouter.execute(
            UrlRouter.makeBuilder(context, "thingweb")
                .putString("Uri", url)
                .putString("Title", if (title.isNullOrEmpty()) " " else title)
        )
    }
}
