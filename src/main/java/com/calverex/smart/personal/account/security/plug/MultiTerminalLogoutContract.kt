/*
 * A presenter contract with one call, onDestroy, for when its page ends.
 */
package com.calverex.smart.personal.account.security.plug

interface MultiTerminalLogoutContract {
    interface IPresenter {
        fun onDestroy()
    }
}
