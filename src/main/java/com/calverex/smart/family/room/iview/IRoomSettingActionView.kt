package com.calverex.smart.family.room.iview

/** A room settings page while it saves: its loading dialog, its close, its error. */
interface IRoomSettingActionView {
    fun closePage()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
