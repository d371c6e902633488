package com.calverex.smart.message.base.activity.remind.usecase.base

/** The outcome of a use case: its data, or the request's error. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: ErrorException) : Result<Nothing>()
}

/** The data of a success, null for an error. */
fun <T> Result<T>.getData(): T? = (this as? Result.Success)?.data

/** Runs a repository call, turning its ErrorException into an Error. */
internal suspend fun <T> resultOf(call: suspend () -> T): Result<T> =
    try {
        Result.Success(call())
    } catch (e: ErrorException) {
        Result.Error(e)
    }
