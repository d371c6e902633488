/*
 * Holds three numeric fields, each defaulting to zero, so a no-argument constructor is also
 * available.
 */
package com.calverex.smart.login.skt.api.entity

open class NotifyServeEntity(
    var remainingTimes:Int = 0,
    var expireDate:Long = 0,
    var packageStatus:Int = 0
)
