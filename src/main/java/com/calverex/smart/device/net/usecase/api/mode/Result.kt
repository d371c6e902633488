/*
 * Wraps a required value t, plus a separate mutable nullable data.
 */
package com.calverex.smart.device.net.usecase.api.mode

/**
 * @description 结果信息封装类
 */

data class Result<T>(val t: T) {
    /**
     * Declared in the body, so it starts null and is left out of equals, hashCode, copy and
     * toString.
     */
    var data: T? = null
}
