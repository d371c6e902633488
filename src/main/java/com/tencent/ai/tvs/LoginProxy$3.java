/*
 * Receives the result of a log report as a TVSCallback1 of String, logging the error code on
 * failure or the returned report ID on success under the LoginProxy tag.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class LoginProxy$3 implements TVSCallback1<String> {

    @Override
    public final void onError(int code) {
        DMLog.b("LoginProxy", "performLogReport: code [" + code + "]");
        throw null;
    }

    @Override
    public final void onSuccess(String result) {
        DMLog.c("LoginProxy", "performLogReport: Successful with report ID = [" + result + "]");
        throw null;
    }
}
