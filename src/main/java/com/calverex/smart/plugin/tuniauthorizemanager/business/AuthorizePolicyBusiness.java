/*
 * Sends the two policy API calls, each at version "1.0" and asynchronously: one fetches a policy's
 * status by type, the other records an agree or disagree decision. Responses are parsed into
 * AuthorizePolicyStatusRespBean or Boolean and delivered to the given ResultListener.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;

public class AuthorizePolicyBusiness extends Business {

    public static final String THING_AUTHORIZE_POLICY_REQ = "m.life.agreement.info";
    public static final String THING_AUTHORIZE_POLICY_AGREE = "m.life.agreement.agree";

    /**
     * policy agree / disagree status request
     */
    public void authorizePolicyAgreeOrDisAgree(int status, String type, String version, ResultListener<Boolean> listener) {
        ApiParams policyAgree = new ApiParams(THING_AUTHORIZE_POLICY_AGREE, "1.0");
        policyAgree.putPostData("type", type);
        policyAgree.putPostData("version", version);
        // status is sent as the int passed in; this method does not check its value.
        policyAgree.putPostData("status", status);
        asyncRequest(policyAgree, Boolean.class, listener);
    }

    /**
     * 请求政策状态
     *
     * @param type     政策名称
     * @param listener 回调接口
     */
    public void authorizePolicyRequest(String type, ResultListener<AuthorizePolicyStatusRespBean> listener) {
        ApiParams policyApiParams = new ApiParams(THING_AUTHORIZE_POLICY_REQ, "1.0");
        policyApiParams.putPostData("type", type);
        asyncRequest(policyApiParams, AuthorizePolicyStatusRespBean.class, listener);
    }
}
