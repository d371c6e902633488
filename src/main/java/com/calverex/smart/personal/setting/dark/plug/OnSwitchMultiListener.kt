package com.calverex.smart.personal.setting.dark.plug

/** Told when the follow-system row's switch is turned; the bean holds its new state. */
interface OnSwitchMultiListener {
    fun onSwitchChanged(textBean: SwitchMultiTextBean?)
}
