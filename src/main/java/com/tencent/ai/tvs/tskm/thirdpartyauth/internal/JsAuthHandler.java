/*
 * Serves the two bridge commands a web page can send for third-party CP authorization and reports
 * answers back through dispatchEvent with the request's callback and id. It reads the CP from
 * data.cp and looks up the registered auth agent. It then either answers whether the CP app is
 * installed or starts authorization, whose result arrives later through CredentialCallback. Other
 * commands return false to show they were not handled.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理H5的JSBridge
 */
public class JsAuthHandler implements JsHandle {
    @Override
    public final boolean handle(String command, JSONObject jsonObject, WebControllerAgent agent) {
        String callbackId = jsonObject.optString("callback");
        String requestId = jsonObject.optString("id");
        // Only the value qq_music maps to a CP; missing data, a missing cp field or any other
        // value leaves cp null, and the agent is looked up with a null key.
        ThirdPartyCp cp = null;
        try {
            if ("qq_music".equals(jsonObject.getJSONObject("data").getString("cp"))) {
                cp = ThirdPartyCp.QQ_MUSIC;
            }
        } catch (JSONException ignored) {
        }
        CpAuthAgent authAgent = (CpAuthAgent) TVSThirdPartyAuth.cpAuthAgents.get(cp);

        if ("checkCpAppInstallation".equals(command)) {
            if (authAgent == null) {
                agent.dispatchEvent(1, callbackId, toJsonMessage("CP未注册").toString(), requestId);
                return true;
            }
            boolean installed = authAgent.checkCpAppInstallation();

            JSONObject result = new JSONObject();
            try {
                result.put("installed", installed);
            } catch (JSONException ignored) {

            }
            agent.dispatchEvent(0, callbackId, result.toString(), requestId);
            return true;
        } else if ("thirdPartyCpAuth".equals(command)) {
            if (authAgent == null) {
                agent.dispatchEvent(1, callbackId, toJsonMessage("CP未注册").toString(), requestId);
                return true;
            }
            TVSDevice device = agent.getDevice();
            if (!Validator.isValidDevice(device)) {
                agent.dispatchEvent(1, callbackId, toJsonMessage("设备信息为空或不合法").toString(), requestId);
                return true;
            }

            // When the app is not installed, the handler answers code 2 with an empty message and
            // calls jumpToAppDownload instead of requesting a credential.
            if (!authAgent.checkCpAppInstallation()) {
                agent.dispatchEvent(2, callbackId, toJsonMessage("").toString(), requestId);
                authAgent.jumpToAppDownload();
                return true;
            }

            authAgent.requestCpAuthCredential(new CredentialCallback(this, agent, callbackId, requestId, device));
            return true;
        }

        return false;
    }

    /**
     * Wraps text as a JSON object with a single displayMessage field, which these handlers use as
     * the body of their error events.
     */
    public static JSONObject toJsonMessage(String displayMessage) {
        JSONObject json = new JSONObject();
        try {
            json.put("displayMessage", displayMessage);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
