/*
 * Declares a class with an empty constructor and an empty companion object.
 */
package com.tuya.smart.android.demo.camera.utils

public class FrescoManager(
) {
    public companion object
}
