/*
 * Entrance check that makes container translations available before the chain moves on. Preview
 * launches skip it, and a cached set passes at once after a container_i18n_prepared tracking
 * event. Otherwise it requests them, returns WAITING and reports the outcome later from the
 * response listener.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

class ContainerBaseI18NCheck:BaseEntranceCheck() {
    override fun doCheck(checkBuilder: CheckBuilder, checkCallback: IGZLResultCallback<Any?>?): CheckAction {
        if(checkBuilder.isPreview){
            return CheckAction.TO_NEXT
        }
        //如果已经有缓存，则直接成功
        if(GZLContainerI18n.hasCachedI18n()){
            //埋点
            GZLMiniAppTrackUtils.traceEventWithParams("container_i18n_prepared",checkBuilder.miniApp, null)
            return CheckAction.TO_NEXT
        }

        GZLContainerI18n.requestContainerI18n(object :OnResponseListener<String>{
            override fun onSuccess(
                successRsp: BusinessResponseWrapper?,
                data: String?,
                extra: String?
            ) {
                //埋点
                GZLMiniAppTrackUtils.traceEventWithParams("container_i18n_prepared",checkBuilder.miniApp, null)
                // Success tracks the same event as the cached path, then resumes through
                // continueOrFail with the original builder and callback.
                continueOrFail(checkBuilder,checkCallback)
            }
            override fun onFailure(
                errorRsp: BusinessResponseWrapper?,
                data: String?,
                extra: String?
            ) {
                // Failure ends the check with a failed GZLCheckResult carrying the response's
                // error code and message, both null when no response wrapper came back.
                val checkResult = GZLCheckResult<Any>(false,errorRsp?.errorCode,errorRsp?.errorMsg,null)
                checkCallback?.callback(checkResult)
            }
        })
        return CheckAction.WAITING
    }
}
