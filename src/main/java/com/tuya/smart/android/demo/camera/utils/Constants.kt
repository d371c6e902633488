/*
 * Declares a class whose only member is an empty companion object.
 */
package com.tuya.smart.android.demo.camera.utils

public class Constants {
    public companion object
}
