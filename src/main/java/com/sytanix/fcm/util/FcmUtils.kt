/*
 * Shares one log tag and one mutable push id across the process through a companion object.
 */
package com.sytanix.fcm.util

class FcmUtils {
    companion object {
        const val TAG = "FcmPush_"
        var pushId = ""
    }
}
