/*
 * Implements TVSCallback, taking either an integer error code or a success notice with no payload.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.core.common.TVSCallback;

class LoginProxy$1 implements TVSCallback {

    @Override
    public final void onError(int code) {
        throw null;
    }

    @Override
    public final void onSuccess() {
        throw null;
    }
}
