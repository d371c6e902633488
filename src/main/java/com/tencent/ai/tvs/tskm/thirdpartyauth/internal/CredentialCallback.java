/*
 * Receives the credential from a CP auth agent and forwards it to the account-binding service, or
 * reports failure back to the page. On a credential it builds a CpConfiguration only for QQ music,
 * creates a session from the device's product id and dsn, assembles an account_binding JSON
 * request and sends it through requestUniAccess. The result then flows through CallbackDispatcher,
 * CallbackAdapter and AuthResultCallback to the page. The agent, callback id and request id are
 * kept so outcomes are dispatched to the same bridge call.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.internal.TskmSession;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.calverex.smart.scene.action.linkage.CallbackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现CpAuthAgent的回调
 */
class CredentialCallback implements CpAuthAgent.ThirdPartyAuthCallback {
    public final WebControllerAgent agent;
    public final String callbackId;
    public final String requestId;
    public final TVSDevice device;

    public CredentialCallback(JsAuthHandler jsAuthHandler, WebControllerAgent agent, String callbackId, String requestId, TVSDevice device) {
        this.agent = agent;
        this.callbackId = callbackId;
        this.requestId = requestId;
        this.device = device;
    }

    @Override
    public final void onCredential(CpCredential credential) {
        ThirdPartyCp cp = credential.cp;
        CpConfiguration configuration = null;
        if (cp == ThirdPartyCp.QQ_MUSIC) {
            configuration = new CpConfiguration(credential.appId);
        }
        // Any CP other than QQ music leaves configuration null and gets code 1, so the binding
        // request is never sent.
        if (configuration == null) {
            // 未配置
            agent.dispatchEvent(1, callbackId, JsAuthHandler.toJsonMessage("CP未配置").toString(), requestId);
            return;
        }

        TskmSession tskmSession = new ThirdPartyAuthImpl(device.productID, device.dsn);
        DMLog.info("TVSThirdPartyAuth", "TVSThirdPartyAuth: productId = [[MASKED]], dsn = [" + device.dsn + "]");

        // A JSONException stops filling fields, but the request is still sent with whatever was
        // put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("operType", "account_binding");

            json.put("state", "Enable");
            json.put("skillId", "caabf231-e655-11e7-8130-68cc6ea8c1f8");

            JSONObject accountBaseInfo = new JSONObject();
            accountBaseInfo.put("acctType", "QQMusicOpenId");
            accountBaseInfo.put("tokenType", "QQMusicAccessToken");
            accountBaseInfo.put("appId", configuration.appId);
            accountBaseInfo.put("acctId", credential.openId);
            accountBaseInfo.put("accessToken", credential.accessToken);

            json.put("accountBaseInfo", accountBaseInfo);
        } catch (JSONException ignore) {

        }

        // The callback chain reports back under this object's callbackId and requestId.
        tskmSession.requestUniAccess("tsk_oauth", "account_binding", json.toString(), new CallbackDispatcher(new CallbackAdapter(new AuthResultCallback(this)), 25));
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        // The agent's own error code and message are passed to the page as they are.
        agent.dispatchEvent(errorCode, callbackId, JsAuthHandler.toJsonMessage(errorMessage).toString(), requestId);
    }
}
