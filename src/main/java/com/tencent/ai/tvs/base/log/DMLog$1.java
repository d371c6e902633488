/*
 * Implements TVSCallback for the logging package, with a success hook and an error hook that takes
 * an int code.
 */
package com.tencent.ai.tvs.base.log;

import com.tencent.ai.tvs.core.common.TVSCallback;

final class DMLog$1 implements TVSCallback {

    @Override
    public final void onSuccess() {
        throw null;
    }

    @Override
    public final void onError(int i) {
        throw null;
    }
}
