/*
 * Holds one link URL as an immutable value with data-class equality.
 */
package com.calverex.smart.activator.scan.qrcode.bean

data class RouteBean(val linkURL: String)
