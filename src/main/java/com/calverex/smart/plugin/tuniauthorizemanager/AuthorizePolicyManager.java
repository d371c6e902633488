/*
 * A singleton that answers the two policy calls by sending a request through one shared
 * AuthorizePolicyBusiness. Each call hands the business a Business.ResultListener. onSuccess
 * passes the result to the page's success callback through TUNIResultUtil.success. onFailure goes
 * to failed, which reports NETWORK_REQUEST_ERROR with the cloud's error code and message.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.business.AuthorizePolicyBusiness;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/** Reads and sets a page's policy agreements through the cloud (AuthorizePolicyBusiness). */
public final class AuthorizePolicyManager {
    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static final AuthorizePolicyManager INSTANCE = new AuthorizePolicyManager();

    /**
     * One business object serves every request made through the singleton.
     */
    private final AuthorizePolicyBusiness business = new AuthorizePolicyBusiness();

    private AuthorizePolicyManager() {
    }

    public static AuthorizePolicyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads params.type at once, so a null params throws before any request is sent; the status
     * bean from the cloud is passed on unchanged.
     */
    public void authorizePolicyStatus(AuthorizePolicyStatusReqBean params, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        business.authorizePolicyRequest(params.type, new Business.ResultListener<AuthorizePolicyStatusRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AuthorizePolicyStatusRespBean bizResult, String apiName) {
                failed(fail, bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AuthorizePolicyStatusRespBean bizResult, String apiName) {
                TUNIResultUtil.success(success, bizResult);
            }
        });
    }

    public void authorizePolicy(AuthorizePolicyReqBean request, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Arguments go in the order status, type, version, which differs from the bean's field
        // order.
        business.authorizePolicyAgreeOrDisAgree(request.status, request.type, request.version, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                failed(fail, bizResponse);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                AuthorizePolicyRespBean resp = new AuthorizePolicyRespBean();
                // Boolean.TRUE.equals turns a null result into false instead of throwing on
                // unboxing: null gives false, TRUE gives true.
                resp.result = Boolean.TRUE.equals(bizResult);
                TUNIResultUtil.success(success, resp);
            }
        });
    }

    /**
     * A null bizResponse still produces an error, with null code and message, so fail is called on
     * every failure.
     */
    private static void failed(ITUNIChannelCallback<ThingPluginResult> fail, BusinessResponse bizResponse) {
        TUNIResultUtil.error(fail, TUNIPluginError.NETWORK_REQUEST_ERROR,
                bizResponse == null ? null : bizResponse.getErrorCode(), bizResponse == null ? null : bizResponse.getErrorMsg());
    }
}
