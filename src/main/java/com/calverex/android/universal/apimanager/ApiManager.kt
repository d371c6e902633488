package com.calverex.android.universal.apimanager

import android.content.Intent
import com.calverex.android.universal.base.TUNIContext

/**
 * IN is the parameter type passed to callAsync and callSync. OUT is the result type delivered to
 * callbacks and returned by callSync. CONSTANTS is the type getConstants delivers.
 * createDefaultError returns an OUT that an implementation can hand out when no real result
 * exists. The lifecycle methods only forward host container and activity events, taking the same
 * TUNIContext that identifies the caller.
 */
interface ApiManager<IN, OUT, CONSTANTS> {

    /**
     * Get Api Constants by using TUNIContext
     *
     * @param context: TUNIContext
     * @param success: ApiCallback<CONSTANTS> successful callback handing api response
     * @param fail: ApiCallback<CONSTANTS> failure callback handing api response
     *
     * @return Unit
     */
    fun getConstants(
        context: TUNIContext,
        success: ApiCallback<CONSTANTS>,
        fail: ApiCallback<CONSTANTS>,
    )

    /**
     *
     * @return OUT
     */
    fun createDefaultError(): OUT

    /**
     *
     * @param context: TUNIContext
     * @param module: String
     * @param method: String
     * @param params: IN
     * @param success： ApiCallback
     * @param fail： ApiCallback
     * @return Unit
     * */
    fun callAsync(
        context: TUNIContext,
        module: String,
        method: String,
        params: IN?,
        success: ApiCallback<OUT>,
        fail: ApiCallback<OUT>,
    )

    /**
     *
     * @param context: TUNIContext
     * @param module: String
     * @param method: String
     * @param params: IN
     * @return OUT?
     * */
    fun callSync(context: TUNIContext, module: String, method: String, params: IN?): OUT?

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     * @param requestCode: Int
     * @param permissions: Array<String>
     * @param grantResults: IntArray
     */
    fun onRequestPermissionsResult(
        context: TUNIContext,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    )

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     * @param requestCode: Int
     * @param resultCode: Int
     * @param data: Intent
     */
    fun onActivityResult(
        context: TUNIContext,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    )

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     */
    fun onContainerDestroy(context: TUNIContext)

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     */
    fun onContainerResume(context: TUNIContext)

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     */
    fun onContainerPause(context: TUNIContext)

    /**
     * inform ApiManager trigger a lifecycle management event
     *
     * @param context: TUNIContext
     */
    fun destroy(context: TUNIContext)
}
