/*
 * A callback for string results that ignores every value it receives.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.webkit.ValueCallback;

class OfflineWebManager$8 implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(final String s) {
    }
}
