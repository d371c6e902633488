/*
 * Dispatches invoke calls by reflection. After the base null-view check, it collects the
 * subclass's own DLCMethod-annotated functions whose name equals invokeParams.apiName, and calls
 * each one.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer

import com.zenlanex.smart.gzlminiapp.anno.difflayer.DLCMethod
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.android.universal.base.TUNIContext
import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredFunctions

abstract class BaseDiffLayerViewModule(context: TUNIContext) : BaseDiffLayerView(context) {

    override fun invoke(
        invokeParams: InvokeParams,
        successCallback: ITUNIChannelCallback<ThingPluginResult<*>>?,
        errorCallback: ITUNIChannelCallback<ThingPluginResult<*>>?
    ) {
        super.invoke(invokeParams, successCallback, errorCallback)
        val apiMethods: MutableList<KFunction<*>> = mutableListOf()
        // declaredFunctions lists only functions declared in the runtime class itself, so
        // annotated functions inherited from a superclass are not found.
        this::class.declaredFunctions.forEach {
            if (it.annotations.any { annotation -> annotation is DLCMethod }) {
                apiMethods.add(it)
            }
        }
        val targetApi = mutableListOf<KFunction<*>>()
        apiMethods.forEach {
            if (invokeParams.apiName == it.name) {
                targetApi.add(it)
            }
        }
        targetApi.forEach {
            // Each match receives invokeParams.params as its single argument, and call throws if
            // its parameters do not fit that.
            it.call(this, invokeParams.params)
        }
    }
}
