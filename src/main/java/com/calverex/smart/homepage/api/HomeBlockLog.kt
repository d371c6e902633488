/*
 * Forwards a block name, a " ==> " separator and a message to
 * BleManagerCallbackHelper.appendAndLog for logging.
 */
package com.calverex.smart.homepage.api

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper

fun log(blockName: String, msg: String) {
    BleManagerCallbackHelper.appendAndLog(StringBuilder().append(blockName), " ==> ", msg, "os_app")
}
