package com.calverex.smart.scene.construct.extension

/**
 * Told by the scene's extension dialog how it was closed: whether the scene is to be saved at
 * once, or deleted. A null flag counts as false.
 */
interface CloseDialogCallback {
    fun callBack(needAutoClose: Boolean?, needEditDelete: Boolean?)
}
