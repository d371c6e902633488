/*
 * Callback for String results whose success and error handlers both do nothing, so every result is
 * dropped.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.core.common.TVSCallback1;

class TVSThirdPartyAuth$1 implements TVSCallback1<String> {
    TVSThirdPartyAuth$1() {
    }

    @Override
    public final void onSuccess(String str) {
    }

    @Override
    public final void onError(int i) {
    }
}
