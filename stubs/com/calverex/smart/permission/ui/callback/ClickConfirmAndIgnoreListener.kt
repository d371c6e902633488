// Stand-in for the maker's permission UI: told whether the user chose to go to the settings or
// to ignore the location prompt.
package com.calverex.smart.permission.ui.callback

interface ClickConfirmAndIgnoreListener {
    fun clickConfirm()

    fun clickIgnore()
}
