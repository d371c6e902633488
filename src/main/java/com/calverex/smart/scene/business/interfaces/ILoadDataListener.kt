package com.calverex.smart.scene.business.interfaces

/** Told when recommendation data has loaded; decides whether its dialog is shown. */
interface ILoadDataListener {
    fun canShow(showDialog: IShowDialog)
}
