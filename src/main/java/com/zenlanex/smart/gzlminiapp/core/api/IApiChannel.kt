package com.zenlanex.smart.gzlminiapp.core.api

import android.content.Intent
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback
import com.calverex.android.universal.base.TUNIContext

/**
 * IN is the params type and OUT the result type; results may be null.
 */
interface IApiChannel<IN,OUT> {

    /**
     * 通用API接口
     * @param module: 模块名
     * @param method：接口名
     * @param params：参数
     * @param callbackId: 回调ID
     * @param callback：回调对象
     * */
    fun universalApi(module: String, method: String, params: IN, callbackId: String,callback: IApiResultCallback<OUT>?)

    /**
     * <p>
     * 通用同步API接口
     * @param module: 模块名
     * @param method：接口名
     * @param params：参数
     * @return OUT
     * */
    fun universalApiSync(module: String, method: String, params: IN): OUT

    /**
     * 配置参数
     * @param callback
     * */
    fun getPluginConstants(callback: IGZLResultCallback2<OUT>?)

    /**
     * Register and unregister form a pair for the event channel.
     */
    fun registerEventChannel()

    fun unregisterEventChannel()

    /**
     * The lifecycle and Activity callbacks take the container's TUNIContext, so one channel can
     * serve several containers.
     */
    fun destroy(context: TUNIContext)

    fun onContainerResume(context: TUNIContext)

    fun onContainerPause(context: TUNIContext)

    fun onContainerDestroy(context: TUNIContext)

    /**
     * `data` may be null, following Activity.onActivityResult.
     */
    fun onActivityResult(context: TUNIContext, requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(context: TUNIContext, requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    )

}
