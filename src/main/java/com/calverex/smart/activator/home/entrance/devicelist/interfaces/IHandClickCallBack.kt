package com.calverex.smart.activator.home.entrance.devicelist.interfaces

/**
 * Told which row of the left (category) list of the manual add list was tapped.
 */
interface IHandClickCallBack {
    fun leftClick(position: Int)
}
