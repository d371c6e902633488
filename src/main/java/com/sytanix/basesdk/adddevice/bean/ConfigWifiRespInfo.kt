/*
 * Data holder for one mode string, which defaults to "sta" when omitted.
 */
package com.sytanix.basesdk.adddevice.bean

data class ConfigWifiRespInfo(val mode: String = "sta") {
}
