/*
 * Gives BaseBean a concrete class whose payload must itself be a BaseBean or null.
 */
package com.sytanix.basesdk.bean

import com.sytanix.baselib.bean.BaseBean

class CommonResult<T : BaseBean<*>?> : BaseBean<T>() {

}
