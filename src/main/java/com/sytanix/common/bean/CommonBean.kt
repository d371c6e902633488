/*
 * Groups a request type and a result type, each carrying one nullable string.
 */
package com.sytanix.common.bean

import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.basesdk.base.BaseSend

class CommonBean<T> : BaseBean<T>() {

    open class Send(val data: String?) : BaseSend()

    data class Result(val data: String?) : BaseResult()
}
