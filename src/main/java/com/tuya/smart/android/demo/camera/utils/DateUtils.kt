/*
 * Declares a class with nothing but an empty companion object.
 */
package com.tuya.smart.android.demo.camera.utils

public class DateUtils {
    public companion object
}
