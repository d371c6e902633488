package com.calverex.smart.login.skt.api.base

/**
 * An API object that holds requests and callbacks; onDestroy releases them, and no result reaches
 * its caller after it.
 */
interface IThingClearable {
    fun onDestroy()
}
