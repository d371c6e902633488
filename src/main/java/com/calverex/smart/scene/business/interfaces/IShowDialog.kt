package com.calverex.smart.scene.business.interfaces

/** Shows a dialog that is ready, once the listener allows it. */
interface IShowDialog {
    fun show()
}
