package com.calverex.smart.scene.home.manual

/** Told which quick delay option was picked: its position in the list and its seconds. */
internal interface OnOptionSelectListener {
    fun onSelect(index: Int, optionSeconds: Int)
}
