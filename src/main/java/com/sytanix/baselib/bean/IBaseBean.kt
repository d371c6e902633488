/*
 * The response contract that BaseBean implements, with a nullable code, message and result.
 */
package com.sytanix.baselib.bean

interface IBaseBean<T> {
    var code: Int?
    var message: String?
    var result: T?
}
