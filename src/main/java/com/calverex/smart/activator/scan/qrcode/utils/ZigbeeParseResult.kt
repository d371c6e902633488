/*
 * Holds the MAC, install code and pid from Zigbee QR parsing; toString prints them one per line
 * inside braces.
 */
package com.calverex.smart.activator.scan.qrcode.utils

data class ZigbeeParseResult(val mac:String ,val installCode:String,val pid:String) {

    override fun toString(): String {
        return """{
            |mac: $mac,
            |installCode: $installCode,
            |pid: $pid
            |}""".trimMargin()
    }
}
