/*
 * Entrance check that fires the KIT whitelist query and lets the chain continue without waiting
 * for the answer.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWhiteListInfoBean
import com.zenlanex.smart.gzlminiapp.core.interceptor.KitWhiteListResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

/**
 * 预请求KIT白名单
 */
class GZLKITWhiteListPreloadCheck: BaseEntranceCheck() {
    /**
     * Returns TO_NEXT synchronously, so the request's success or failure neither blocks nor fails
     * the entrance chain.
     */
    override fun doCheck(checkBuilder: CheckBuilder, checkCallback: IGZLResultCallback<Any?>?): CheckAction {

        val callBack = KitWhiteListResponseListener(object : OnResponseListener<MiniWhiteListInfoBean> {
            override fun onSuccess(
                successRsp: BusinessResponseWrapper?,
                data: MiniWhiteListInfoBean?,
                extra: String?
            ) {
            }
            override fun onFailure(
                errorRsp: BusinessResponseWrapper?,
                data: MiniWhiteListInfoBean?,
                extra: String?
            ) {
            }
        })
        val datas= HashMap<String,Any>()
        // The query is sent with an empty parameter map and API version 1.0, and its response is
        // parsed as MiniWhiteListInfoBean.
        GZLWrapper.asyncRequest("thing.m.miniprogram.kit.whitelist.query",
            "1.0",
            datas,
            MiniWhiteListInfoBean::class.java,
            callBack)
        //TODO:1 根据检测结果更新到MiniAppContext中，
        //TODO:2 未通过检测则直接通知检测不通过返回.
        return CheckAction.TO_NEXT

    }
}
