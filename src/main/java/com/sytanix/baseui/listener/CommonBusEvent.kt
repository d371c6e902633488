/*
 * Plain event holder pairing a type with a message, both empty by default.
 */
package com.sytanix.baseui.listener

class CommonBusEvent {
    var type: String = ""
    var message: String = ""
}
