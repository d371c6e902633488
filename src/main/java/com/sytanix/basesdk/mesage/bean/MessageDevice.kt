package com.sytanix.basesdk.mesage.bean

import java.io.Serializable

/**
 * 设备消息
 */
class MessageDevice(
  val  id:String,
 val   name:String,
 val   product_other_uuid:String,
 val   product_name:String,
 val   unread_count:Int,
val last_message: DeviceMessage? = null,
val product_type :String,
    override var is_read: Boolean? = null
) : Serializable, IMessage
