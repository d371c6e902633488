/*
 * Event pairing a device id with a dp string and a key-value map.
 */
package com.sytanix.common.eventbus

import java.util.HashMap

class OnDpUpdateEvent {
    var devId: String=""
    var dpStr: String = ""
    var map:HashMap<String,Any> = HashMap()
}
