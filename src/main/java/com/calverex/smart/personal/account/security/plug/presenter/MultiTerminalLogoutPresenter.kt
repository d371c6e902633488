package com.calverex.smart.personal.account.security.plug.presenter

import com.calverex.smart.personal.account.security.plug.MultiTerminalLogoutContract
import com.calverex.smart.personal.account.security.plug.activity.MultiTerminalLogoutActivity

/** The logout page's presenter: it lets the page go when the page is destroyed. */
class MultiTerminalLogoutPresenter(private var view: MultiTerminalLogoutActivity?) :
    MultiTerminalLogoutContract.IPresenter {

    override fun onDestroy() {
        view = null
    }
}
