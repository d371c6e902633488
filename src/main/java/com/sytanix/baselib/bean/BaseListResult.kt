/*
 * Extends BaseResult with a read-only list that is fixed when the object is built.
 */
package com.sytanix.baselib.bean

open class BaseListResult<T>(list: List<T>):BaseResult(){
    val list:List<T> = list
}
