/*
 * Declares one-key login. The suspend call delivers a token or a failure code through
 * TokenResultListener. A separately set OnLoginResultListener is stored and read back through the
 * getter and setter.
 */
package com.sytanix.common.autoservice

import android.app.Activity

interface IOneKeyLoginService {

    suspend fun oneKeyLogin(activity: Activity, listener: TokenResultListener)

    /**
     * The return type is nullable, so callers must check it before use.
     */
    fun getOnLoginResultListener(): OnLoginResultListener?

    fun setOnLoginResultListener(listener: OnLoginResultListener)

    interface TokenResultListener {
        fun onTokenSuccess(token:String)
        // Failure codes are strings, which matches the String type of the constant below.
        fun onTokenFailed(code: String)
    }

    interface OnLoginResultListener {
        fun onLoginSuccess()
        fun onLoginFailed()
    }

    companion object {
        /**
         * This is a string code of the same type that onTokenFailed receives.
         */
        const val CODE_ERROR_USER_CANCEL = "700000"
    }

}
