/*
 * Mutable holder of a string error code and message.
 */
package com.sytanix.baselib.event

class HttpErrorEvent {

     var code = ""
     var message = ""
}
