package com.calverex.smart.location.plug

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A row of the location access list: its title, the access mode it stands for, and whether it is the chosen one. */
class CheckBoxTextBean : IUIItemBean {
    var text: String? = null
    var mode: Int = 0
    var isSelect: Boolean = false
}
