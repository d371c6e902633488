/*
 * Holds a lock's stored key count, distance limit and Bluetooth key serial.
 */
package com.calverex.smart.device.remove.bean

import androidx.annotation.Keep

@Keep
data class BtPairInfoTabBean(
    // 存储的总锁钥匙数
    val totalNum: String,
    // 有效极限距离
    val distance: String,
    // 蓝牙钥匙凭证序列号
    val btUnlockKey: String
)
