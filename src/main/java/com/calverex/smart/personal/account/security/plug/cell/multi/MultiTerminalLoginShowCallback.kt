package com.calverex.smart.personal.account.security.plug.cell.multi

/** Whether the cloud's multi-terminal login configuration could be read for the login row. */
interface MultiTerminalLoginShowCallback {
    fun onSuccess()

    fun onError(code: String?, msg: String?)
}
