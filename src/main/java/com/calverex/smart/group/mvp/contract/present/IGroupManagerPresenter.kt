package com.calverex.smart.group.mvp.contract.present

/**
 * A presenter that reads its group or device from the page's extras and loads the devices.
 */
interface IGroupManagerPresenter {
    fun processInitData()

    fun queryDevices()
}
