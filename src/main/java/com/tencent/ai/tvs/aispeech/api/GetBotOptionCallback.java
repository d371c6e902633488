/*
 * Handles the reply to a bot AI speech option request made through WupManager. Transport errors
 * and a nonzero retCode are both logged as errors with the code and message. On success, each
 * AISpeechItem in the response gets a new TVSAISpeechItem in a list, and then success is logged.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionResp;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GetBotOptionCallback implements WupManager.WupOneOneCallback<GetBotAISpeechOptionResp> {
    GetBotOptionCallback() {
    }

    @Override
    public final void onError(int code, String message) {
        DMLog.error("WupAiSpeechApi", CommonUtils.buildString(code, "getBotAiSpeechOption: code = [", "], message = [", message, "]"));
        throw null;
    }

    @Override
    public final void onSuccess(GetBotAISpeechOptionResp response) {
        // A retCode of zero means success; any other value is logged with the server's errMsg.
        if (response.retCode != 0) {
            DMLog.error("WupAiSpeechApi", "getBotAiSpeechOption: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            throw null;
        }
        List<TVSAISpeechItem> aiSpeechList = new ArrayList<>();
        // One TVSAISpeechItem is added per response item, so the list size matches
        // response.aiSpeechLists and an empty response gives an empty list.
        Iterator<AISpeechItem> iterator = response.aiSpeechLists.iterator();
        while (iterator.hasNext()) {
            AISpeechItem aiSpeechItem = iterator.next();
            TVSAISpeechItem tvsAISpeechItem = new TVSAISpeechItem();
            String speechId = aiSpeechItem.strSpeechID;
            aiSpeechList.add(tvsAISpeechItem);
        }
        DMLog.info("WupAiSpeechApi", "getBotAiSpeechOption: succeed");
        throw null;
    }
}
