package com.calverex.smart.personal.account.security.plug.plug

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** A list's heading row: a text in a row of the given height over the given background colour. */
class EmptyTextBean : IUIItemBean {
    var heightDp: Int = 0
    var textContent: String? = null
    var color: Int = 0
}
