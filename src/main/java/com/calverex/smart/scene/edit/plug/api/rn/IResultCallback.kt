package com.calverex.smart.scene.edit.plug.api.rn

/**
 * The answer a scene plug-in's mini-app call gets: the result, or the error code and message of
 * the request that failed.
 */
interface IResultCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: String?, errorMessage: String?)
}
