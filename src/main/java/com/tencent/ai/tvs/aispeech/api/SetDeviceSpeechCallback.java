/*
 * Handles the reply to a set-device AI speech request made through WupManager, which carries no
 * data back, only whether the request worked. Transport errors and a nonzero retCode are logged as
 * errors with their details, and a zero retCode is logged as success.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.SetDeviceAISpeechResp;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;

class SetDeviceSpeechCallback implements WupManager.WupOneOneCallback<SetDeviceAISpeechResp> {
    SetDeviceSpeechCallback() {
    }

    @Override
    public final void onError(int code, String message) {
        DMLog.error("WupAiSpeechApi", CommonUtils.buildString(code, "setDeviceAiSpeech: code = [", "], message = [", message, "]"));
        throw null;
    }

    @Override
    public final void onSuccess(SetDeviceAISpeechResp response) {
        // Only a zero retCode counts as success.
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "setDeviceAiSpeech: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        DMLog.info("WupAiSpeechApi", "setDeviceAiSpeech: succeed");
        throw null;
    }
}
