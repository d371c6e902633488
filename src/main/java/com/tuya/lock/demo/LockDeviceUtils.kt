/*
 * Declares LockDeviceUtils, a class with no members.
 */
package com.tuya.lock.demo

class LockDeviceUtils
