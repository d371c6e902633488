/*
 * Runs Action requests that are BaseSend instances, retrying failures while the send allows, and
 * wraps each outcome in a CommonResult with bean, message and code. The private startAction does
 * the blocking work; the suspend wrappers move it to Dispatchers.IO, executeCall uses the shared
 * Executors pool with main-looper callbacks, and the plain functions block the caller. Success
 * means a code equal to ErrorStatus.SUCCESS.
 */
package com.sytanix.basesdk.utils

import android.os.Handler
import android.os.Looper

import com.sytanix.baselib.bean.Action
import com.sytanix.baselib.bean.BaseBean
import com.sytanix.baselib.bean.BaseResult
import com.sytanix.baselib.bean.IBaseBean
import com.sytanix.baselib.net.exception.ErrorStatus
import com.sytanix.baselib.utils.Executors
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.base.BaseSend
import com.sytanix.basesdk.bean.CommonResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActionManager {
    companion object{
        const val TAG: String = "ActionUtils"

        /**
         * A null bean from apply() is thrown as an exception so it takes the same retry path as a
         * thrown error. When retries are refused, the result has no bean, the exception message
         * and ErrorStatus.FAILED. A non-BaseSend action throws before the try and is not caught
         * here.
         */
        private  fun <T:BaseBean<*>> startAction(action: Action): CommonResult<T>{
            val mBaseSend: BaseSend
            if (action !is BaseSend){
                throw IllegalArgumentException("Need BaseSend type")
            }
            mBaseSend = action

            if (authAction(mBaseSend)) {
                try {
                    var baseBean = action.apply() as T?

                    LogTools.debug("ActionUtils"," action:${action}")
                    if (baseBean == null) {
                     throw NullPointerException(ErrorStatus.HTTP_ERROR_MSG)
                    } else {
                        val commonResult = CommonResult<T>()
                        commonResult.result = baseBean
                        commonResult.message = baseBean.message
                        commonResult.code = baseBean.code
                        return commonResult

                    }
                } catch (e: Exception) {
                    LogTools.debug("ActionUtils","reTryCount:${mBaseSend.reTryCount}")
                    // The count lives on the send and rises before isCanRetry is asked; each retry
                    // is a recursive call on the same object, so the count carries across
                    // attempts.
                    mBaseSend.reTryCount++
                    if(mBaseSend.isCanRetry()){
                        return startAction(action)
                    }else{
                        e.printStackTrace()
                        LogTools.error("ActionUtils_${action.callControl.actionType}", e)
                        val commonResult = CommonResult<T>()
                        commonResult.result = null
                        commonResult.message = e.message
                        commonResult.code =ErrorStatus.FAILED
                        return commonResult
                    }
                }
            } else {
                val commonResult = CommonResult<T>()
                commonResult.result = null
                commonResult.message = "Token is error"
                commonResult.code =ErrorStatus.TOKEN_ERROR
                return commonResult
            }
        }
        suspend fun <T:BaseBean<*>> suspendCall(action: Action)=withContext(Dispatchers.IO){
            startAction<T>(action)
        }

        suspend fun <D:BaseResult>suspendCallOnlyData(action: Action): D?=
             withContext(Dispatchers.IO){
                 callOnlyData<D>(action)
            }


        /**
         * Success is judged on the bean's own code, and both callbacks run in the caller's
         * coroutine context once the IO work returns. A missing code becomes
         * ErrorStatus.UNKNOWN_ERROR and a missing message becomes "unkown".
         */
        suspend fun <D:BaseResult>call(action:Action,success:(D)->Unit
        ,error: ((code:Int,message:String) -> Unit)?=null){
            val suspendCall = suspendCall<BaseBean<*>>(action)
            if(checkResult(suspendCall.result)){
                success(suspendCall.result!!.result as D)
            }else{
                error?.invoke(suspendCall.code?:ErrorStatus.UNKNOWN_ERROR,suspendCall.message?:"unkown")
            }

        }
        /**
         * Returns true for every send after taking and releasing a lock on the companion's class,
         * so the token-error branch is never reached.
         */
        private fun authAction(action: BaseSend):Boolean{
            synchronized(this::class.java) {}
            return true
        }
        /**
         * Returns just the bean, dropping CommonResult's code and message; yields null once
         * retries are exhausted.
         */
        suspend fun <T:BaseBean<*>> call(action: Action):T? =
             withContext(Dispatchers.IO) {
                callNeedInChildThread< T>(action)
            }

        /**
         * Blocks the calling thread through every attempt and retry.
         */
        fun <T : BaseBean<*>> callNeedInChildThread(action: Action): T? {
            return  startAction<T>(action).result

        }

        /**
         * Example: a bean with code ErrorStatus.SUCCESS yields its result; any other code, or no
         * bean, yields null even if data is present.
         */
        fun <D : BaseResult> callOnlyData(action: Action): D? {
            val bean = callNeedInChildThread<BaseBean<D>>(action)
            return if (checkResult(bean)) bean?.result else null
        }

        fun checkResult(bean: IBaseBean<*>?): Boolean {
            return if (bean != null) bean.code==ErrorStatus.SUCCESS else false
        }

        private fun <T> getResult(bean: CommonResult<out BaseBean<T>>): T? = bean.result?.result

        /**
         * Both callbacks are posted to the main looper. The CommonResult's own code is checked
         * here, copied from the bean on success and otherwise ErrorStatus.FAILED or TOKEN_ERROR.
         */
        fun <T:BaseBean<*>> executeCall(send:BaseSend, success:(T)->Unit,error: (code:Int,message:String) -> Unit){
            Executors.getInstance().execute {
                val result1 = startAction<T>(send)
                if (checkResult(result1)) {
                    Handler(Looper.getMainLooper()).post {
                        success(result1.result as T)
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        error(result1.code?:ErrorStatus.UNKNOWN_ERROR,result1.message?:"unkown")
                    }
                }
            }

        }


        fun release(){
            Executors.getInstance().executor.shutdownNow()
        }
    }

}
