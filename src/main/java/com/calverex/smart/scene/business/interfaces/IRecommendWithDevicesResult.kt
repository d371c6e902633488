package com.calverex.smart.scene.business.interfaces

import com.calverex.smart.scene.model.recommend.RecommendPlainScene

/** The result of a request for the scenes recommended for some devices. */
interface IRecommendWithDevicesResult {
    fun onSuccess(result: List<RecommendPlainScene>?)

    fun onError(errorCode: String?, errorMessage: String?)
}
