package com.calverex.smart.personal.setting.dark.plug

import android.widget.CompoundButton
import com.calverex.smart.uispec.list.bean.IUIItemBean

/** The follow-system row: its title, its subtitle, whether its switch is on, and the switch last turned. */
class SwitchMultiTextBean : IUIItemBean {
    var text: String? = null
    var subTitle: String? = null
    var isOpen: Boolean = false
    private var mButton: CompoundButton? = null

    fun setmButton(button: CompoundButton?) {
        mButton = button
    }
}
