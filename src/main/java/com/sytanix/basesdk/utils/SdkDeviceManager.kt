/*
 * Holds only a log tag constant in its companion object.
 */
package com.sytanix.basesdk.utils

class SdkDeviceManager {

    companion object{
        const val TAG = "DeviceManager"
    }
}
