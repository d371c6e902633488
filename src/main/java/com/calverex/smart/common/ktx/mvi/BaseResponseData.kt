package com.calverex.smart.common.ktx.mvi

/** A request's answer as [BaseRepository.executeRequest] hands it back: its data and the state it marks. */
open class BaseResponseData<T>(val data: T? = null) {
    var state: ReqState? = null
}

/** Whether a request came back with data. */
enum class ReqState {
    Success,
    Fail,
}
