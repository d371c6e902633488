package com.sytanix.baselib.bluethooth

/**
 * The GATT service and characteristic UUIDs a device is read and written through.
 */
class BtUUID {
    var serviceUuid: String = ""
    var readUuid: String = ""
    var writeUuid: String = ""
}
