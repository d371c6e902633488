package com.calverex.smart.personal.setting.dark.plug

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A dark mode choice row: its title, the mode it stands for, and whether it is ticked. */
class CheckBoxTextBean : IUIItemBean {
    var text: String? = null
    var mode: Int = 0
    var isOpen: Boolean = false
}
