/*
 * Builds the result returned when an action throws or times out.
 */
package com.calverex.android.universal.apimanager2

/**
 * 调用接口时 发生错误 需要封装该数据
 */
interface ApiErrorProvider<T> {
  fun provideErrorResult(cause: Throwable): T

  fun provideTimeoutResult(): T
}
