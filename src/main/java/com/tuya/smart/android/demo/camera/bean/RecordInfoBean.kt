/*
 * Holds a record count and a nullable list of record items.
 */
package com.tuya.smart.android.demo.camera.bean

data class RecordInfoBean(
    val count: Int,
    val items: java.util.List<RecordItemBean>?
)
