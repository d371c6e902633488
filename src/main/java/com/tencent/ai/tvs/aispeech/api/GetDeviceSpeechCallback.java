/*
 * Handles the reply to a device AI speech query made through WupManager. Transport errors and a
 * nonzero retCode are logged with their code and message. A successful reply has the speech id
 * read from its aiSpeechItem before success is logged.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.GetDeviceAISpeechResp;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class GetDeviceSpeechCallback implements WupManager.WupOneOneCallback<GetDeviceAISpeechResp> {
    GetDeviceSpeechCallback() {
    }

    @Override
    public final void onError(int code, String message) {
        DMLog.error("WupAiSpeechApi", CommonUtils.buildString(code, "getDeviceAiSpeech: code = [", "], message = [", message, "]"));
        throw null;
    }

    @Override
    public final void onSuccess(GetDeviceAISpeechResp response) {
        // A retCode of zero means success; other values are logged with errMsg.
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "getDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        String speechId = response.aiSpeechItem.strSpeechID;
        DMLog.info("WupAiSpeechApi", "getDeviceAiSpeech: succeed");
        throw null;
    }
}
