/*
 * Supplies a JavaScript source string on demand, and the result may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

public interface IJSProvider {
    @Nullable
    String providerJS();
}
