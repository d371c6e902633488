package com.sytanix.baselib.bean

/**
 * 标记接口
 */
interface Result {
}
