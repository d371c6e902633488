package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.recommend.DeviceRecommendScene

/** The result of a request for the scenes recommended for some devices (newer form). */
interface IRecommendWithDevicesV1Result {
    fun onSuccess(result: DeviceRecommendScene?)

    fun onError(errorCode: String?, errorMessage: String?)
}
