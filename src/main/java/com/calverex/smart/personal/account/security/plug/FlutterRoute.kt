package com.calverex.smart.personal.account.security.plug

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter

/**
 * Opens the account binding pages (bind a phone or an email, change the bound one). They are the
 * app's Flutter pages, which this build doesn't hold: the routes go through UrlRouter, and as no
 * module registers them, the router reports them failed.
 */
class FlutterRoute {
    companion object {
        const val ROUTE_BIND = "bind_account"
        const val ROUTE_CHANGE_BIND = "change_bind_account"
        const val KEY_IS_PHONE = "isPhone"
        const val KEY_ACCOUNT = "account"

        /** The bind page for a phone ([isPhone]) or an email, [account] filled in when known. */
        fun bindRoute(context: Context, isPhone: Boolean, account: String) {
            val extras = Bundle()
            extras.putBoolean(KEY_IS_PHONE, isPhone)
            extras.putString(KEY_ACCOUNT, account)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_BIND, extras))
        }

        /** The page that replaces the bound phone ([isPhone]) or email. */
        fun changeBindRoute(context: Context, isPhone: Boolean) {
            val extras = Bundle()
            extras.putBoolean(KEY_IS_PHONE, isPhone)
            UrlRouter.execute(UrlRouter.makeBuilder(context, ROUTE_CHANGE_BIND, extras))
        }
    }
}
