package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One uploaded image or video of a device, as P2PHistoryDatabase stores it (table P2PHistoryInfo).
 */
@Entity
class P2PHistoryInfo {
    @PrimaryKey
    var id: String? = null
    var path: String? = null
    var type: String? = null
    var thumbPath: String? = null
    var deviceId: String? = null
    var timestamp: Long = 0
    var width: Int = 0
    var height: Int = 0
    var size: Long = 0
    var title: String? = null
    var duration: Int = 0
    var errorCode: String? = null
    var uId: String? = null
}
