/*
 * Holds one label and the value displayed beside it.
 */
package com.tuya.smart.android.demo.camera.adapter

data class CameraInfoItem(
    val label: String,
    val value: String,
)
