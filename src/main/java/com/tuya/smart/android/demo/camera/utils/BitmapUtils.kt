/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.tuya.smart.android.demo.camera.utils

public class BitmapUtils(
)
