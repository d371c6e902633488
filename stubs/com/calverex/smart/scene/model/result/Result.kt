// Stand-in for the scene SDK's result type: the outcome of a scene operation (success with its
// value, error with its exception, or still loading) and the helpers callers read it with.
package com.calverex.smart.scene.model.result

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()
}

val Result<*>.succeeded: Boolean
    get() = this is Result.Success && data != null

@JvmName("succeededOf")
fun Result<*>.getSucceeded(): Boolean = succeeded

fun <T> Result<T>.successOr(fallback: T): T = (this as? Result.Success<T>)?.data ?: fallback

val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data

@JvmName("dataOf")
fun <T> Result<T>.getData(): T? = data

/** [Result.getData], in the form the datapoint screens call it. */
@JvmName("dataOfResult")
fun <T> getData(result: Result<T>): T? = result.getData()

/** [Result.successOr], in the form the datapoint screens call it. */
@JvmName("successOrOf")
fun <T> successOr(result: Result<T>, fallback: T): T = result.successOr(fallback)
