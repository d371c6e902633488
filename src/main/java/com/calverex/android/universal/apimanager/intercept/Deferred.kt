/*
 * Models a result that is produced later, either synchronously or asynchronously, and handed to a
 * ValueCallback. Callers use evaluate, which wraps the subclass's onEvaluate so that the evaluated
 * flag is set after the value is delivered. The factories build deferreds from a fixed value, from
 * a lambda run at evaluation time, or from a transformation of another deferred's value.
 */
package com.calverex.android.universal.apimanager.intercept

/**
 *  延迟对象
 *  由泛型参数来限定执行的结果的类型
 **/
abstract class Deferred<T> {

    /**
     * Volatile because the value may be delivered on another thread. It turns true only after the
     * caller's callback has returned, so a callback that reads evaluated still sees false.
     */
    @Volatile
    private var _evaluated: Boolean = false

    /**
     *  用于描述该 Deferred 对象是否已经被计算，true - 已经被计算过了，false - 还没有被计算
     */
    val evaluated: Boolean
        get() = _evaluated

    /**
     *  计算该 Deferred 对象所代表的任务
     */
    fun evaluate(callback: ValueCallback<T>) {
        onEvaluate(object : ValueCallback<T> {
            override fun onValueEvaluated(value: T) {
                callback.onValueEvaluated(value)
                _evaluated = true
            }
        })
    }

    /**
     *  当计算任务时执行的回调
     *  任务的计算可以是同步的也可以是异步的，最终在任务完成时通过 callback 回调给调用者，如：
     *
     *  override onEvaluate(callback: Deferred.ValueCallback<String>) {
     *      Thread.run {
     *          try {
     *              // 执行任务的回调，如
     *              ...
     *              callback.onValueEvaluated(result)
     *          } catch (e: Exception) {
     *              // 处理异常情况
     *              callback.onValueEvaluated(exception)
     *          }
     *      }
     *  }
     */
    abstract fun onEvaluate(callback: ValueCallback<T>)

    companion object {

        /**
         *  创建一个直接传递值的 Deferred 对象
         */
        fun <T> value(value: T): Deferred<T> = object : Deferred<T>() {
            override fun onEvaluate(callback: ValueCallback<T>) = callback.onValueEvaluated(value)
        }

        /**
         *  创建一个延时计算值的 Deferred 对象
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> lazyValue(lazyValue: () -> T): Deferred<T> = object : Deferred<T>() {
            // The lambda runs on every evaluation rather than once, so evaluating twice invokes it
            // twice.
            override fun onEvaluate(callback: ValueCallback<T>) =
                callback.onValueEvaluated(lazyValue.invoke())
        }

        /**
         *  将一个延时计算值对象转换为另外的延时计算值对象
         *  常用来操作某个 Deferred 对象的结果
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> Deferred<T>.transformValue(transformation: (value: T, callback: ValueCallback<T>) -> Unit): Deferred<T> =
            object : Deferred<T>() {
                override fun onEvaluate(callback: ValueCallback<T>) {
                    // Calls the source's onEvaluate directly, so the source's own evaluated flag
                    // is never set. The transformation decides what to pass to callback, and
                    // whether to pass anything.
                    this@transformValue.onEvaluate(object : ValueCallback<T> {
                        override fun onValueEvaluated(value: T) {
                            transformation(value, callback)
                        }
                    })
                }
            }
    }

    /**
     *  计算之后回调给调用方的接口
     */
    interface ValueCallback<T> {

        /**
         *  计算完成时的回调方法
         */
        fun onValueEvaluated(value: T)
    }
}
