/*
 * Adapts the WUP reply for a TSKM unified-access request to a CallbackDispatcher. A successful
 * reply is logged and passes on the server's return code and JSON blob. A transport error passes
 * on its own code with no payload.
 */
package com.tencent.ai.tvs.tskm.api;

import SmartService.TskmResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.calverex.smart.scene.action.linkage.CallbackDispatcher;

class WupTskmApi$1 implements WupManager.WupOneOneCallback<TskmResponse> {
    public final CallbackDispatcher callback;

    public WupTskmApi$1(CallbackDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(TskmResponse response) {
        StringBuilder stringBuilder = new StringBuilder("requestTSKMUniAccess: Successful. response.sessionId = [ + ");
        stringBuilder.append(response.sessionId);
        stringBuilder.append("], response.retCode = [");
        stringBuilder.append(response.retCode);
        stringBuilder.append("], response.errMsg = [");
        stringBuilder.append(response.errMsg);
        stringBuilder.append("]");
        DMLog.i("WupTskmApi", stringBuilder.toString());
        // A WUP-level success can still carry a nonzero retCode, so the server's code is forwarded
        // unchanged for the dispatcher to interpret.
        this.callback.deliverResult(response.retCode, response.strJsonBlobInfo);
    }

    @Override
    public final void onError(int code, String message) {
        StringBuilder stringBuilder = new StringBuilder("requestTSKMUniAccess: code = [");
        stringBuilder.append(code);
        stringBuilder.append("], message = [");
        stringBuilder.append(message);
        stringBuilder.append("]");
        DMLog.e("WupTskmApi", stringBuilder.toString());
        // The payload is null here because there is no response body to forward.
        this.callback.deliverResult(code, null);
    }
}
