package com.calverex.smart.personal.setting.plug.cell.base

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean

/** A switch row with a line under its title. */
class SwitchSubTitleTextBean : SwitchTextBean() {
    var subTitle: CharSequence? = null
}
