/*
 * Groups two nullable NotifyServeEntity values, phoneNotifyServe and smsNotification, into one
 * response object.
 */
package com.calverex.smart.login.skt.api.entity

open class NotifyInfoResponseEntity(
    var phoneNotifyServe:NotifyServeEntity?,
    var smsNotification:NotifyServeEntity?
)
