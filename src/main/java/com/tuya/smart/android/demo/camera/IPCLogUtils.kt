/*
 * Declares an empty class with no members, constructor arguments or behavior.
 */
package com.tuya.smart.android.demo.camera

class IPCLogUtils
